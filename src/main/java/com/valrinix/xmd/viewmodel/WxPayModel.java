/*
 * Requests WeChat Pay app parameters for the signed-in user and a given amount, and passes them to
 * an optional WxPayListener. The amount is sent as given, with no check on its range here.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.wx.PayParameterBean;
import com.valrinix.xmd.view.listener.WxPayListener;

public class WxPayModel extends ViewModel {
    private WxPayListener mWxPayListener;

    public void setWxPayListener(WxPayListener wxPayListener) {
        this.mWxPayListener = wxPayListener;
    }

    /**
     * 获取微信支付参数
     *
     */
    public void getPrice(int amount){
        // The response is a bare PayParameterBean with no result code; a non-null body counts as
        // success, and a null one shows a fixed failure toast.
        HttpClient.Builder()
                .url("wxpay/appPay")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("amount",amount)
                .build()
                .get()
                .request(new ISuccess<PayParameterBean>() {
                    @Override
                    public void success(PayParameterBean payParameterBean) {
                        if(payParameterBean!=null){
                            if(mWxPayListener!=null){
                                mWxPayListener.onPayParameter(payParameterBean);
                            }

                        }else{
                            ToastUtil.showToast("支付服务失败");
                        }

                    }
                });
    }



}
