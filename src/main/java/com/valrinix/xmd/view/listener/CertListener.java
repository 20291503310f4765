/*
 * Callback with three outcomes: submit success with a LoginBens, get-status, and failure.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.LoginBens;

public interface CertListener {
    void onSuccessSubmit(LoginBens loginBens);

    void onGetStatus();

    void onFail();
}
