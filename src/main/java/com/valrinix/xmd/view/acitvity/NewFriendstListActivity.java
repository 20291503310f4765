/*
 * Lists pending friend requests and accepts them. initView makes this activity the listener of
 * both MailListModel, which supplies the request list, and AcceptModel, which reports an accept,
 * and then asks for the request list. onRequestList saves the list through MmkvUtils under key
 * "aaa". If the list is non-empty, it also gives the chat client a contact listener and hands the
 * list to the adapter. Tapping accept runs the chat-side accept and then AcceptModel.AcceptFriend
 * on a worker thread. The model's answer arrives in onAccept, which fetches the peer's info, sends
 * a greeting and opens the chat; each chat id is the peer id prefixed with "bm".
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.RequestListFriendAdapter;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.enteny.AcceptBean;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.databinding.ActivityRequestListBinding;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.listener.AcceptListener;
import com.valrinix.xmd.view.listener.MailListListener;
import com.valrinix.xmd.viewmodel.AcceptModel;
import com.valrinix.xmd.viewmodel.MailListModel;

import java.util.List;
import java.util.Map;

public class NewFriendstListActivity extends BaseActivity<ActivityRequestListBinding> implements MailListListener, AcceptListener {
    private MailListModel mailListModel;
    private RequestListFriendAdapter requestListFriendAdapter;
    private AcceptModel acceptModel;
    /**
     * Launches this screen from any Context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendstListActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_list;
    }

    @Override
    protected void initView(ActivityRequestListBinding mbind) {
        mailListModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MailListModel.class);
        mailListModel.setMailListListener(this);
        // AcceptModel is a separate ViewModel, and both listeners are registered before any
        // request is sent.
        acceptModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AcceptModel.class);
        acceptModel.setAcceptListener(this);
        // Only the request list is fetched here, and the answer comes back through onRequestList.
        mailListModel.getRequestList();
        initRecyclerview();
    }

    //显示列表
    private void initRecyclerview() {
        // With nested scrolling off, the list does not pass scroll events to a nested-scrolling
        // parent.
        mbind.newFriendRecycler.setNestedScrollingEnabled(false);
        mbind.newFriendRecycler.setLayoutManager(new LinearLayoutManager(NewFriendstListActivity.this));
        //item之间的分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(NewFriendstListActivity.this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_dp);
        itemDecoration.setDrawable(drawable);
        mbind.newFriendRecycler.addItemDecoration(itemDecoration);
        // The adapter starts empty and is filled only by setData in onRequestList.
        requestListFriendAdapter = new RequestListFriendAdapter(this);
        mbind.newFriendRecycler.setAdapter(requestListFriendAdapter);
        //接受按钮
        requestListFriendAdapter.setOnItemClickListener(new RequestListFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RequestListBean requestListBean) {
                // The server-side accept is sent only after the chat-side accept succeeded, so
                // both sides agree; acceptInvitation blocks, so both run on their own thread.
                if (UserManager.get().isEasmLogin()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //同意好友请求
                                EMClient.getInstance().contactManager().acceptInvitation("bm" + requestListBean.getPeerid());
                                // This runs on the worker thread, and the model reports its result
                                // through onAccept.
                                acceptModel.AcceptFriend(requestListBean.getPeerid());
                            } catch (HyphenateException e) {
                                // A failed accept is only printed, so the user sees no message and
                                // the row stays in the list.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // When not logged in, this tap only starts the chat login and accepts
                    // nothing; the user has to tap again.
                    UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(), UserManager.get().getAccountInfo().getPassword());
                }
            }
        });
    }

    //获得数据
    @Override
    public void onMailList(List<MailListBean> mailListBean) {

    }

    @Override
    public void onRequestList(List<RequestListBean> requestListBean) {
        // The whole list, even a null or empty one, is written to MMKV under key "aaa" before it
        // is checked.
        MmkvUtils.setArray(requestListBean, "aaa");
        MmkvUtils.getArray("aaa", RequestListBean.class);
        // For a null or empty list, the adapter keeps its current rows and no contact listener is
        // set.
        if (requestListBean != null && requestListBean.size() > 0) {
            // Each non-empty answer hands a new listener object to the chat client's contact
            // manager.
            EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
                @Override
                public void onContactAdded(String username) {

                }
                @Override
                public void onContactDeleted(String username) {

                }
                @Override
                public void onContactInvited(String username, String reason) {

                }
                @Override
                public void onFriendRequestAccepted(String username) {

                }
                @Override
                public void onFriendRequestDeclined(String username) {

                }
            });
            requestListFriendAdapter.setData(requestListBean);
        }
    }

    //初始化状态栏
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏文字或图标颜色
                .navigationBarDarkIcon(true) //导航栏图标颜色
                .navigationBarColor(R.color.transparent)  //导航栏颜色
                .titleBarMarginTop(mbind.llRequestList) //此view下移状态栏高度(margin)
                .statusBarColor(R.color.white).  //状态栏颜色
                        init();  //初始化
    }

    //点击返回按钮
    public void onClickBackImage(View view) {
        finish();
    }

    //接受按钮，同意添加好友，跳转聊天界面
    @Override
    public void onAccept(AcceptBean acceptBean) {
        // The login is checked again here because the accept finished on another thread and the
        // chat session may have ended meanwhile.
        if (UserManager.get().isEasmLogin()) {
            // uName and uNames[0] hold the same prefixed id. One is used for the message and the
            // chat, the other for the info fetch.
            String uName = "bm" + acceptBean.getPeerid();
            String[] uNames = {"bm" + acceptBean.getPeerid()};
            EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(uNames, new EMValueCallBack<Map<String, EMUserInfo>>() {
                @Override
                public void onSuccess(Map<String, EMUserInfo> value) {
                    // The greeting is sent only if the user info fetch succeeds. On error, neither
                    // the message nor the chat screen happens, and a toast tells so.
                    EMMessage message = EMMessage.createTxtSendMessage("你们已经是好友了可以开始聊天了!", uName);
                    // ChatType.Chat marks the greeting as a one-to-one message to uName, not a
                    // group message.
                    message.setChatType(EMMessage.ChatType.Chat);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    // Type 1 is the same value that MailListActivity passes when it opens a
                    // contact's chat.
                    ChatActivity.actionStart(NewFriendstListActivity.this, uName, 1);
                }

                @Override
                public void onError(int error, String errorMsg) {
                    ToastUtil.showToast("获取用户信息失败");
                }
            });
        } else {
            // Without a chat login, this only starts the login. The server-side accept has already
            // gone through, but no greeting is sent and no chat opens.
            UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(), UserManager.get().getAccountInfo().getPassword());
        }
    }

}
