/*
 * Callback that hands an AcceptBean to whoever handles an accept result.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.AcceptBean;

public interface AcceptListener {
    void onAccept(AcceptBean bean);

}
