/*
 * Registers a new account by posting the phone, the password and the SMS verification code. An
 * optional RegisterListener is told when the server answers with code 20000; any other code shows
 * the server's message as a toast. Nothing is saved locally here.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.RegisterListener;

public class RegisterMode extends ViewModel {

    private RegisterListener registerListener;

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }


    public void registerAccount(String phone, String pass, String smsCode){
        // The password goes through MD5Utils.digest before sending; the phone and smsCode are sent
        // as given.
        HttpClient.Builder()
                .url("api/user/register")
                .params("phone",phone)
                .params("password", MD5Utils.digest(pass))
                .params("veri_code",smsCode)
                .build()
                .post()
                //最后请求的执行  result即为请求结果
                .request(new ISuccess<Result>() {
                    @Override
                    public void success(Result result) {
                        if(result.getCode()== 20000){
                            if(registerListener!=null){
                                registerListener.onRegisterSuccess();
                            }
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }


}
