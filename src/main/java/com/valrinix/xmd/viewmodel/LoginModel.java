/*
 * Performs the two login variants, by password or by SMS code, against the same api/user/login
 * POST endpoint and reports the outcome to a LoginListener.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.LoginListener;

public class LoginModel extends ViewModel {

    private LoginListener loginListener;
    public void setLoginListener(LoginListener listener){
        this.loginListener = listener;
    }

    /**
     * The password goes through MD5Utils.digest before sending, so the raw text is not placed in
     * the request; clientid travels as the extra parameter.
     */
    public void PwdLogin(String phone, String pwd, String clientid){

        HttpClient.Builder()
                .url("api/user/login")
                .params("phone", phone)
                .params("password", MD5Utils.digest(pwd))
                .params("extra", clientid)
                .build()
                .post().request(new ISuccess<Result<LoginBens>>() {
            @Override
            public void success(Result<LoginBens> response) {
                // On 20000 the LoginBens data goes to onSuccessLogin; on any other code the
                // message is shown and then onFailLogin is called.
                if (response.getCode() == 20000) {
                    if (loginListener != null)
                    loginListener.onSuccessLogin(response.getData());

                } else {
                    ToastUtil.showToast(response.getMsg());
                    loginListener.onFailLogin();
                }
            }
        });
    }
    /**
     * Sends veri_code with an empty password field; these two parameters are what set it apart
     * from PwdLogin on the shared endpoint.
     */
    public void SmsLogin(String phone, String code){

        HttpClient.Builder()
                .url("api/user/login")
                .params("phone", phone)
                .params("veri_code", code)
                .params("password", "")
                .build()
                .post().request(new ISuccess<Result<LoginBens>>() {
            @Override
            public void success(Result<LoginBens> response) {
                if (response.getCode() == 20000) {
                    if (loginListener != null)
                        loginListener.onSuccessLogin(response.getData());
                } else {
                    ToastUtil.showToast(response.getMsg());
                    loginListener.onFailLogin();
                }
            }
        });
    }
}
