/*
 * Deletes a friend on the server and, once the server accepts, updates the local chat state
 * through the Hyphenate EMClient SDK. The listener is notified first; then the peer's chat id is
 * blacklisted and its conversation is removed.
 */
package com.valrinix.xmd.viewmodel;

import android.app.AlertDialog;

import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.FriendDeleteListener;

public class FriendDeleteModel extends ViewModel {

    private FriendDeleteListener friendDeleteListener;
    public void setFriendDeleteListener(FriendDeleteListener listener){
        this.friendDeleteListener = listener;
    }


    /**
     * postion, info and dialog are not sent to the server; they are handed back to
     * onDeleteSuccess.
     */
    public void deleteFriend(int friendid, int postion, EaseConversationInfo info, AlertDialog dialog){

        HttpClient.Builder()
                .url("api/friend/delete")
                .params("userid", UserManager.get().getAccountInfo().getId())
                .params("friendid", friendid)
                .build()
                .get().request(new ISuccess<Result>() {
            @Override
            public void success(Result response) {
                if (response != null) {
                    // Codes 50003 and 50004 are handled exactly like 20000, so the local cleanup
                    // runs for them too; a null response does nothing.
                    if (response.getCode() == 20000 || response.getCode() == 50003 || response.getCode() == 50004) {
                        // The chat id is "bm" plus the friend id; for example, friendid 42 gives
                        // "bm42", which is also used for the blacklist and conversation calls
                        // below.
                        friendDeleteListener.onDeleteSuccess(postion,info,dialog,"bm"+friendid);
                        //加入黑名单，并清空会话
                        try {
                            EMClient.getInstance().contactManager().addUserToBlackList("bm"+friendid,true);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("加入黑名单失败");
                        }finally {
                            // Placed in finally, so the conversation is deleted even when adding
                            // the user to the blacklist throws.
                            EMClient.getInstance().chatManager().deleteConversation("bm"+friendid,true);
                        }
                    } else {
                        ToastUtil.showToast(response.getMsg());
                    }
                }
            }
        });
    }

}
