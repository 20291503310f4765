/*
 * Login outcome callback: a LoginBens on success, and no data on failure.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.LoginBens;

public interface LoginListener {
    void onSuccessLogin(LoginBens loginBens);

    void onFailLogin();
}
