/*
 * Fetches the recharge price from the server with a GET that carries no parameters. When the
 * result code is 20000, the price from the returned PriceBean goes to an optional
 * StartPayListener; other codes show the server's message.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.PriceBean;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.StartPayListener;

public class StartPayModel extends ViewModel {
    private StartPayListener mStartPayListener;

    public void setStartPayListener(StartPayListener startPayListener) {
        this.mStartPayListener = startPayListener;
    }

    /**
     * 获取充值金额
     */
    public void getPrice() {
        HttpClient.Builder()
                .url("api/env/getPrice")
                .build()
                .get()
                .request(new ISuccess<Result<PriceBean>>() {
                    @Override
                    public void success(Result<PriceBean> result) {
                        if(result.getCode()==20000){
                            // Only the Integer price is unwrapped and passed on; no other part of
                            // PriceBean reaches the listener.
                            PriceBean priceBean= result.getData();
                            Integer price = priceBean.getPrice();
                            if(mStartPayListener!=null){
                                mStartPayListener.onPrice(price);
                            }

                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }


}
