/*
 * Sends a friend-accept request for the signed-in user and a peer, and passes the returned
 * AcceptBean to the registered AcceptListener.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.AcceptBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.AcceptListener;

public class AcceptModel extends ViewModel {

    private AcceptListener acceptListener;
    public void setAcceptListener(AcceptListener listener){
        this.acceptListener = listener;
    }

    /**
     * The user id is read from UserManager's account info at call time, so an account must be
     * loaded before this runs.
     */
    public void AcceptFriend(int peerid){

        HttpClient.Builder()
                .url("api/friend/accept")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("peerid", peerid)
                .build()
                .get().request(new ISuccess<Result<AcceptBean>>() {
            @Override
            public void success(Result<AcceptBean> response) {
                // Only code 20000 reaches the listener; any other code shows the server message,
                // and the listener is not called.
                if (response.getCode() == 20000) {
                    if (acceptListener != null)
                    acceptListener.onAccept(response.getData());
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });


    }
}
