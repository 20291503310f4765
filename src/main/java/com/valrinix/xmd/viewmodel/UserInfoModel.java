/*
 * Reads and updates data for the signed-in account through UserManager and the server. A profile
 * fetch hands a UserInfoBean to an optional UserInfoListener. The password change sends the whole
 * cached account with a new password and saves that account locally once the server accepts it.
 * Failures show a toast: a fixed message for the profile fetch, and the server's message for the
 * password change.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.UserInfoBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.UserInfoListener;

public class UserInfoModel extends ViewModel {
    private UserInfoListener userInfoListener;

    public void setUserInfoListener(UserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }
    /**
     * 获取用户的信息
     *
     */
    public void userInfo(String token){
        // The id sent is read from the cached account in UserManager, so an account must be loaded
        // before this is called.
        HttpClient.Builder()
                .url("api/user/get_user")
                .params("userid",UserManager.get().getAccountInfo().getId())
                .build()
                .get()
                .request(new ISuccess<Result<UserInfoBean>>() {
                    @Override
                    public void success(Result<UserInfoBean> result) {
                        if(result.getCode()==20000){
                            UserInfoBean infoBens = result.getData();
                            if(userInfoListener!=null){
                                userInfoListener.onUserInfo(infoBens);
                            }
                        }else{
                            ToastUtil.showToast("获取用户信息失败");
                        }
                    }
                });
    }

    /**
     * 获取用户的信息
     *
     */
    public void get_user(int userid){
        HttpClient.Builder()
                .url("api/user/info")
                .params("userid",userid)
                .build()
                .get()
                .request(new ISuccess<Result>() {
                    @Override
                    public void success(Result result) {
                        result.getCode();
                    }
                });
    }


    /**
     * 获取修改用户的密码
     *
     */
    public void chg_pass(String pass){
        // Unlike PersonEditUserModel.EditUserInfo, the body is the whole cached account, with only
        // the password replaced by its MD5Utils.digest form. An empty pass leaves the stored
        // password value in the body as is.
        final LoginBens editUserFrom= UserManager.get().getAccountInfo();
        if(!StringUtils.isEmpty(pass)) {
            editUserFrom.setPassword(MD5Utils.digest(pass));
        }
        HttpClient.Builder()
                .url("api/user/edit_user")
                .requestBody(editUserFrom)
                .build()
                .post()
                .request(new ISuccess<Result<UserInfoBean>>() {
                    @Override
                    public void success(Result<UserInfoBean> result) {
                        if(result.getCode()==20000){

                            // The same object that was sent is saved, so local data matches what
                            // the server accepted.
                            UserManager.get().saveAccountInfo(editUserFrom);
                            ToastUtil.showToast("修改密码成功");
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }



}
