/*
 * Shows the chat conversation list on top of EaseConversationListFragment, with a search bar above
 * the list, and links the chat client to the app's own account and contact data. When the client
 * holds no conversations, the list is fetched from the server if the app has already logged in to
 * chat; otherwise it logs in first. When it holds some, it reloads them and installs a profile
 * provider that takes names and avatars from the current account or from the local contact table.
 * Each refresh also requests the contact list, and onMailList stores it in that table under
 * "bm"-prefixed ids so the provider can find it. A message listener lives from initView until
 * onDestroy and refreshes the list on message events.
 */
package com.valrinix.xmd.view.fragment.ems;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.acitvity.MailListActivity;
import com.valrinix.xmd.view.acitvity.PersonDataActivity;
import com.valrinix.xmd.view.acitvity.SearchActivity;
import com.valrinix.xmd.view.dialog.DialogUtils;
import com.valrinix.xmd.view.listener.FriendDeleteListener;
import com.valrinix.xmd.view.listener.MailListListener;
import com.valrinix.xmd.view.listener.OnDialogDeteleListener;
import com.valrinix.xmd.view.listener.OnDialogListener;
import com.valrinix.xmd.viewmodel.FriendDeleteModel;
import com.valrinix.xmd.viewmodel.MailListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 会话页面
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener, FriendDeleteListener, MailListListener {
    public final String TAG="ConvListFragment";
    private FriendDeleteModel friendDeleteModel;
    private MailListModel mailListModel;
    private Handler handler;
    private int notify_num;
    public ConversationListFragment(){
        notify_num= new Random().nextInt();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A no-argument Handler binds to the looper of the thread that creates it, so runnables
        // posted to it later run on that thread once the current call returns. Its handleMessage
        // only reads msg.what, and the code here uses it through post().
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int what= msg.what;
            }
        };
        // The lines below read llRoot and conversationListLayout from the base fragment, so they
        // come after this call.
        super.initView(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)//修改虚拟按键背景颜色
                .statusBarColor(R.color.white)  //状态栏颜色 传入颜色资源
                .init();    //必须写
        //搜索栏加入root布局
        @SuppressLint("InflateParams")
        View view= LayoutInflater.from(mContext).inflate(R.layout.demo_layout_search,null);
        llRoot.addView(view,0);
        // The adapter shows this layout whenever it has no rows.
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_no_data);
        //修改默认头像样式为矩形
        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE);
        // 5 dp becomes pixels for the current screen density; for example, density 3.0 gives 15
        // px.
        conversationListLayout.setAvatarRadius((int) EaseCommonUtils.dip2px(mContext, 5));
        //设置默认头像资源,默认是环信头像，我们可以修改为项目头像资源
        conversationListLayout.setAvatarDefaultSrc(ContextCompat.getDrawable(mContext, R.drawable.default_avatar));
        initViewModel();
        intiEdite();
        // NewInstanceFactory builds each model with its no-argument constructor, scoped to this
        // fragment's ViewModelStore. Each model then gets this fragment as its listener, so
        // results come back through onDeleteSuccess and onMailList.
        friendDeleteModel= new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(FriendDeleteModel.class);
        friendDeleteModel.setFriendDeleteListener(this);
        mailListModel= new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(MailListModel.class);
        mailListModel.setMailListListener(this);
        // The chat client keeps this listener until onDestroy removes it. Every message callback
        // it gets leads to onRefresh.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Looks the search views up inside llRoot, so it must run after the search layout has been
     * added there in initView.
     */
    private void intiEdite() {
        EditText et_search = llRoot.findViewById(R.id.et_search);
        ImageView iv_onadd = llRoot.findViewById(R.id.iv_onadd);
        // The add icon always opens the friend list, whatever the profile state.
        iv_onadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转好友列表
                MailListActivity.start(getActivity());
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginBens loginBens= UserManager.get().getAccountInfo();
                // Search is allowed only with a complete profile: avatar, birthday and city
                // non-null and non-empty, and sex equal to 1 or 2. For example, a profile with sex
                // 0 gets the dialog instead, and confirming it opens PersonDataActivity.
                if (loginBens.getAvatar()==null || loginBens.getBirthday()==null || loginBens.getCity()==null || StringUtils.isEmpty(loginBens.getAvatar()) ||
                        !(loginBens.getSex()==1 || loginBens.getSex()==2) || StringUtils.isEmpty(loginBens.getBirthday())|| StringUtils.isEmpty(loginBens.getCity())){
                    DialogUtils.showContentDialog(getContext(), new OnDialogListener() {
                        @Override
                        public void confirm(View view) {
                            PersonDataActivity.start(getContext());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    SearchActivity.start(getContext());
                }
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        // Handles only rows whose info is an EMConversation and only the three item ids below. Any
        // other row or item falls through to the base fragment.
        EaseConversationInfo conversation = conversationListLayout.getItem(position);
        Object ob = conversation.getInfo();
        if(ob instanceof EMConversation){
            EMConversation conv = (EMConversation) ob;
            switch (item.getItemId()) {
                case R.id.action_con_make_top:
                    Log.e(TAG, "sssss用户："+conv.conversationId()); ;
                    // Pinning and unpinning are delegated to the list layout with the row's
                    // current position.
                    conversationListLayout.makeConversationTop(position, conversation);
                    return true;
                case R.id.action_con_cancel_top:
                    String userId = conv.conversationId();
                    //取消置顶
                    conversationListLayout.cancelConversationTop(position, conversation);
                    return true;
                case R.id.action_con_delete:
                    // Deletion waits for a confirm dialog. The dialog hands back the position, the
                    // row and itself, so the dialog can be dismissed once deletion finishes.
                    DialogUtils.showDialogsDetele(getContext(), position, conversation, new OnDialogDeteleListener() {
                        @Override
                        public void confirm(View view, int position, EaseConversationInfo conversation, AlertDialog dialog) {
                            // The conversation is the one the menu opened on; a message arriving
                            // meanwhile refreshes and reorders the list, so its row is looked up
                            // again.
                            Object ob = conversation.getInfo();
                            if(ob instanceof EMConversation){
                                EMConversation conv = (EMConversation) ob;
                                String userId = conv.conversationId();
                                List<EaseConversationInfo> rows = conversationListLayout.getListAdapter().getData();
                                // The loop keeps the last row whose conversation id matches. If
                                // none matches, the position and row passed in by the dialog are
                                // used unchanged.
                                for (int i = 0; i < rows.size(); i++) {
                                    if (rows.get(i).getInfo() instanceof EMConversation && ((EMConversation) rows.get(i).getInfo()).conversationId().equals(userId)) {
                                        position = i;
                                        conversation = rows.get(i);
                                    }
                                }
                                // Ids of the form "bm" plus an account number stand for a friend.
                                // The two-character prefix is cut off and the rest parsed, so
                                // "bm1024" deletes friend 1024. The remainder has to be a decimal
                                // int, since parseInt throws otherwise.
                                if(userId != null && userId.startsWith("bm")){
                                    String deleteUserId = userId.substring(2, userId.length());
                                    // The model reports back to this fragment as its
                                    // FriendDeleteListener, carrying the row and dialog along.
                                    friendDeleteModel.deleteFriend(Integer.parseInt(deleteUserId),position,conversation,dialog);
                                } else {
                                    // A group's conversation (an id without the prefix) has no
                                    // friend to delete; only the conversation is removed.
                                    onDeleteSuccess(position, conversation, dialog, userId);
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return true;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    @Override
    public void onDeleteSuccess(int position, EaseConversationInfo conversation, AlertDialog dialog, String msg) {
        // Dismisses the dialog, removes the row, then posts a "conversation_delete" event on the
        // bus for other observers of that key. The msg argument is not read here.
        dialog.dismiss();
        conversationListLayout.deleteConversation(position, conversation);
        LiveDataBus.get().with("conversation_delete").postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void onDestroy() {
        // Removed before the base teardown so the chat client stops calling onRefresh on a
        // destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        // Three paths: conversations already in memory are reloaded locally; an empty store with a
        // recorded chat login fetches from the server; an empty store without one logs in first.
        boolean isNull= EMClient.getInstance().chatManager().getAllConversations().isEmpty();
        Log.e(TAG,"是否为空："+isNull);
        if (isNull){
            boolean isEmass=UserManager.get().isEasmLogin();
            if (isEmass){
                // Posting defers the server fetch until initData has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchConversationsFromServer();
                    }
                });
            }else{
                // The chat username is "bm" followed by the account id. On success the client
                // loads groups and conversations into memory and records the login, so later calls
                // take the fetch path, and then fetches from the server.
                EMClient.getInstance().login("bm"+ UserManager.get().getAccountInfo().getId(), UserManager.get().getAccountInfo().getPassword(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        //加载所有会话到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        UserManager.get().saveEasmLogin();
                        fetchConversationsFromServer();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the list stays as it is until the user refreshes.
                        ToastUtil.showToast("登录服务器失败，请刷新");
                        Log.d("main", "登录聊天服务器失败！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        }else{
            // Reloads conversations into memory and installs the profile provider used to draw
            // names and avatars.
            super.initData();
            EMClient.getInstance().chatManager().loadAllConversations();
            getContent();
        }
    }

    private void getContent() {
        // Sets the provider globally on EaseIM, replacing any earlier one, and is called again on
        // every refresh or reload. getUser answers the logged-in user's own id from the account
        // info and any other id from the contact table, queried on the calling thread. An empty
        // nickname or avatar leaves the EaseUser default for that field.
        EaseIM.getInstance().setUserProvider(new EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                MailListBean mailListBean = AppDatabase.getInstance(getActivity()).mailListBeanDao().loadAllByIds(username);
                EaseUser easeUser = new EaseUser(username);
                // Compares against the same "bm"-prefixed username used for login.
                if(username.equals("bm" + UserManager.get().getAccountInfo().getId())){
                    if (!StringUtils.isEmpty(UserManager.get().getAccountInfo().getNickname())) {
                        easeUser.setNickname(UserManager.get().getAccountInfo().getNickname());
                    }
                    if (!StringUtils.isEmpty(UserManager.get().getAccountInfo().getAvatar())) {
                        easeUser.setAvatar(UserManager.get().getAccountInfo().getAvatar());
                    }
                }
                else{
                    // Contact rows are stored under "bm"-prefixed ids by initMailListBeanEntity,
                    // so the chat username can be passed straight in as the key.
                    if (mailListBean != null && !StringUtils.isEmpty(mailListBean.getNickname())) {
                        easeUser.setNickname(mailListBean.getNickname());
                    }
                    if (mailListBean != null && !StringUtils.isEmpty(mailListBean.getAvatar())) {
                        easeUser.setAvatar(mailListBean.getAvatar());
                    }
                }
                return easeUser;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Follows the same three paths as initData, except that the no-login path goes through
        // UserManager.EamsLogin and fetches nothing afterwards.
        super.onRefresh();
        Log.e(TAG,"onRefresh() 刷新");
        boolean isNull= EMClient.getInstance().chatManager().getAllConversations().isEmpty();
        if (isNull){
            boolean isEmass=UserManager.get().isEasmLogin();
            if (isEmass){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchConversationsFromServer();
                    }
                });
            }else{
                UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(),UserManager.get().getAccountInfo().getPassword());
            }
        }else{
            EMClient.getInstance().chatManager().loadAllConversations();
            getContent();
        }
        // Runs on every refresh, whichever path was taken above; the contact list comes back
        // through onMailList.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //获取通讯录列表
                mailListModel.getMailList();
            }
        });
    }

    /**
     * Five callbacks refresh the whole list; a changed message status triggers nothing.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            onRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            onRefresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            onRefresh();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            onRefresh();
        }
        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            onRefresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动

        }
    };

    @Override
    public void onMailList(List<MailListBean> mailListBean) {
        // A null list is ignored. Otherwise the database writes are posted to the handler rather
        // than done inside this callback.
        if(mailListBean != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initMailListBeanEntity(mailListBean);
                }
            });
        }
    }


    /**
     * Each contact is copied with its id prefixed, so contact 57 is stored as "bm57" and matches
     * the chat username that getUser receives. Deleting before inserting leaves one row per id
     * when the same contact arrives again.
     */
    private void initMailListBeanEntity(List<MailListBean> userlist) {
        for(int i = 0; i < userlist.size(); i++) {
            MailListBean mailListBean = new MailListBean();
            mailListBean.setId("bm" + userlist.get(i).getId());
            mailListBean.setAvatar(userlist.get(i).getAvatar());
            mailListBean.setNickname(userlist.get(i).getNickname());
            //防止重复，插入之前删除该用户的旧数据
            AppDatabase.getInstance(getContext()).mailListBeanDao().deleteUsername(mailListBean.getId());
            AppDatabase.getInstance(getContext()).mailListBeanDao().insert(mailListBean);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the bar styling when the fragment is shown again (the status bar color is not
        // set here, unlike initView). It then runs the same three paths as onRefresh, without
        // requesting the contact list.
        if (!hidden){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.transparent)//修改虚拟按键背景颜色
                    .init();    //必须写
            boolean isNull= EMClient.getInstance().chatManager().getAllConversations().isEmpty();
            if (isNull){
                boolean isEmass=UserManager.get().isEasmLogin();
                if (isEmass){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fetchConversationsFromServer();
                        }
                    });
                }else{
                    UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(),UserManager.get().getAccountInfo().getPassword());
                }
            }else{
                EMClient.getInstance().chatManager().loadAllConversations();
                getContent();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume therefore runs a full refresh, including a contact list request.
        onRefresh();
    }

    /**
     * Wraps the client's asynchronous server fetch in a NetworkOnlyResource. The callers in this
     * fragment discard the returned LiveData; on success the rows are put straight into the layout
     * instead of being passed to result.
     */
    public LiveData<Resource<List<EaseConversationInfo>>> fetchConversationsFromServer() {
        return new NetworkOnlyResource<List<EaseConversationInfo>>() {

            @Override
            protected void createCall(@NonNull ResultCallBack<LiveData<List<EaseConversationInfo>>> result) {
                EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
                    @Override
                    public void onSuccess(Map<String, EMConversation> conversationMap) {
                        // Row order follows the order of the map's values.
                        List<EMConversation> conversations = new ArrayList<>(conversationMap.values());
                        List<EaseConversationInfo> infoList = new ArrayList<>();
                        // An empty map produces an empty list, which clears the rows and brings up
                        // the empty layout.
                        if(!conversations.isEmpty()) {
                            for (EMConversation item : conversations) {
                                EaseConversationInfo info = new EaseConversationInfo();
                                info.setInfo(item);
                                // A conversation without a last message keeps the default
                                // timestamp on its row.
                                if (ObjectUtils.isNotEmpty(item) && ObjectUtils.isNotEmpty(item.getLastMessage())) {
                                    info.setTimestamp(item.getLastMessage().getMsgTime());
                                }
                                infoList.add(info);
                            }
                        }
                        // After the rows are set, the profile provider is installed and the
                        // pull-to-refresh indicator is stopped.
                        conversationListLayout.setData(infoList);
                        getContent();
                        finishRefresh();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        // On error the refresh indicator is stopped, and the failure is forwarded
                        // and logged.
                        finishRefresh();
                        result.onError(error, errorMsg);
                        Log.e(TAG,"ssssss error"+error+" =====:"+errorMsg);

                    }
                });
            }
        }.asLiveData();
    }

    private void initViewModel() {

    }

    /**
     * Returns a MutableLiveData that already holds value.
     */
    public <T> LiveData<T> createLiveData(T value) {
        return new MutableLiveData<>(value);
    }

    private void refreshList(Boolean aBoolean) {
        // null and false both leave the list alone; only true reloads the default data.
        if(aBoolean == null) {
            return;
        }
        if(aBoolean) {
            conversationListLayout.loadDefaultData();
        }
    }

    private void loadList(EaseEvent event) {
        if(event == null) {
            return;
        }
        // Reloads the list for message, notify, group, chat room and contact events; events of any
        // other type, or null, change nothing.
        if(event.isMessageChange() ||
                event.isNotifyChange() ||
                event.isGroupLeave() ||
                event.isChatRoomLeave() ||
                event.isContactChange() ||
                event.type == EaseEvent.TYPE.CHAT_ROOM ||
                event.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    @Override
    public void onRequestList(List<RequestListBean> requestListBeans) {
    }


    public void showToast(String msg){

        ToastUtil.showToast(msg);
    }
    @Override
    public void onClick(View view) {
        // Only reads the view id; no click is acted on here.
        view.getId();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(View view, int position) {
        // The base handler runs first. System conversations never open a chat from here.
        super.onItemClick(view, position);
        Object obj = conversationListLayout.getItem(position).getInfo();

        if(obj instanceof EMConversation) {
            if(!EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) obj)){
                // The server is told the conversation was read only when it has unread messages.
                // If that call throws, the trace is printed and the chat still opens.
                if(((EMConversation) obj).getUnreadMsgCount() > 0){
                    // 告知服务端会话已读
                    try {
                        EMClient.getInstance().chatManager().ackConversationRead(((EMConversation) obj).conversationId());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                // The chat type passed along comes from the conversation itself, so group and
                // one-to-one chats open the matching screen.
                ChatActivity.actionStart(mContext, ((EMConversation) obj).conversationId(),
                        EaseCommonUtils.getChatType(((EMConversation) obj)));
            }
        }
    }

    /**
     * Both notify overrides only delegate to the base fragment.
     */
    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }
}
