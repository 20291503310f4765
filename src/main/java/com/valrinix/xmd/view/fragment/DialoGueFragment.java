/*
 * Search screen for boxes. A keyword entered with the keyboard's search key goes to
 * SearchBoxModel, and results arrive in onSuccessSearBox, which shows the result list in place of
 * the recommended area; deleting on an empty field swaps the two back. The add button opens
 * MyPopup under itself. On setup it also asks the chat server for conversations and logs how many
 * came back.
 */
package com.valrinix.xmd.view.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.SearchBoxAdapter;
import com.valrinix.xmd.base.BaseFragment;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;
import com.valrinix.xmd.databinding.FaragmentDialoGueBinding;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.KeyBoardUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.dialog.popupwindow.MyPopup;
import com.valrinix.xmd.view.listener.SearchBoxListener;
import com.valrinix.xmd.viewmodel.SearchBoxModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialoGueFragment extends BaseFragment<FaragmentDialoGueBinding> implements SearchBoxListener {
    private SearchBoxAdapter searchBoxAdapter;
    private SearchBoxModel searchBoxModel;

    @Override
    protected int getLayoutId() {
        return R.layout.faragment_dialo_gue;
    }

    @Override
    protected void initView(FaragmentDialoGueBinding dataBinding) {
        // The listener is attached straight after creation so search results reach
        // onSuccessSearBox.
        searchBoxModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SearchBoxModel.class);
        searchBoxModel.setSearchBoxListener(this);
        Log.e("ssssssss", "sssssss" + EMClient.getInstance().chatManager().getAllConversations().isEmpty() + "");
        // Posting defers the server fetch until after initView returns.
        AppGlobals.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The fetched list is only built and logged, never shown. A timestamp is set only
                // when a conversation has a last message.
                EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
                    @Override
                    public void onSuccess(Map<String, EMConversation> value) {
                        // The map's values are copied into a list, and the keys are dropped.
                        List<EMConversation> conversations = new ArrayList<>(value.values());
                        List<EaseConversationInfo> infos = new ArrayList<>();
                        if (!conversations.isEmpty()) {
                            for (EMConversation conversation : conversations) {
                                EaseConversationInfo info = new EaseConversationInfo();
                                info.setInfo(conversation);
                                if (conversation.getLastMessage() != null) {
                                    info.setTimestamp(conversation.getLastMessage().getMsgTime());
                                }
                                infos.add(info);
                            }
                        }

                        Log.e("ssssss", "ssssssuccess" + infos.size());
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.e("ssssss", "ssssss" + errorMsg);
                    }
                });
            }
        });
        intiEdite();
        mbind.ivOnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyPopup shows itself in its constructor, so no reference is kept; each tap opens
                // a new popup.
                new MyPopup(getActivity(), mbind.ivOnadd);
            }
        });
    }


    private void intiEdite() {
        // Turned off so the list does not take part in nested scrolling with a parent.
        mbind.searchBoxrecy.setNestedScrollingEnabled(false);
        mbind.searchBoxrecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBoxAdapter = new SearchBoxAdapter(getActivity());
        mbind.searchBoxrecy.setAdapter(searchBoxAdapter);
        mbind.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断软键盘是否是搜索键
                    // Trimming makes whitespace-only input count as empty and triggers the toast.
                    String result = mbind.etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showToast("您没有输入关键词");
                    } else {
                        KeyBoardUtils.hideKeyboard(getActivity());
                        searchBoxModel.SearchBox(result);

                    }
                    // Returning true consumes the search action; other actions return false and
                    // get default handling.
                    return true;
                }
                return false;
            }
        });
        mbind.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {  //监听按下删除键
                    // The listener runs before the field handles the key and has no action check,
                    // so on key down the text still holds the character being removed; the list is
                    // hidden on the key up that follows deleting the last character, or on any
                    // press while the field is already empty.
                    String s = mbind.etSearch.getText().toString();
                    if (s.length() == 0) {                //如果编辑框的值为空，则再次隐藏recycler，显示推荐标签
                        mbind.searchBoxrecy.setVisibility(View.GONE);
                        mbind.reBoxLin.setVisibility(View.VISIBLE);
                    }
                    s.endsWith("-");
                }
                // Returning false lets the field still perform the deletion.
                return false;
            }
        });
        searchBoxAdapter.setOnItemClickListener(new SearchBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBoxBean bean) {

            }
        });
    }


    @Override
    public void onSuccessSearBox(List<SearchBoxBean> data) {
        // Null results leave the screen unchanged, while an empty list still switches to the now
        // empty result view.
        if (data != null) {
            mbind.searchBoxrecy.setVisibility(View.VISIBLE);
            mbind.reBoxLin.setVisibility(View.GONE);
            searchBoxAdapter.setData(data);
        }
    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onSuccessSearNickName(List<SearchNickNameBean> data) {

    }
}
