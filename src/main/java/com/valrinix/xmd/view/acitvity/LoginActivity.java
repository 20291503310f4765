/*
 * Signs a user in with a password or an SMS code, logs the Hyphenate chat client in, caches the
 * contact list locally and opens MainActivity. Four view models do the network work and report
 * back through the listener interfaces this activity implements. The chain runs ClickLoginBt →
 * LoginModel → onSuccessLogin, which saves the token and user info → chat login → MailListModel →
 * onMailList, which saves the contacts, starts MainActivity and finishes. A successful SMS send
 * starts a countdown on the send button; its Disposable is released in onDestroy. A user already
 * marked as logged in is forwarded to MainActivity straight away.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valrinix.xmd.MainActivity;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.DeviceInfo;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;
import com.valrinix.xmd.bens.enteny.UserInfoBean;
import com.valrinix.xmd.databinding.ActivityLoginBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.DeviceUtils;
import com.valrinix.xmd.utils.MacUtils;
import com.valrinix.xmd.utils.NetWorkUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.LoginListener;
import com.valrinix.xmd.view.listener.MailListListener;
import com.valrinix.xmd.view.listener.SmsSendCodeListener;
import com.valrinix.xmd.view.listener.UserInfoListener;
import com.valrinix.xmd.viewmodel.LoginModel;
import com.valrinix.xmd.viewmodel.MailListModel;
import com.valrinix.xmd.viewmodel.SmsCodeImageModel;
import com.valrinix.xmd.viewmodel.UserInfoModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements SmsSendCodeListener,
        LoginListener,
        UserInfoListener,
        MailListListener {

    /**
     * Each model is created in initView, and this activity registers as its listener, so every
     * result comes back through one of the callback methods below.
     */
    private SmsCodeImageModel smsCodeImageModel;

    private LoginModel loginModel;

    private UserInfoModel userInfoModel;

    private MailListModel mailListModel;

    /**
     * Holds the activity itself; it is used as the context when DeviceInfo is built.
     */
    private Context mContext = this;

    /**
     * 判断是否开启眼睛
     */
    private boolean isOpenEye = false;

    /**
     * 1: 密码登陆 2： 验证码登陆
     */
    private int code = 1;

    /**
     * 短信验证码多少秒获取一次
     */
    private int smsIntervalTime = 60;


    /**
     * Handle for the SMS countdown; disposed of in onDestroy.
     */
    private Disposable subscribe;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities open the login screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView(ActivityLoginBinding binding) {
        // Each model is scoped to this activity through NewInstanceFactory.
        smsCodeImageModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SmsCodeImageModel.class);
        smsCodeImageModel.setSmsSendCodeListener(this);

        loginModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LoginModel.class);
        loginModel.setLoginListener(this);

        userInfoModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserInfoModel.class);
        userInfoModel.setUserInfoListener(this);

        // The closed-eye icon matches the starting state isOpenEye = false.
        mbind.showHidden.setBackgroundResource(R.drawable.icon_register_no);

        mailListModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(MailListModel.class);
        mailListModel.setMailListListener(this);
        indata();


        // Tapping the agreement text flips the checkbox; ClickLoginBt checks it in both login
        // modes.
        mbind.tvLoginAgreementHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbind.checkBox.setChecked(!mbind.checkBox.isChecked());
            }
        });
        mbind.tvLoginYhtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "https://www.terms.example/docs/user-terms.html", "\u7528\u6237\u6761\u6b3e");
            }
        });
        mbind.tvLoginYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "https://www.terms.example/docs/privacy.html", "\u9690\u79c1\u534f\u8bae");
            }
        });

    }

    private void indata() {
        // An existing session skips the login screen entirely; initView still goes on to set its
        // listeners afterward.
        if (UserManager.get().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        mbind.showHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eye button flips between showing the password as plain text and masking it,
                // and keeps the icon and isOpenEye in step.
                if (!isOpenEye) {
                    mbind.showHidden.setBackgroundResource(R.drawable.icon_register_chom);
                    isOpenEye = true;
                    mbind.editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mbind.showHidden.setBackgroundResource(R.drawable.icon_register_no);
                    isOpenEye = false;
                    mbind.editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .titleBarMarginTop(mbind.rrLl)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * Switches to password mode by highlighting its tab, showing its panel and hiding the SMS
     * panel; code = 1 makes ClickLoginBt take the password branch.
     */
    public void ClickPwdLogin(View view) {
        mbind.pwdText.setTextColor(Color.parseColor("#0534ad"));
        mbind.pwdLine.setVisibility(View.VISIBLE);
        mbind.smsText.setTextColor(Color.parseColor("#666666"));
        mbind.smsLine.setVisibility(View.GONE);
        mbind.linerLoginPwd.setVisibility(View.VISIBLE);
        mbind.linerLoginSms.setVisibility(View.GONE);
        code = 1;
    }

    /**
     * Mirror of ClickPwdLogin; code = 2 makes ClickLoginBt take the SMS-code branch.
     */
    public void ClickSmsLogin(View view) {
        mbind.pwdText.setTextColor(Color.parseColor("#666666"));
        mbind.pwdLine.setVisibility(View.GONE);
        mbind.smsText.setTextColor(Color.parseColor("#0534ad"));
        mbind.smsLine.setVisibility(View.VISIBLE);
        mbind.linerLoginPwd.setVisibility(View.GONE);
        mbind.linerLoginSms.setVisibility(View.VISIBLE);
        code = 2;
    }

    /**
     * The phone must be non-empty and exactly 11 characters after trimming. The countdown does not
     * start here; it starts in onSucessSmsCode once the send succeeds.
     */
    public void onClickSendSms(View view) {
        if (StringUtils.isEmpty(mbind.editPhone.getText().toString().trim())) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
            return;
        }
        // Length is checked on the trimmed text, the same text that is sent.
        if (mbind.editPhone.getText().toString().trim().length() != 11) {
            ToastUtil.showToast("\u8bf7\u6b63\u786e\u8f93\u5165\u624b\u673a\u53f7!");
            return;
        }
        smsCodeImageModel.SendSMS(mbind.editPhone.getText().toString().trim(), "login");
    }

    /**
     * Passes the trimmed phone number and the version unchanged to the model's image-code request.
     */
    private void sendImage(int version) {
        /**
         * 发送图形验证
         * */
        smsCodeImageModel.SmsCodeImage(mbind.editPhone.getText().toString().trim(), version);
    }

    /**
     * The phone checks apply to both modes, and the agreement checkbox is checked only after the
     * mode's fields pass validation.
     */
    public void ClickLoginBt(View view) {
        String phone = mbind.editPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast("\u8bf7\u6b63\u786e\u8f93\u5165\u624b\u673a\u53f7!");
            return;
        }

        if (code == 1) {
            String pwd = mbind.editPwd.getText().toString().trim();
            if (StringUtils.isEmpty(pwd)) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801!");
                return;
            }
            // The trimmed password must be 6 to 12 characters inclusive: 5 characters are
            // rejected, while 6 and 12 are accepted.
            if (pwd.length() < 6 || pwd.length() > 12) {
                ToastUtil.showToast("\u8bf7\u8f93\u51656\u523012\u4f4d\u7684\u5bc6\u7801!");
                return;
            }
            if (!mbind.checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("\u8bf7\u5148\u52fe\u9009\u5e76\u540c\u610f\u76f8\u5173\u534f\u8bae");
                return;
            }

            // The dialog appears only after every check passes; onFailLogin, onMailList, or the
            // chat-login callbacks dismiss it.
            showLoadingDialog("\u767b\u5f55\u4e2d...");

            // IP address, MAC, IMEI and phone model are collected and sent as a Gson JSON string
            // along with the credentials.
            DeviceInfo deviceInfo = new DeviceInfo(
                    NetWorkUtils.getLocalIpAddress(mContext),
                    MacUtils.getMac(mContext),
                    DeviceUtils.getInstance().getIMEI(mContext),
                    DeviceUtils.getInstance().getPhoneModel()
            );

            loginModel.PwdLogin(phone, pwd, new Gson().toJson(deviceInfo));
        } else {
            // SMS mode checks only that a code was entered; its length is not checked.
            if (StringUtils.isEmpty(mbind.editCode.getText().toString().trim())) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u9a8c\u8bc1\u7801!");
                return;
            }

            if (!mbind.checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("\u8bf7\u5148\u52fe\u9009\u5e76\u540c\u610f\u76f8\u5173\u534f\u8bae");
                return;
            }

            showLoadingDialog("\u767b\u5f55\u4e2d...");

            loginModel.SmsLogin(phone, mbind.editCode.getText().toString().trim());
        }
    }

    public void ClickRegisterBt(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void onSucessSmsCode() {
        // The button is locked only after the server confirms the code was sent, so a failed send
        // leaves it usable.
        countDownTimer();
    }

    /**
     * intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one per
     * second, so the label runs from "60s" down to "1s". The button stays unclickable until
     * completion restores its label and color.
     */
    private void countDownTimer() {
        mbind.loginSendSms.setClickable(false);
        subscribe = Flowable.intervalRange(0, smsIntervalTime, 0, 1, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // doOnNext and doOnComplete sit before observeOn, so they run on the
                        // timer's thread; runOnUiThread moves the view updates onto the main
                        // thread.
                        runOnUiThread(() -> {
                            mbind.loginSendSms.setText(smsIntervalTime - aLong + "s");
                            mbind.loginSendSms.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_assist));
                        });

                    }
                })
                .doOnComplete(() -> {
                    runOnUiThread(() -> {
                        mbind.loginSendSms.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        mbind.loginSendSms.setTextColor(ContextCompat.getColor(this, R.color.color_btn_bg));
                        mbind.loginSendSms.setClickable(true);
                        mbind.loginSendSms.setClickable(true);
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void onSuccessLogin(LoginBens loginBens) {

        // The token is saved only when present, while the user info is saved whenever loginBens is
        // non-null.
        if (loginBens != null) {
            if (loginBens.getToken() != null)
                UserManager.get().saveAccessToken(loginBens.getToken());
        }

        if (loginBens != null) {
            UserManager.get().saveUserInfo(loginBens);
        }

        boolean loggedInBefore = EMClient.getInstance().isLoggedInBefore();

        Log.e("sssss", "ssssss:" + loggedInBefore);

        // If the chat client already has a session, its login is skipped and the contact list
        // loads at once; without one, a null loginBens ends the login as a failure.
        if (loggedInBefore) {
            mailListModel.getMailList();
        } else if (loginBens == null) {
            onFailLogin();
        } else {
            // The chat account id is "bm" followed by the user id.
            EMClient.getInstance().login("bm" + loginBens.getId(), loginBens.getPassword(), new EMCallBack() {//回调

                @Override
                public void onSuccess() {
                    // After the chat login succeeds, groups and conversations are loaded from
                    // local storage and the chat login is recorded, then the contact list is
                    // requested; onMailList continues the flow.
                    EMClient.getInstance().groupManager().loadAllGroups();

                    EMClient.getInstance().chatManager().loadAllConversations();

                    UserManager.get().saveEasmLogin();

                    mailListModel.getMailList();

                    dismissLoadingDialog();

                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    // A chat-login error only hides the dialog, so the user stays on this screen
                    // and no contacts are fetched.
                    ToastUtil.showToast("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25");
                    Log.d("main", "\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25\uff01");
                    dismissLoadingDialog();
                }

            });
        }
    }

    @Override
    public void onFailLogin() {
        dismissLoadingDialog();
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void onMailList(List<MailListBean> mailListBean) {
        if (mailListBean != null) {
            // The save is posted to the current thread's looper, so it runs after this callback
            // returns, after finish() has been requested.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initMailListBeanEntity(mailListBean);
                }
            });
        }
        startActivity(new Intent(this, MainActivity.class));
        dismissLoadingDialog();
        finish();
    }

    /**
     * Each contact is copied with a "bm" prefix added to its id, matching the chat account naming;
     * id 42 becomes "bm42". Deleting that id before inserting means a repeat login replaces each
     * row instead of duplicating it.
     */
    private void initMailListBeanEntity(List<MailListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            MailListBean bean = new MailListBean();
            bean.setId("bm" + list.get(i).getId());
            bean.setAvatar(list.get(i).getAvatar());
            bean.setNickname(list.get(i).getNickname());
            AppDatabase.getInstance(this).mailListBeanDao().deleteUsername(bean.getId());
            AppDatabase.getInstance(this).mailListBeanDao().insert(bean);
            Log.e("ssssss", "sssssinser5t");
        }
    }


    @Override
    public void onRequestList(List<RequestListBean> requestListBean) {

    }

    @Override
    protected void onDestroy() {
        // Disposing stops a countdown still running so it cannot update views after the activity
        // is destroyed.
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
