/*
 * No-argument callback that signals an SMS code was sent successfully.
 */
package com.valrinix.xmd.view.listener;

public interface SmsSendCodeListener {
    void onSucessSmsCode();
}
