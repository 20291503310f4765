/*
 * Loads the signed-in user's friend list and friend request list from the server and delivers each
 * one to a MailListListener.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.MailListListener;

import java.util.List;

public class MailListModel extends ViewModel {

    private MailListListener mailListListener;
    public void setMailListListener(MailListListener listener){
        this.mailListListener = listener;
    }

    public void getMailList(){
        // Requests page 1 with pageSize 999, so a single call covers up to 999 entries and any
        // beyond that are not requested.
        HttpClient.Builder()
                .url("api/friend/friendlist")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("pageNum", 1)
                .params("pageSize", 999)
                .build()
                .get().request(new ISuccess<List<MailListBean>>() {
            @Override
            public void success(List<MailListBean> response) {
                // The reply is a bare list with no Result wrapper, so null is the only failure
                // signal; an empty list is still delivered.
                if(response != null){
                    if(mailListListener != null)
                    mailListListener.onMailList(response);
                } else {
                    ToastUtil.showToast("或者好友列表失败");
                }
            }
        });
    }

    /**
     * Mirrors getMailList against api/friend/requestlist, with the same paging and the same toast
     * when the reply is null.
     */
    public void getRequestList(){
        HttpClient.Builder()
                .url("api/friend/requestlist")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("pageNum", 1)
                .params("pageSize", 999)
                .build()
                .get().request(new ISuccess<List<RequestListBean>>() {
            @Override
            public void success(List<RequestListBean> response) {
                if(response != null){
                    if(mailListListener != null)
                    mailListListener.onRequestList(response);
                } else {
                    ToastUtil.showToast("或者好友列表失败");
                }
            }
        });
    }
}
