/*
 * Profile-edit callbacks for logout success and for successful birthday, avatar and city updates.
 */
package com.valrinix.xmd.view.listener;

public interface PersonEditUserListener {
    void onLoginOutSuccess();

    void onSuccessBirthday();

    void onSuccessAvatar();

    void onSuccessCity();
}
