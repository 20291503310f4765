/*
 * Requests the api/friend/commonBox list for the signed-in user and a peer, and reports only its
 * first entry to the BoxNameListener.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.BoxNameBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.view.listener.BoxNameListener;

import java.util.List;

public class BoxNameModel extends ViewModel {

    private BoxNameListener boxNameListener;
    public void setBoxNameListener(BoxNameListener listener){
        this.boxNameListener = listener;
    }

    public void getBoxname(int peerid){
        HttpClient.Builder()
                .url("api/friend/commonBox")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("peerid", peerid)
                .build()
                .get().request(new ISuccess<List<BoxNameBean>>() {
            @Override
            public void success(List<BoxNameBean> response) {
                // A null or empty list produces no callback at all, so the caller gets no signal
                // in that case.
                if(response != null){
                    if(response.size()>0){
                         boxNameListener.onSuccess(response.get(0));

                    }

                }

            }
        });


    }

}
