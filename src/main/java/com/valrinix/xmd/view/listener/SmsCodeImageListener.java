/*
 * Returns an image URL with an int type, or confirms that a code check succeeded.
 */
package com.valrinix.xmd.view.listener;

public interface SmsCodeImageListener {
    void onSuccessSmsCode(String imageUrl, int type);

    void onSuccessCheckSmsCode();


}
