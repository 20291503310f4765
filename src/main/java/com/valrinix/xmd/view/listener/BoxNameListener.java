/*
 * Callback that receives a BoxNameBean through its single success method.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.BoxNameBean;

public interface BoxNameListener {
    void onSuccess(BoxNameBean boxNameBean);

}
