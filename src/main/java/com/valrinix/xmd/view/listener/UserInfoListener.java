/*
 * Delivers a UserInfoBean to whoever requested the user information.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.UserInfoBean;

public interface UserInfoListener {
    void onUserInfo(UserInfoBean info);

}
