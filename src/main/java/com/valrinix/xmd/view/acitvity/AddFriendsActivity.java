/*
 * Screen where the user searches by keyword, then chats with a found friend or sends a friend
 * request to a found user. A search from the keyboard clears the list and asks SearchBoxModel. Its
 * answers come back through the SearchFriendListener callbacks at the bottom, which fill the
 * adapter in mode 1 for friends or mode 2 for other users. Item clicks branch on that same mode.
 * Mode 1 opens a chat after a user-info fetch from the chat service. Mode 2 asks for a message and
 * sends the request to both the model and the chat service.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.SearchFriendAdapter;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.enteny.AddFriendBean;
import com.valrinix.xmd.bens.enteny.SearchFriendBean;
import com.valrinix.xmd.databinding.ActivityAddFriendsBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.KeyBoardUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.dialog.DialogUtils;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.listener.OnDialogSelectNewListener;
import com.valrinix.xmd.view.listener.SearchFriendListener;
import com.valrinix.xmd.viewmodel.SearchBoxModel;

import java.util.ArrayList;
import java.util.Map;

public class AddFriendsActivity extends BaseActivity<ActivityAddFriendsBinding> implements SearchFriendListener {

    private SearchFriendAdapter searchFriendAdapter;
    private SearchBoxModel searchBoxModel;

    public static void start(Context context){
        Intent intent = new Intent(context,AddFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initView(ActivityAddFriendsBinding mViewDataBinding) {
        // The model is scoped to this activity's ViewModelStore; the listener is set right away,
        // so search and add results call back into this activity.
        searchBoxModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(SearchBoxModel.class);
        searchBoxModel.setSearchFriendListener(this);
        initViews();

        // The search listener set in initViews uses searchFriendAdapter, which is created here; a
        // search only fires on user input, after both calls have run.
        initViewRecyclerView();
    }

    private void initViewRecyclerView() {
        mbind.searchFriendRy.setNestedScrollingEnabled(false);
        mbind.searchFriendRy.setLayoutManager(new LinearLayoutManager(this));
        searchFriendAdapter = new SearchFriendAdapter(this);
        mbind.searchFriendRy.setAdapter(searchFriendAdapter);
        searchFriendAdapter.setOnItemClickListener(new SearchFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchFriendBean.FriendBean bean, int type) {
                // type is the mode the adapter was filled with: 1 for friend results, 2 for other
                // users.
                if (type == 1){
                    if (UserManager.get().isEasmLogin()){
                        // Chat-service ids are the app id with a "bm" prefix, e.g. id 42 becomes
                        // "bm42"; addContact below builds the same form.
                        final String userId = "bm"+ bean.getId();
                        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{userId}, new EMValueCallBack<Map<String, EMUserInfo>>() {
                            @Override
                            public void onSuccess(Map<String, EMUserInfo> map) {
                                // The chat only opens after the user info fetch succeeds; on error
                                // a toast tells so.
                                ChatActivity.actionStart(AddFriendsActivity.this,userId,1);
                                // Closes the search screen once the chat screen has been started.
                                finish();
                            }
                            @Override
                            public void onError(int i, String s) {
                                ToastUtil.showToast("获取用户信息失败");
                            }
                        });
                    }else {
                        // Not logged in to the chat service: this logs in with the stored account
                        // id and password, and this click opens no chat.
                        UserManager.get().EamsLogin(UserManager.get().getAccountInfo().getId(),UserManager.get().getAccountInfo().getPassword());
                    }
                }else if (type == 2){
                    // Mode 2 results are people who are not yet friends, so the click asks for a
                    // request message first.
                    DialogUtils.showSimpleDialog(AddFriendsActivity.this, "请输入添加好友留言", new OnDialogSelectNewListener() {
                        @Override
                        public void confirm(String reason) {
                            // The request goes to both the app server and the chat service;
                            // addContact blocks, so it runs on its own thread, and if it throws,
                            // the error is only logged.
                            searchBoxModel.addFriends(bean.getId(),reason);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        EMClient.getInstance().contactManager().addContact(("bm"+ bean.getId()),reason);
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
        });
    }

    private void initViews() {
        mbind.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false and gets its default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mbind.etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)){
                        ToastUtil.showToast("您没有输入关键词");
                    }else{
                        // A keyword that is not 11 characters long shows a hint, but the hint
                        // doesn't stop the search below.
                        if (keyWord.length() != 11){
                            ToastUtil.showToast("请输入正确的手机号");
                        }
                        KeyBoardUtils.hideKeyboard(AddFriendsActivity.this);
                        // The list is emptied before each search, so a search that finds nothing
                        // leaves no stale rows behind.
                        searchFriendAdapter.setData(new ArrayList<>(),2);
                        searchBoxModel.SearchFriend(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void onClickBackImage(View view){
        finish();
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // titleBarMarginTop pushes the top bar below the status bar, which is drawn white with
        // dark icons.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).titleBarMarginTop(mbind.llRe).statusBarColor(R.color.white
        ).init();
    }

    @Override
    public void onSuccessSearchFriend(SearchFriendBean info) {
        // A null result leaves the list as cleared by the search.
        if (info != null){
            // Friends take priority: the user list is shown only when no friends match, and an
            // empty result leaves the list empty, as each search clears it first.
            if (info.getFriend() != null && info.getFriend().size() > 0){
                searchFriendAdapter.setData(info.getFriend(),1);
            }else if (info.getUser() != null && info.getUser().size() > 0){
                searchFriendAdapter.setData(info.getUser(),2);
            }
        }
    }

    @Override
    public void addFriendSuccess(AddFriendBean bean) {
        // A successful add shows a toast and closes the screen.
        ToastUtil.showCenterLongToast("添加成功");
        finish();
    }
}
