/*
 * A search screen that sends each typed or submitted keyword to two lookups on SearchBoxModel, one
 * for boxes and one for users by nickname. Their results fill two RecyclerView lists through the
 * onSuccessSear callbacks. Tapping a box opens a password dialog whose confirm hands the box id
 * and password to BoxModel.jionBox, and onJionBox then shows a toast and closes the screen.
 * Tapping a user opens ChatActivity. Both models are created and given this activity as their
 * listener in initView, before the input listeners are attached, so a search always has a callback
 * target.
 */
package com.valrinix.xmd.view.acitvity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.SearchBoxAdapter;
import com.valrinix.xmd.adapter.SearchBoxNickNameAdapter;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;
import com.valrinix.xmd.databinding.ActivitySearchBinding;
import com.valrinix.xmd.utils.KeyBoardUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.dialog.DialogUtils;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.listener.MyBoxListener;
import com.valrinix.xmd.view.listener.OnDialogJionListener;
import com.valrinix.xmd.view.listener.SearchBoxListener;
import com.valrinix.xmd.viewmodel.BoxModel;
import com.valrinix.xmd.viewmodel.SearchBoxModel;

import java.util.List;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements SearchBoxListener, MyBoxListener {

    private SearchBoxAdapter searchBoxAdapter;
    private SearchBoxNickNameAdapter searchBoxNickNameAdapter;
    private SearchBoxModel searchBoxModel;
    private BoxModel boxModel;

    /**
     * Static launcher. No extras are put on the intent, so the screen always opens with an empty
     * field.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public void ClickBack(View view){
        finish();
    }

    @Override
    protected void initView(ActivitySearchBinding binding) {
        // NewInstanceFactory builds each model through its no-argument constructor. Scoping it to
        // this activity means a configuration change gets the same model instance back.
        boxModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(BoxModel.class);
        boxModel.setMyBoxListener(this);
        /**
         * 搜索
         */
        searchBoxModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SearchBoxModel.class);
        searchBoxModel.setSearchBoxListener(this);

        intiEdite();

        // The results area starts hidden and is shown by the first non-empty edit or keyboard
        // search.
        mbind.searchRelative.setVisibility(View.GONE);
    }

    // 输入框
    private void intiEdite() {
        // Nested scrolling is off so both lists scroll with their parent layout instead of on
        // their own.
        mbind.searchBoxrecy.setNestedScrollingEnabled(false);
        mbind.searchBoxrecy.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        searchBoxAdapter = new SearchBoxAdapter(SearchActivity.this);
        mbind.searchBoxrecy.setAdapter(searchBoxAdapter);


        // Only the nickname list gets a divider; the box list is left without one.
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.divider_dp));
        //添加分隔线
        mbind.searchFriendrecy.addItemDecoration(dividerItem);

        mbind.searchFriendrecy.setNestedScrollingEnabled(false);
        mbind.searchFriendrecy.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        searchBoxNickNameAdapter = new SearchBoxNickNameAdapter(SearchActivity.this);
        mbind.searchFriendrecy.setAdapter(searchBoxNickNameAdapter);
        /**
         *  搜索编辑框是指监听
         */
        mbind.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so default handling goes on. Input that is blank after trimming,
                // such as "  ", only shows a toast and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)   // 搜索按键action
                {
                    String keyWord = mbind.etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtil.showToast("您没有输入关键词");
                    } else {

                        KeyBoardUtils.hideKeyboard(SearchActivity.this);
                        mbind.searchRelative.setVisibility(View.VISIBLE);
                        // The same keyword runs both lookups, and each answers through its own
                        // callback below.
                        searchBoxModel.SearchBox(keyWord);
                        searchBoxModel.SearchFriendsBox(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
        mbind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit searches at once with the untrimmed text, so typing "ab" sends "a"
                // and then "ab", and a keyboard submit sends the trimmed word again. Emptying the
                // field clears both lists and hides both headers, but searchRelative stays
                // visible.
                if (s.toString().length() == 0) {
                    // Removing the child views and clearing the adapter data together leave no old
                    // rows on screen before the next result.
                    mbind.searchBoxrecy.removeAllViews();
                    searchBoxAdapter.clerData();
                    mbind.searchFriendrecy.removeAllViews();
                    searchBoxNickNameAdapter.clerData();
                    mbind.textBox.setVisibility(View.GONE);
                    mbind.textFriend.setVisibility(View.GONE);
                } else {
                    mbind.textBox.setVisibility(View.VISIBLE);
                    mbind.textFriend.setVisibility(View.VISIBLE);
                    mbind.searchRelative.setVisibility(View.VISIBLE);
                    searchBoxModel.SearchBox(s.toString());
                    searchBoxModel.SearchFriendsBox(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mbind.etSearch.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (KeyEvent.KEYCODE_DEL == keyCode) {

                    if (mbind.etSearch.getText().toString().endsWith("-")) {

                    }

                }

                return false;
            }
        });
        /**
         * 搜索小盒子Item点击事件
         */
        searchBoxAdapter.setOnItemClickListener(new SearchBoxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBoxBean searchBoxBean) {
                // A null item opens no dialog.
                if (searchBoxBean != null) {
                    KeyBoardUtils.hideKeyboard(SearchActivity.this);
                    DialogUtils.showJionDialog(SearchActivity.this,searchBoxBean.getName(), new OnDialogJionListener() {
                        @Override
                        public void confirm(String pwd,AlertDialog dialog) {
                            // The box id is read from the tapped item captured by this listener,
                            // and the dialog itself is handed to BoxModel along with the typed
                            // password.
                            boxModel.jionBox(searchBoxBean.getId(),pwd,dialog);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });

        searchBoxNickNameAdapter.setOnItemClickListener(new SearchBoxNickNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchNickNameBean searchnickname) {


                // The chat id is the user id with "bm" in front, so id 42 becomes "bm42". The
                // literal 1 is passed to ChatActivity as it stands.
                String id = "bm"+String.valueOf(searchnickname.getId());
                ChatActivity.actionStart(SearchActivity.this, id, 1);
            }
        });
    }

    @Override
    public void onSuccessSearBox(List<SearchBoxBean> data) {
        // A null result leaves the current list as is instead of clearing it; a late result for a
        // field cleared meanwhile is dropped.
        if (data != null && mbind.etSearch.length() > 0) {
            searchBoxAdapter.setData(data);
        }
    }

    @Override
    public void onSuccessSearNickName(List<SearchNickNameBean> data) {
        // This follows the box-result rule: null keeps the current list, and a result that arrives
        // after the field was emptied is dropped.
        if (data != null && mbind.etSearch.length() > 0) {
            searchBoxNickNameAdapter.setData(data);
        }
    }

    /**
     * MyBoxListener requires these callbacks. Only onJionBox does anything on this screen.
     */
    @Override
    public void onMyBoxSuccess(List<MyBoxBean> list) {

    }

    @Override
    public void onJionBox() {

        // A successful join shows a toast and closes search, which returns to the previous screen.
        ToastUtil.showToast("进入成功");
        finish();
    }

    @Override
    public void onRemainQuota(int remainQuota, int boxId, SearchBoxBean searchBoxBean, MyBoxBean myBoxBean) {

    }

    @Override
    public void onQuitBox(int boxId) {

    }

    @Override
    public void onTopBox(int boxId) {

    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status and navigation icons on a white status bar; titleBarMarginTop moves llRr
        // down below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .titleBarMarginTop(mbind.llRr)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_search;
    }
}
