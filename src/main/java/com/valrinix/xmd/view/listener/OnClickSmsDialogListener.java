/*
 * SMS dialog callback: the submitted code, a change-one request, and dismissal.
 */
package com.valrinix.xmd.view.listener;

public interface OnClickSmsDialogListener {
    void onClickbt(String code);

    void onClickChangeOne();

    void onDialogDimss();
}
