/*
 * Hosts three tab pages in one container and turns chat messages that arrive while the app is in
 * the background into system notifications. initView selects tab 0, attaches a RadioGroup listener
 * that calls setTabSelection, and registers a chat message listener that onDestroy removes.
 * setTabSelection hides every page created so far, then adds the chosen page on first use or shows
 * and refreshes it later, and stores the index in position for save and restore. For each
 * background message, the listener fetches the sender's nickname and avatar, then posts a
 * notification whose text comes from getMsgString.
 */
package com.valrinix.xmd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.databinding.ActivityMainBinding;
import com.valrinix.xmd.service.HMSPushHelper;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.UIUtils;
import com.valrinix.xmd.view.fragment.BlindBoxFragment;
import com.valrinix.xmd.view.fragment.MineFragment;
import com.valrinix.xmd.view.fragment.ems.ConversationListFragment;
import com.valrinix.xmd.view.fragment.ems.ResultCallBack;
import com.valrinix.xmd.viewmodel.MailListModel;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Each page is created the first time its tab is selected and reused afterwards; null means it
     * has not been added yet.
     */
    private ConversationListFragment mDialoGueFragment;
    private BlindBoxFragment mBlindBoxFragment;
    private MineFragment mMineFragment;
    /**
     * Starts at a random int and is incremented before each notification, giving each one its own
     * notification id and PendingIntent request code.
     */
    private int notify_num = new Random().nextInt();
    /**
     * Time in milliseconds of the last back-press prompt; it is 0 until the first press.
     */
    private long exitTime;
    private MailListModel mailListModel;
    private Context mContext = this;
    private EMMessageListener msgListener;
    /**
     * Index of the visible tab: 0 is the conversation list, 1 the blind box page and 2 the mine
     * page.
     */
    private int position = 0;

    @Override
    protected void initView(ActivityMainBinding binding) {
        // A failed push token request is printed and ignored, so the rest of the screen is still
        // set up.
        try {
            HMSPushHelper.getInstance().getHMSToken(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

    }


    private void initView() {
        mContext = this;
        // Runs before the RadioGroup listener below is attached, so checking the first button here
        // does not call the listener.
        setTabSelection(0);
        //设置radioGroup的监听
        mbind.rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dialo_gue:
                        setTabSelection(0);
                        break;
                    case R.id.rb_blind_box:
                        setTabSelection(1);
                        break;
                    case R.id.rb_mine:
                        setTabSelection(2);
                        break;
                }

            }
        });
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Notifications are built only while the app is in the background; in the
                // foreground this listener ignores received messages.
                if (UIUtils.isBackground(mContext)) {
                    for (EMMessage m : messages) {
                        // Each message gets its own user-info lookup and notification, so a batch
                        // of three messages posts three notifications.
                        String[] usernames = {m.getUserName()};
                        EMUserInfo.EMUserInfoType[] eMUserInfoTypes = {EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL};
                        EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(usernames, eMUserInfoTypes, new ResultCallBack<Map<String, EMUserInfo>>() {

                            @Override
                            public void onSuccess(Map<String, EMUserInfo> map) {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                // The counter is incremented once per notification and used as the
                                // extra, the request code and the notify id. Distinct request
                                // codes keep FLAG_UPDATE_CURRENT from overwriting an earlier
                                // notification's intent.
                                intent.putExtra("id", ++notify_num);
                                PendingIntent pi = PendingIntent.getActivity(mContext, notify_num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                // The text is the sender's nickname from the fetched map, a colon,
                                // then the summary from getMsgString. Tapping opens MainActivity
                                // and removes the notification.
                                Notification notification = new Notification.Builder(mContext)
                                        .setDefaults(Notification.DEFAULT_SOUND)
                                        .setAutoCancel(true)
                                        .setContentTitle("收到新消息")
                                        .setContentText(map.get(m.getUserName()).getNickName() + ":" + getMsgString(m))
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentIntent(pi)
                                        .build();
                                // Using a new id for each call makes notifications pile up instead
                                // of replacing one another.
                                notificationManager.notify(notify_num, notification);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }

                }
            }

            //收到透传消息
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            //收到消息已读回执
            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            //收到消息送达回执
            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            //消息被撤回
            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }

            //消息状态变动
            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // The same listener instance is removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only this overload, the one that takes a PersistableBundle, writes the tab index to the
        // saved state.
        outState.putInt("position", position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved tab is selected again before the superclass restores its own state.
        position = savedInstanceState.getInt("position");
        setTabSelection(position);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /***
     * 切换底部标签并显示对应的页面
     */
    public void setTabSelection(int index) {
        // position is set before the switch, so an index outside 0 to 2 is still recorded; that
        // case hides every page and shows none.
        position = index;
        // 开启一个Fragment事务
        // 先将所有的Fragment隐藏，防止重叠
        hideFragments(getSupportFragmentManager().beginTransaction());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                mbind.rbDialoGue.setChecked(true);
                // The first visit adds the page to the fl_content container; later visits show it
                // again and also call onRefresh, which the first visit does not.
                if (mDialoGueFragment == null) {
                    mDialoGueFragment = new ConversationListFragment();
                    transaction.add(R.id.fl_content, mDialoGueFragment);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(mDialoGueFragment);
                    mDialoGueFragment.onRefresh();
                }

                break;
            case 1:
                mbind.rbBlindBox.setChecked(true);
                if (mBlindBoxFragment == null) {
                    mBlindBoxFragment = new BlindBoxFragment();
                    // The blind box and mine pages are added with tags, but the conversation list
                    // page has none.
                    transaction.add(R.id.fl_content, mBlindBoxFragment, "BlindBoxFragment");
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(mBlindBoxFragment);
                    mBlindBoxFragment.onRefresh();
                }
                break;
            case 2:
                mbind.rbMine.setChecked(true);
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mMineFragment, "MineFragment");
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(mMineFragment);
                }
                break;
            default:
                break;

        }
        // commit schedules the transaction; the fragment manager applies it later, not during this
        // call.
        transaction.commit();
    }

    /**
     * 隐藏fragment防止fragment混乱
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only pages already created are hidden; on the first call all three are null and the
        // transaction commits with nothing in it.
        if (mDialoGueFragment != null) {
            transaction.hide(mDialoGueFragment);
        }
        if (mBlindBoxFragment != null) {
            transaction.hide(mBlindBoxFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        // Removed here so the chat client stops calling back into this activity once it is
        // destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }


    private void exitApp() {
        // 如果两次按键时间间隔大于2000毫秒，则不退出
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast(getString(R.string.str_exit_tips));// 提示用户退出
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.appExit();
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // titleBarMarginTop gives the rrLl view a top margin equal to the status bar height, so
        // its content sits below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .titleBarMarginTop(mbind.rrLl)
                .statusBarColor(R.color.white)

                .init();
    }

    private String getMsgString(EMMessage message) {
        // Text messages return their body; each other listed type returns a fixed bracketed label,
        // such as [图片] for IMAGE, and any unlisted type gets a generic unknown label.
        if (message.getType().equals(EMMessage.Type.TXT)) {
            EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) message.getBody();
            return eMTextMessageBody.getMessage();
        } else if (message.getType().equals(EMMessage.Type.IMAGE)) {
            return "[图片]";
        } else if (message.getType().equals(EMMessage.Type.VIDEO)) {
            return "[视频]";
        } else if (message.getType().equals(EMMessage.Type.VOICE)) {
            return "[语音]";
        } else if (message.getType().equals(EMMessage.Type.FILE)) {
            return "[文件]";
        } else if (message.getType().equals(EMMessage.Type.LOCATION)) {
            return "[位置]";
        } else if (message.getType().equals(EMMessage.Type.CUSTOM)) {
            return "[自定义]";
        } else {
            return "[未知消息类型]";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

}
