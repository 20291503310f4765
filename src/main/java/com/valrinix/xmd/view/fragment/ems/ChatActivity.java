/*
 * Hosts a ChatFragment for one conversation whose id and chat type arrive as intent extras. The
 * title starts as the conversation id. An EaseIM user nickname replaces it, and a non-empty
 * nickname from the local mail-list table replaces that. The conversation id without its first two
 * characters is parsed as a number and sent to BoxNameModel, whose onSuccess callback fills in the
 * box name. The same trimmed id goes to ReportActivity when the overflow menu's report entry is
 * picked.
 */
package com.valrinix.xmd.view.fragment.ems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.BoxNameBean;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.view.acitvity.ReportActivity;
import com.valrinix.xmd.view.listener.BoxNameListener;
import com.valrinix.xmd.viewmodel.BoxNameModel;

public class ChatActivity extends AppCompatActivity implements EaseTitleBar.OnBackPressListener, EaseTitleBar.OnRightClickListener,BoxNameListener {
    private ChatFragment fragment;
    private String conversationId;
    private EaseTitleBar titleBarMessage;
    private LinearLayout linearLayout;
    private Context mContext=ChatActivity.this;
    private int chatType;
    private String historyMsgId;
    private BoxNameModel boxNameModel;
    private TextView title_name,box_name;
    private ImageView back_image,more_image;

    /**
     * Puts no history_msg_id extra, so activities started this way pass a null historyMsgId to the
     * fragment.
     */
    public static void actionStart(Context context,  String conversationId,int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType",chatType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        boxNameModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(BoxNameModel.class);
        boxNameModel.setBoxNameListener(this);
        linearLayout = findViewById(R.id.chat_activity_ll);
        // linearLayout must be looked up before this call and setTitleBar, since both change its
        // padding or margin.
        addBottomPadding(true);
        setTitleBar();
        titleBarMessage = findViewById(R.id.title_bar_message);
        titleBarMessage.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        titleBarMessage.setOnBackPressListener(this);
        titleBarMessage.setOnRightClickListener(this);
        conversationId = getIntent().getStringExtra("conversationId");
        // A missing chatType extra falls back to 1.
        chatType=getIntent().getIntExtra("chatType",1);
        historyMsgId=getIntent().getStringExtra("history_msg_id");
        title_name = findViewById(R.id.title_name);
        box_name = findViewById(R.id.box_name);
        back_image = findViewById(R.id.back_image);
        more_image = findViewById(R.id.more_image);

        // Must run after title_name and titleBarMessage are found, because it sets text on both.
        setDefaultTitle();
        if (conversationId != null){
            // Drops the first two characters, so "ab123" becomes "123" and requests box 123; a
            // remainder that is not a plain integer makes parseInt throw.
            String boxId = conversationId.substring(2, conversationId.length());
            boxNameModel.getBoxname(Integer.parseInt(boxId));
        }
        initChatFragment();
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu has a single entry, so only position 0 is handled in the callback.
                String[] items = {"举报"};
                int[] icons = new int[]{
                        R.drawable.ic_outline_report_problem_24,
                };
                new XPopup.Builder(ChatActivity.this).atView(more_image).asAttachList(items, icons, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0){
                            Intent intent = new Intent(mContext, ReportActivity.class);
                            intent.putExtra("touserid", conversationId.substring(2, conversationId.length()));
                            mContext.startActivity(intent);
                        }

                    }
                }).show();
            }
        });
    }

    /**
     * 设置状态栏样式，并将LinearLayout顶部margin的高度设为状态栏高度
     */
    public void setTitleBar() {
        // titleBarMarginTop pushes linearLayout below the status bar, and keyboardEnable lets the
        // layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .titleBarMarginTop(linearLayout)
                .init();
    }

    /**
     * margin true pads the bottom by the system navigation bar height, and false clears all
     * padding; below KITKAT the padding is left as it is.
     */
    private void addBottomPadding(boolean margin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (margin){
                // The bottom padding uses the navigation bar height, looked up by resource name;
                // it is 0 when the system dimension resource is not found.
                int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int bottomMargin = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
                linearLayout.setPadding(0, 0, 0, bottomMargin);
            }else {
                linearLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Looks up the system status bar height by resource name, giving 0 when that dimension is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private void initChatFragment() {
        fragment = new ChatFragment();
        // The fragment reads its conversation, chat type, history anchor and roaming flag from
        // these arguments, using the same keys as the intent extras.
        Bundle args = new Bundle();
        args.putString("conversationId", conversationId);
        args.putInt("chatType",chatType);
        args.putString("history_msg_id",historyMsgId);
        args.putBoolean("isRoaming", true);
        fragment.setArguments(args);
        // replace, rather than add, keeps a single fragment tagged "chat" in fl_fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();
    }

    @Override
    public void onBackPress(View view) {
        // Routes the title bar back button to the normal activity back handling.
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
    }


    private void setDefaultTitle() {
        String title = conversationId;
        EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
        if (userProvider != null) {
            EaseUser user = userProvider.getUser(conversationId);
            if (user != null) {
                title = user.getNickname();
            }
        }
        // A local contact row keyed by conversationId with a non-empty nickname wins over both the
        // raw id and the EaseIM nickname.
        MailListBean mailListBean = AppDatabase.getInstance(this).mailListBeanDao().loadAllByIds(conversationId);
        new EaseUser(conversationId);
        if (mailListBean != null && !StringUtils.isEmpty(mailListBean.getNickname()))
        {
            title = mailListBean.getNickname();

        }
        title_name.setText(title);
        titleBarMessage.setTitle(title);
    }

    @Override
    public void onSuccess(BoxNameBean boxNameBean) {
        // An empty box name leaves box_name showing its previous text.
        if (!StringUtils.isEmpty(boxNameBean.getName())){
            box_name.setText(boxNameBean.getName());
        }
    }
}
