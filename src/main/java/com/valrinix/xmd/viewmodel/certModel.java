/*
 * Logs in by posting the phone and the password after MD5Utils.digest. On code 20000 the returned
 * LoginBens is passed to CertListener.onSuccessSubmit; any other code shows the server's message
 * and then calls onFail. Nothing in this class saves the returned account to UserManager.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.CertListener;

public class certModel extends ViewModel {
    private CertListener certListener;

    public void setCertListener(CertListener certListener) {
        this.certListener = certListener;
    }
    /**
     * 获取登陆的信息
     *
     */
    public void getStatus(String phone,String password){
        HttpClient.Builder()
                .url("api/user/login")
                .params("phone",phone)
                .params("password",MD5Utils.digest(password))
                .build()
                .post()
                .request(new ISuccess<Result<LoginBens>>() {
                    @Override
                    public void success(Result<LoginBens> result) {
                        // On success the listener receives the result data as is, which is null if
                        // the server sent none.
                        if(result.getCode()==20000){
                            if(certListener!=null){
                                certListener.onSuccessSubmit(result.getData());

                            }
                        }else{
                            ToastUtil.showToast(result.getMsg());
                            certListener.onFail();
                        }
                    }
                });
    }


}
