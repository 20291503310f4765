/*
 * Dialog callback for pay success and for match success, the latter optionally with an int state.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.MyBoxBean;

public interface OnClickMyBoxDialogListener {
    void onSuccessPay();

    void onSuccessMatch(MyBoxBean bean);

    void onSuccessMatch(MyBoxBean bean, int state);

}
