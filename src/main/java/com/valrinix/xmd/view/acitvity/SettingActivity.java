/*
 * A settings screen with two web pages, a password change, logout and account deletion; the last
 * three go through LoginOutViewModel and UserInfoModel. Logout asks for confirmation, and exit
 * then sends the stored access token. Account deletion first queries the remaining quota and
 * offers the deletion dialog only when it is zero or less. Both success callbacks clear the saved
 * account and token, close every other activity, start login, empty the local mail list table and
 * finish this screen.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.databinding.ActivitySettingBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.dialog.DialogUtils;
import com.valrinix.xmd.view.dialog.LoginPwdDialog;
import com.valrinix.xmd.view.listener.LoginOutListener;
import com.valrinix.xmd.view.listener.OnClickLoginDialogListener;
import com.valrinix.xmd.view.listener.OnDialogSelectListener;
import com.valrinix.xmd.viewmodel.LoginOutViewModel;
import com.valrinix.xmd.viewmodel.UserInfoModel;

public class SettingActivity extends BaseActivity<ActivitySettingBinding>  implements LoginOutListener {

    /**
     * The field initializer runs during construction, so mContext is this activity. It is used
     * inside anonymous listeners, where "this" would mean the listener.
     */
    Context mContext  = this;
    private LoginOutViewModel loginOutViewModel;
    private LoginPwdDialog loginPwdDialog;
    private UserInfoModel userinfomodel;

    public static void start(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(ActivitySettingBinding binding) {
        userinfomodel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserInfoModel.class);

        loginOutViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LoginOutViewModel.class);
        // Only loginOutViewModel gets a listener; userinfomodel has none, so chg_pass reports
        // nothing back to this screen.
        loginOutViewModel.setLoginOutListener(this);

        mbind.settingVersionText.setText("V1.0.12");



        // The dialog is fetched once here and reused on every onClickPwd tap.
        loginPwdDialog = LoginPwdDialog.getInstance(this);
    }

    public void onClickSettingUser(View view){
        WebActivity.start(this,"https://www.app.example/html/yongfuxieyi.html","用户协议");
    }

    public void onClickSettingYs(View view){
        WebActivity.start(this,"https://www.app.example/html/yinsi.html","隐私条款");
    }

    public void onClickUserLogout(View view){

        // Deletion starts with a quota query for the current account id. The answer arrives in
        // onRemainQuota.
        loginOutViewModel.getRemainQuota(UserManager.get().getAccountInfo().getId());
    }

    public void onClickBackImage(View view){
        finish();
    }

    public void onClickPwd(View view){

        // Each tap puts a new listener on the same dialog. onComment sends the new password and
        // shows the tips dialog straight away without waiting for a result. Confirming that dialog
        // logs the user out through exit.
        loginPwdDialog.setData(new OnClickLoginDialogListener() {
            @Override
            public void dismissCom() {
                loginPwdDialog.dismiss();
            }

            @Override
            public void onComment(String content) {

                userinfomodel.chg_pass(content);
                DialogUtils.showChgPassDialog(mContext, getString(R.string.str_chgpass_tips), new OnDialogSelectListener() {

                    @Override
                    public void confirm() {
                        exit();
                    }


                    @Override
                    public void cancel() {

                    }
                });

            }
        });
    }

    public void onClickLoginOut(View view){
        DialogUtils.showDefaultDialog(this, getString(R.string.str_logout_tips), new OnDialogSelectListener() {
            @Override
            public void confirm() {
                exit();
            }

            @Override
            public void cancel() {

            }
        });


    }


    /**
     * Both logout and the password-change confirmation use this method. Its result arrives in
     * onLoginOutSuccess.
     */
    private void exit(){
        loginOutViewModel.LoginOutLogin(UserManager.get().getAccessToken());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .titleBarMarginTop(mbind.llRe)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onLoginOutSuccess() {






        // The session is cleared before login is started. finishActivityExcept spares this
        // activity so it can still launch login, and the closing finish() removes it last.
        UserManager.get().logout();
        UserManager.get().saveAccountInfo(null);
        UserManager.get().saveAccessToken("");
        ActivityStack.finishActivityExcept(getClass());
        UserManager.get().login(SettingActivity.this);

        AppDatabase.getInstance(this).mailListBeanDao().deleteAll();

        ToastUtil.showToast(getString(R.string.str_logout_success));
        finish();
    }

    @Override
    public void onUserLogoutSuccess() {
        // This is the same teardown as onLoginOutSuccess; only the toast text differs.
        UserManager.get().logout();
        UserManager.get().saveAccountInfo(null);
        UserManager.get().saveAccessToken("");
        ActivityStack.finishActivityExcept(getClass());
        UserManager.get().login(SettingActivity.this);

        AppDatabase.getInstance(this).mailListBeanDao().deleteAll();

        ToastUtil.showToast(getString(R.string.str_user_logout_success));
        finish();
    }

    @Override
    public void onRemainQuota(Integer remainQuota) {

        // A quota of 3, for example, gives only a toast and no deletion. A quota of 0 or less
        // shows a confirmation, and confirming it calls UserLogOut with the token, which leads to
        // onUserLogoutSuccess.
        if(remainQuota > 0){
            ToastUtil.showToast(getString(R.string.str_user_logout_tips1));
        }else{
            DialogUtils.showDefaultDialog(this, getString(R.string.str_user_logout_tips2), new OnDialogSelectListener() {
                @Override
                public void confirm() {
                    loginOutViewModel.UserLogOut(UserManager.get().getAccessToken());
                }

                @Override
                public void cancel() {

                }
            });
        }

    }
}
