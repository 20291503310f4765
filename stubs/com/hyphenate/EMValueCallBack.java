// Stand-in for the Easemob chat SDK's com.hyphenate.EMValueCallBack (result carrying a value).
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
