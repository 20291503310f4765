/*
 * Shows the user's list of boxes and drives matching from it. BoxModel loads the list into
 * onMyBoxSuccess, which builds the adapter and a swipe menu whose pin, unpin and quit actions call
 * BoxModel and reload the list when their callbacks return. Tapping a box requests quota for it;
 * the four-argument onRemainQuota fills the shared MyBoxDialog, whose match buttons call
 * MatchModel, and onMatch or onFailMatch report back into that same dialog. A pay-success event on
 * EventBus asks RemainQuotaModel for a new count, which is passed to the dialog. The datas list is
 * shared between the list load and the swipe handlers, which index it by row position.
 */
package com.valrinix.xmd.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valrinix.xmd.R;
import com.valrinix.xmd.adapter.BoxAdapter;
import com.valrinix.xmd.adapter.MyBoxAdapter;
import com.valrinix.xmd.base.BaseFragment;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.MatchListBean;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.databinding.FragmentBlindBoxBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.wx.PaySuccessEvent;
import com.valrinix.xmd.view.acitvity.StartPayActivity;
import com.valrinix.xmd.view.dialog.DialogUtils;
import com.valrinix.xmd.view.dialog.MyBoxDialog;
import com.valrinix.xmd.view.listener.MatchListener;
import com.valrinix.xmd.view.listener.MyBoxListener;
import com.valrinix.xmd.view.listener.OnClickMyBoxDialogListener;
import com.valrinix.xmd.view.listener.OnDialogListener;
import com.valrinix.xmd.view.listener.RemainQuotaListener;
import com.valrinix.xmd.view.mum.SwipeMenu;
import com.valrinix.xmd.view.mum.SwipeMenuCreator;
import com.valrinix.xmd.view.mum.SwipeMenuItem;
import com.valrinix.xmd.view.mum.SwipeMenuListView;
import com.valrinix.xmd.viewmodel.BoxModel;
import com.valrinix.xmd.viewmodel.MatchModel;
import com.valrinix.xmd.viewmodel.RemainQuotaModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlindBoxFragment extends BaseFragment<FragmentBlindBoxBinding> implements MyBoxListener, MatchListener, RemainQuotaListener {

    private BoxModel boxModel;
    private List<MyBoxBean> datas = new ArrayList<>();
    private BoxAdapter boxAdapter;
    /**
     * Set in onAttach; the host context must be an Activity, or the cast there throws
     * ClassCastException.
     */
    public Activity mContext;
    /**
     * No code in this class changes it, so every request asks for page 1 and onMyBoxSuccess always
     * takes its adapter-building branch.
     */
    private int pageNumber = 1;
    private DividerItemDecoration decorations = null;
    private MyBoxAdapter myBoxAdapter;
    private SearchBoxBean bean = new SearchBoxBean();
    /**
     * Fetched once in initView and reused for every box tap, so the old contents must be cleared
     * before new data is loaded.
     */
    private MyBoxDialog myBoxDialog;
    private MatchModel matchModel;
    private RemainQuotaModel remainQuotaModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blind_box;
    }


    @Override
    protected void initView(FragmentBlindBoxBinding dataBinding) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .statusBarColor(R.color.line_background).init();
        // Registered here so onPaySuccessEvent receives events; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // NewInstanceFactory builds each model with its no-argument constructor, scoped to this
        // fragment; the listener is attached right after, before the first response can arrive.
        boxModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BoxModel.class);
        boxModel.setMyBoxListener(this);
        boxModel.getMyBox(UserManager.get().getAccountInfo().getId(), pageNumber);
        myBoxDialog = MyBoxDialog.getInstance(getContext());
        matchModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MatchModel.class);
        matchModel.setMatchListener(this);

        remainQuotaModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RemainQuotaModel.class);
        remainQuotaModel.setRemainQuotaListener(this);

    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Bar styling applies to the whole window, so it is applied again each time this fragment
        // is shown; unlike initView, the navigation bar color is not set here.
        if (hidden != true) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .statusBarColor(R.color.line_background).init();
        }

    }

    @Override
    public void onRemainQuota(int number, int maxNumber, SearchBoxBean bean, MyBoxBean module) {
            // Removes views left by the previous box before setData fills the dialog again.
            if (myBoxDialog.getLinearLay() != null) {
                myBoxDialog.getLinearLay().clearViews();
            }
            // The callbacks capture number and module from this call: the one-argument
            // onSuccessMatch reuses the captured count, while the two-argument overload takes
            // whatever count the dialog passes in.
            myBoxDialog.setData(number, module, new OnClickMyBoxDialogListener() {
                @Override
                public void onSuccessMatch(MyBoxBean module) {
                    matchModel.getMatch(module.getId(), number);
                }

                @Override
                public void onSuccessPay() {
                    StartPayActivity.start(getContext());
                }

                @Override
                public void onSuccessMatch(MyBoxBean module, int number) {
                    matchModel.getMatch(module.getId(), number);
                }

            });
            myBoxDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onMyBoxSuccess(List<MyBoxBean> data) {
        // A null list is ignored, so the rows and datas from the last load stay in place.
        if (data == null) return;
        // Replaced before the adapter is built, so swipe positions always index the newest list.
        this.datas = data;
        // The adapter is rebuilt only while the fragment still has an Activity, which avoids
        // building views after detach.
        if (pageNumber == 1 && ObjectUtils.isNotEmpty(getActivity())) {
            boxAdapter = new BoxAdapter(getActivity(), data);
            mbind.swipeContent.setAdapter(boxAdapter);
            // Runs again on each load, setting the menu creator and click listener anew each time.
            createMenu();
            boxAdapter.setOnItemClickListener(new BoxAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MyBoxBean bean) {
                    // The quota request carries the tapped box; the 1 and null are passed as they
                    // stand.
                    boxModel.getRemainQuota(UserManager.get().getAccountInfo().getId(), 1, null, bean);
                }
            });
        }

    }

    private void createMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 gets unpin plus quit and type 1 gets pin plus quit; any other type
                // leaves the menu empty.
                int viewType = menu.getViewType();
                switch (viewType) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        createMenu2(menu);
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getContext());
                // Ids are what onMenuItemClick switches on: 0 is quit, 1 unpin and 2 pin, whatever
                // their on-screen order.
                item1.setId(1);
                item1.setBackground(new ColorDrawable(Color.parseColor("#FF9800")));
                item1.setWidth(220);
                item1.setTitle("取消置顶");
                item1.setTitleSize(16);
                item1.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(item1);
                SwipeMenuItem item2 = new SwipeMenuItem(getContext());
                item2.setId(0);
                item2.setBackground(new ColorDrawable(Color.parseColor("#EF4B3A")));
                item2.setWidth(180);
                item2.setTitle("退出");
                item2.setTitleSize(16);
                item2.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(item2);
            }

            private void createMenu2(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getContext());
                item1.setId(2);
                item1.setBackground(new ColorDrawable(Color.parseColor("#7084f8")));
                item1.setWidth(220);
                item1.setTitle("置顶");
                item1.setTitleSize(16);
                item1.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(item1);
                SwipeMenuItem item2 = new SwipeMenuItem(getContext());
                item2.setId(0);
                item2.setBackground(new ColorDrawable(Color.parseColor("#EF4B3A")));
                item2.setWidth(180);
                item2.setTitle("退出");
                item2.setTitleSize(16);
                item2.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(item2);
            }
        };
        mbind.swipeContent.setMenuCreator(creator);
        mbind.swipeContent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is the item's slot in the menu, which is mapped to its id here, so
                // reordering items in createMenu1 or createMenu2 does not change the action.
                int id = menu.getMenuItem(index).getId();
                switch (id) {
                    case 0:
                        // Quitting needs confirmation; datas is read when the user confirms, not
                        // when the item was tapped, so a reload in between changes which row the
                        // position refers to.
                        DialogUtils.showDialog(getContext(), new OnDialogListener() {
                            @Override
                            public void confirm(View view) {
                                boxModel.quitBox(datas.get(position).getId(), position);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        // Logged as soon as the dialog opens, before the user answers.
                        Log.e("sssss", "退出 :" + position);
                        break;
                    case 1:
                        Log.e("sssss", "取消置顶 :" + position);
                        // Ids 1 and 2 make the same topBox call; only the label shown differs.
                        boxModel.topBox(datas.get(position).getId(), position);
                        break;
                    case 2:
                        Log.e("sssss", "置顶 :" + position);
                        boxModel.topBox(datas.get(position).getId(), position);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onTopBox(int position) {
        // Instead of editing rows locally, both pin and quit reload the current page, so position
        // is not used.
        boxModel.getMyBox(UserManager.get().getAccountInfo().getId(), pageNumber);
    }

    @Override
    public void onQuitBox(int position) {
        boxModel.getMyBox(UserManager.get().getAccountInfo().getId(), pageNumber);
    }

    @Override
    public void onJionBox() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including return from the pay or chat screens, and skips the
        // request when no account is loaded.
        if (ObjectUtils.isNotEmpty(UserManager.get()) && ObjectUtils.isNotEmpty(UserManager.get().getAccountInfo())) {
            boxModel.getMyBox(UserManager.get().getAccountInfo().getId(), pageNumber);
        }

    }

    @Override
    public void onMatch(List<MatchListBean> data, int number) {
        // Shown before the null check, so it appears even when data is null.
        ToastUtil.showToast("成功匹配一位用户");
            if (data != null) {
                // new Handler() binds to the calling thread's looper, so the database writes run
                // on that thread after the current message.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initMailListBeanEntity(data);
                    }
                });
            }
            // A null or empty list has no matched user to greet or show; the dialog still counts
            // the match.
            MatchListBean matched = data == null || data.isEmpty() ? null : data.get(0);
            if (matched != null) {
                // The recipient id uses the same "bm" prefix as the contact rows written in
                // initMailListBeanEntity, so the greeting and the saved contact share one key;
                // only the first matched user is greeted.
                EMMessage message = EMMessage.createTxtSendMessage("双方已匹配成功，可以聊天", "bm" + matched.getUserid());
                message.setChatType(EMMessage.ChatType.Chat);
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        // Passes a null user when nothing matched, so the dialog can update its count either way.
        myBoxDialog.setNewData(number, matched);

    }

    @Override
    public void onFailMatch(int number) {
        myBoxDialog.setFailData(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        remainQuotaModel.getRemainQuota();

    }

    @Override
    public void onRemainQuota(int number) {

        // The refreshed count after a payment goes straight to the open dialog.
        myBoxDialog.setPaySuccessData(number);
    }

    /**
     * 重新加载当前页数据
     */

    public void onRefresh() {
            // Unlike onResume, this does not check that account info is present.
            boxModel.getMyBox(UserManager.get().getAccountInfo().getId(), pageNumber);
    }

    private void initMailListBeanEntity(List<MatchListBean> data) {
        // Each matched user is stored under "bm" plus its user id, so userid 42 becomes "bm42".
        for (int i = 0; i < data.size(); i++) {
            MailListBean mailListBean = new MailListBean();
            mailListBean.setId("bm" + data.get(i).getUserid());
            mailListBean.setAvatar(data.get(i).getAvatar());
            mailListBean.setNickname(data.get(i).getNickname());
            // Deleting by id before inserting keeps one row per contact; a repeat match replaces
            // the old avatar and nickname.
            AppDatabase.getInstance(getActivity()).mailListBeanDao().deleteUsername(mailListBean.getId());
            AppDatabase.getInstance(getActivity()).mailListBeanDao().insert(mailListBean);
            Log.e("ssssss", "sssssinser6t");
        }
    }

}
