/*
 * Fetches the remaining quota for the signed-in user with a GET keyed by the id from UserManager.
 * When the result code is 20000, the integer goes to an optional RemainQuotaListener; other codes
 * show the server's message.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.RemainQuotaListener;

public class RemainQuotaModel extends ViewModel {
    private RemainQuotaListener remainQuotaListener;

    public void setRemainQuotaListener(RemainQuotaListener remainQuotaListener) {
        this.remainQuotaListener = remainQuotaListener;
    }
    public void getRemainQuota(){
        // An account must already be loaded in UserManager, because its id is read while the
        // request is built. The count is passed on as an Integer straight from the result data, so
        // the listener gets null if the server sends no data.
        HttpClient.Builder()
                .url("api/match/getRemainQuota")
                .params("userid",UserManager.get().getAccountInfo().getId())
                .build()
                .get()
                .request(new ISuccess<Result<Integer>>() {
                    @Override
                    public void success(Result<Integer> result) {
                        if(result.getCode()==20000){
                            Integer count = result.getData();
                            if(remainQuotaListener!=null){
                                remainQuotaListener.onRemainQuota(count);
                            }
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }

}
