/*
 * Callback for a remaining-quota value, login-out success and user logout success.
 */
package com.valrinix.xmd.view.listener;

public interface LoginOutListener {
    void onRemainQuota(Integer data);

    void onLoginOutSuccess();

    void onUserLogoutSuccess();
}
