/*
 * Hands a PayParameterBean to the caller once pay parameters are available.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.utils.wx.PayParameterBean;

public interface WxPayListener {
    void onPayParameter(PayParameterBean bean);

}
