/*
 * Shows the contact list and caches it locally. initView gets MailListModel, registers this
 * activity as its listener and asks for the list. The model answers through onMailList, which
 * hands the list to the adapter and, in a posted task, writes each entry into the local database
 * under a "bm"-prefixed id. Tapping an entry opens a chat with that prefixed id once the chat
 * client has fetched the user's info. If the chat client is not logged in, the tap only starts the
 * login. onMailList uses mailListAdapter, which is created in initRecyclerview, so the answer must
 * arrive after initView returns.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.MailListAdapter;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.databinding.ActivityMailListBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.listener.MailListListener;
import com.valrinix.xmd.viewmodel.MailListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailListActivity extends BaseActivity<ActivityMailListBinding> implements MailListListener {
    private MailListModel mailListModel;
    private MailListAdapter mailListAdapter;
    private List<RequestListBean> mailListBeans = new ArrayList<>();
    /**
     * Launches this screen from any Context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MailListActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_list;
    }

    @Override
    protected void initView(ActivityMailListBinding mbind) {
        // NewInstanceFactory builds MailListModel through its no-arg constructor, and the provider
        // keeps that one instance for this activity.
        mailListModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MailListModel.class);
        // The listener is set before getMailList so the answer can reach onMailList.
        mailListModel.setMailListListener(this);
        mailListModel.getMailList();
        initRecyclerview();
    }

    //显示列表
    private void initRecyclerview() {
        // With nested scrolling off, the list does not pass scroll events to a nested-scrolling
        // parent.
        mbind.mailListRecyclerview.setNestedScrollingEnabled(false);
        mbind.mailListRecyclerview.setLayoutManager(new LinearLayoutManager(MailListActivity.this));
        //item之间的分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(MailListActivity.this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_dp);
        itemDecoration.setDrawable(drawable);
        mbind.mailListRecyclerview.addItemDecoration(itemDecoration);
        mailListAdapter = new MailListAdapter(this);
        mbind.mailListRecyclerview.setAdapter(mailListAdapter);
        mailListAdapter.setOnItemClickListener(new MailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MailListBean data) {
                if (UserManager.get().isEasmLogin()) {
                    // The chat id is the server id with "bm" in front, so id 42 becomes "bm42",
                    // the same form initMailListBeanEntity stores.
                    String[] uNames = {"bm" + data.getId()};
                    // The chat opens only after the user info fetch succeeds. On error a toast
                    // tells so.
                    EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(uNames, new EMValueCallBack<Map<String, EMUserInfo>>() {
                        @Override
                        public void onSuccess(Map<String, EMUserInfo> value) {
                            // The fetched map is not read, because success only gates opening the
                            // chat.
                            ChatActivity.actionStart(MailListActivity.this, uNames[0], 1);
                        }
                        @Override
                        public void onError(int error, String errorMsg) {
                            ToastUtil.showToast("获取用户信息失败");
                        }
                    });
                } else {
                    // Without a chat login, this only starts the login with the saved account id
                    // and password. No chat opens, so the user has to tap again.
                    UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(), UserManager.get().getAccountInfo().getPassword());
                }
            }
        });
    }

    //初始化状态栏
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏文字或图标颜色
                .navigationBarDarkIcon(true) //导航栏图标颜色
                .navigationBarColor(R.color.transparent)  //导航栏颜色
                .titleBarMarginTop(mbind.llMailList) //此view下移状态栏高度(margin)
                .statusBarColor(R.color.line_background).  //状态栏颜色
                        init();  //初始化
    }

    //点击返回按钮
    public void onClickBackImage(View view) {
        finish();
    }

    //获得通讯录数据
    @Override
    public void onMailList(List<MailListBean> mailListBean) {
        // A null list leaves both the adapter and the database untouched.
        if (mailListBean != null) {
            if (mailListBean != null) {
                // A Handler built without arguments uses the current thread's Looper. The database
                // writes therefore run later on that thread, after setData below has shown the
                // list.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initMailListBeanEntity(mailListBean);
                    }
                });
            }
            mailListAdapter.setData(mailListBean);
        }
    }

    //初始化MailListBean实体并存入本地数据库
    private void initMailListBeanEntity(List<MailListBean> mailListBeans) {
        // Each server entry is copied into a new bean with the prefixed id, avatar and nickname.
        // An empty list writes nothing.
        for (int i = 0; i < mailListBeans.size(); i++) {
            MailListBean mailListBeanEntity = new MailListBean();
            mailListBeanEntity.setId("bm" + mailListBeans.get(i).getId());
            mailListBeanEntity.setAvatar(mailListBeans.get(i).getAvatar());
            mailListBeanEntity.setNickname(mailListBeans.get(i).getNickname());
            // Deleting by id before inserting keeps one row per contact, so a second load of
            // "bm42" replaces the old row instead of adding another.
            AppDatabase.getInstance(MailListActivity.this).mailListBeanDao().deleteUsername(mailListBeanEntity.getId());
            AppDatabase.getInstance(MailListActivity.this).mailListBeanDao().insert(mailListBeanEntity);
        }
    }

    //获得新朋友数据
    @Override
    public void onRequestList(List<RequestListBean> requestListBean) {

    }
}
