// Stand-in for the Easemob UI kit's EaseConversationListFragment: pull-to-refresh list of the current user's conversations, built in code.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.easeui.base.EaseBaseFragment;

/**
 * Views: llRoot (vertical) holding srlRefresh holding conversationListLayout. Life cycle:
 * onViewCreated calls initView then initListener; onActivityCreated calls initData.
 */
public class EaseConversationListFragment extends EaseBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        EaseConversationListLayout.OnItemClickListener, EaseConversationListLayout.OnPopupMenuItemClickListener,
        EaseConversationListLayout.OnConversationChangeListener {
    public LinearLayout llRoot;
    public SwipeRefreshLayout srlRefresh;
    public EaseConversationListLayout conversationListLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the root, the refresh layout and the list in code, where the kit's fragment
        // inflates them from its own layout resource.
        Context context = inflater.getContext();
        llRoot = new LinearLayout(context);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        srlRefresh = new SwipeRefreshLayout(context);
        conversationListLayout = new EaseConversationListLayout(context);
        srlRefresh.addView(conversationListLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llRoot.addView(srlRefresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return llRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
        srlRefresh.setOnRefreshListener(this);
        conversationListLayout.setOnItemClickListener(this);
        conversationListLayout.setOnPopupMenuItemClickListener(this);
        conversationListLayout.setOnConversationChangeListener(this);
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    /** Reloads the current user's conversations and stops the refresh indicator. */
    @Override
    public void onRefresh() {
        if (conversationListLayout != null) {
            conversationListLayout.loadDefaultData();
        }
        finishRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /** True when handled; false lets the list make top, cancel top or delete itself. */
    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        return false;
    }

    @Override
    public void notifyItemChange(int position) {
    }

    @Override
    public void notifyAllChange() {
    }

    public void finishRefresh() {
        runOnUiThread(() -> {
            if (srlRefresh != null) {
                srlRefresh.setRefreshing(false);
            }
        });
    }
}
