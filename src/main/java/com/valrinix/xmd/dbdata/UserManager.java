/*
 * Keeps the signed-in user's state in the MmkvUtils singleton store under fixed keys: token,
 * phone, account JSON, an app login flag and a chat login flag. It also drives the EMClient chat
 * login and logout. save and saveUserInfo write their values before setting the login flag. logout
 * starts the chat logout and clears the local keys at once, without waiting for its callback.
 */
package com.valrinix.xmd.dbdata;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.view.acitvity.LoginActivity;

/**
 * 功能描述：用户的管理类
 */
public class UserManager {

    /**
     * Created eagerly when the class loads; get returns this one instance.
     */
    private static UserManager mUserManager = new UserManager();
    /**
     * Prefix for the token, phone and account keys; the two flag keys have no prefix.
     */
    private final String MODEL_NAME = "UserConfig_";
    private final String USER_TOKEN = MODEL_NAME + "ACCESS_TOKEN";
    private final String USER_PHONE = MODEL_NAME + "USER_PHONE";
    private final String IS_LOGIN_TAG_KEY = "IS_LOGIN_TAG_KEY";
    private final String ACCOUNT_INFO = MODEL_NAME + "ACCOUNT_INFO";
    private final String IS_LOGIN_EAMS_KEY = "IS_LOGIN_EAMS_KEY";


    public static UserManager get() {
        return mUserManager;
    }
    public String getAccessToken() {

        // Returns "" when nothing is stored, so a missing token and a saved empty one look the
        // same.
        return MmkvUtils.getInstance().decode(USER_TOKEN, "");
    }
    public boolean saveAccessToken(String token) {
        return MmkvUtils.getInstance().encode(USER_TOKEN, token);
    }

    public boolean save(LoginBens loginBens){
        // Only the flag write's result is returned; the phone and token results are ignored, and
        // no account info is written, so getAccountInfo may still return null or an older account.
        saveUserPhone(loginBens.getPhone());
        saveAccessToken(loginBens.getToken());
        return  MmkvUtils.getInstance().encode(IS_LOGIN_TAG_KEY, true);
    }
    public boolean  isLogin(){
        return  MmkvUtils.getInstance().decode(IS_LOGIN_TAG_KEY, false);
    }

    /**
     * 是否登录环信
     */
    public boolean  isEasmLogin(){
        return  MmkvUtils.getInstance().decode(IS_LOGIN_EAMS_KEY, false);
    }
    public boolean  saveEasmLogin(){
        return  MmkvUtils.getInstance().encode(IS_LOGIN_EAMS_KEY,true );
    }

    public boolean saveUserPhone(String userPhone) {
        return MmkvUtils.getInstance().encode(USER_PHONE, userPhone);
    }

    /**
     * 保存用户信息
     */
    public boolean saveUserInfo(LoginBens loginBens) {
        // Same as save, plus the account object, and all are written before the login flag is set.
        saveUserPhone(loginBens.getPhone());
        saveAccessToken(loginBens.getToken());
        saveAccountInfo(loginBens);
        return  MmkvUtils.getInstance().encode(IS_LOGIN_TAG_KEY, true);
    }

    /**
     * 获取当前用户信息
     */
    public LoginBens getAccountInfo() {
        // null when no account entry exists, for example after logout.
        return MmkvUtils.getInstance().decode(ACCOUNT_INFO, LoginBens.class);
    }

    public boolean saveAccountInfo(LoginBens loginBens) {
        // Goes to the Parcelable overload if LoginBens is Parcelable, otherwise to encode(String,
        // Object), which stores it as Gson JSON.
        return MmkvUtils.getInstance().encode(ACCOUNT_INFO, loginBens);
    }

    public boolean logout(){


        // The callbacks are empty, so the chat logout's result is never checked and the local
        // state is cleared whatever happens.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        // Removes the account info, the token and the chat login flag; the phone stays stored.
        deleteUserInfo();
        // The return reflects only the flag write; the stored phone is kept.
        return  MmkvUtils.getInstance().encode(IS_LOGIN_TAG_KEY, false);

    }



    private void deleteUserInfo() {
        MmkvUtils.getInstance().remove(ACCOUNT_INFO, USER_TOKEN, IS_LOGIN_EAMS_KEY);
    }

    public void login(Context ctx) {
        // Only opens LoginActivity; the flags change later, when save or saveUserInfo runs.
        LoginActivity.start(ctx);

    }
    public void  EamsLogin(int id,String password){
        // The chat user name is "bm" followed by id, so id 42 logs in as "bm42".
        EMClient.getInstance().login("bm"+String.valueOf(id),password,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Set only after groups and conversations are loaded; on error only a log line is
                // written and the flag keeps its old value.
                UserManager.get().saveEasmLogin();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

}
