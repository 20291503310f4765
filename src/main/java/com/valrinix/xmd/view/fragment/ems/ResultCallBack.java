/*
 * Lets callers report a bare error code, which is forwarded with a null message.
 */
package com.valrinix.xmd.view.fragment.ems;

import com.hyphenate.EMValueCallBack;

public abstract class ResultCallBack<T> implements EMValueCallBack<T> {

    public void onError(int code) {
        onError(code, null);
    }
}
