/*
 * Handles phone verification with three server calls: fetch an image captcha, check the user's
 * answer to it, and send an SMS code. The captcha fetch and check report to SmsCodeImageListener,
 * while SendSMS reports to SmsSendCodeListener; both listeners are optional. Each method stands on
 * its own, and nothing here tracks which step came before.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.SmsCodeImageListener;
import com.valrinix.xmd.view.listener.SmsSendCodeListener;

public class SmsCodeImageModel extends ViewModel {

    private SmsCodeImageListener smsCodeImageListener;

    private SmsSendCodeListener smsSendCodeListener;

    public void setSmsCodeImageListener(SmsCodeImageListener smsCodeImageListener) {
        this.smsCodeImageListener = smsCodeImageListener;
    }

    public void setSmsSendCodeListener(SmsSendCodeListener smsSendCodeListener) {
        this.smsSendCodeListener = smsSendCodeListener;
    }

    /**
     * 获取图形验证码
     *
     * @param phone 手机号
     */
    public void SmsCodeImage(final String phone,final int type){

        // The type is not sent to the server; it is only passed back to the listener along with
        // the captcha data.
        HttpClient.Builder()
                .url("api/user/captcha")
                .params("phone",phone)
                .build()
                .get()
                .request(new ISuccess<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        if(smsCodeImageListener!=null){
                            // No code check here: any result with non-null data is passed on, and
                            // a null data field is dropped with no message.
                            if(result.getData()!=null){
                                smsCodeImageListener.onSuccessSmsCode(result.getData(),type);
                            }

                        }

                    }
                });
    }

    /**
     * 验证图形验证码
     *
     * @param phone 手机号
     * @param yamTxt 验证码
     */
    public void SmscheckImage(final String phone,String yamTxt){
        HttpClient.Builder()
                .url("api/user/captcha_ver")
                .params("phone",phone)
                .params("code",yamTxt)
                .build()
                .get()
                .request(new ISuccess<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        // With no listener set, the result is ignored entirely, including the
                        // failure toast.
                        if(smsCodeImageListener!=null){
                            if (result.getCode() == 20000) {
                                if (smsCodeImageListener != null) {
                                    smsCodeImageListener.onSuccessCheckSmsCode();
                                }
                            } else {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     * @param type 类型
     */
    public void SendSMS(final String phone,String type){
        // Here type goes to the server as a string, unlike the int type in SmsCodeImage. On code
        // 20000 the listener is told first and a fixed confirmation toast follows; otherwise the
        // server's message is shown.
        HttpClient.Builder()
                .url("api/user/veri_code")
                .params("phone",phone)
                .params("type",type)
                .build()
                .get()
                .request(new ISuccess<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        if(result.getCode()==20000){
                            if(smsSendCodeListener!=null){
                                smsSendCodeListener.onSucessSmsCode();
                            }
                            ToastUtil.showToast("短信已经发送您手机");
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }



}
