/*
 * Registration screen that checks the phone number, password, SMS code and agreement checkbox
 * before passing them to a registration view model, and that requests SMS codes through a second
 * view model. Both view models report back through the listener methods this activity implements:
 * onSucessSmsCode starts a 60-second countdown on the send button, and onRegisterSuccess opens the
 * login screen. The countdown's Disposable is the only shared state that outlives a callback, and
 * onDestroy disposes it.
 */
package com.valrinix.xmd.view.acitvity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.databinding.ActivityRegisterBinding;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.dialog.SmsDialog;
import com.valrinix.xmd.view.listener.RegisterListener;
import com.valrinix.xmd.view.listener.SmsSendCodeListener;
import com.valrinix.xmd.viewmodel.RegisterMode;
import com.valrinix.xmd.viewmodel.SmsCodeImageModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> implements SmsSendCodeListener, RegisterListener {
    private SmsCodeImageModel smsCodeImageModel;  //获取短信验证码viewmodel
    private SmsDialog dialog;       //滑动验证dialog
    /**
     * Sets both how many ticks the countdown emits and the first number shown, so changing it
     * changes both.
     */
    private int smsIntervalTime = 60;  //规定的时间间隔
    private Disposable subscribe; //订阅者
    private RegisterMode registerMode; //注册功能viewmodel
    private boolean isOpenEye = false;  //是否打开密码眼

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(ActivityRegisterBinding viewDataBing) {
        // NewInstanceFactory builds the view model with its no-argument constructor, and the
        // provider scopes it to this activity.
        smsCodeImageModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SmsCodeImageModel.class);
        // Registering this activity is what lets a successful send reach onSucessSmsCode and start
        // the countdown.
        smsCodeImageModel.setSmsSendCodeListener(this);


        registerMode = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RegisterMode.class);
        registerMode.setRegisterListener(this);

        //弹框实例化
        dialog = SmsDialog.getInstance(this);


        // The initial icon matches isOpenEye being false, so the first tap shows the password.
        mbind.showHidden.setBackgroundResource(R.drawable.icon_register_no);


        indata();

        mbind.tvLoginAgreementHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the hint text toggles the same checkbox that ClickRegisterBt requires to
                // be checked.
                mbind.checkBox.setChecked(!mbind.checkBox.isChecked());
            }
        });

        mbind.tvLoginYhtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(RegisterActivity.this, "https://www.agreements.example/html/yongfuxieyi.html","用户条款");
            }
        });
        mbind.tvLoginYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(RegisterActivity.this, "https://www.agreements.example/html/yinsi.html","隐私协议");
            }
        });
    }

    private void indata(){
        mbind.showHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag, icon and transformation method always change together, so the icon
                // shows the current visibility.
                if(!isOpenEye){
                    mbind.showHidden.setBackgroundResource(R.drawable.icon_register_chom);
                    isOpenEye = true;
                    mbind.editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());    //选择状态，显示明文--设置为可见的密码
                }else {

                    mbind.showHidden.setBackgroundResource(R.drawable.icon_register_no);
                    isOpenEye = false;
                    mbind.editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());    //默认状态隐藏密码
                }
            }
        });
    }



    //发送短信
    public void onClickSendSms(View view) {

        //条件过滤
        if(StringUtils.isEmpty(mbind.editPhone.getText().toString().trim())){
            ToastUtil.showToast("请输入手机号!");
            return;
        }
        // Length is checked on the trimmed text, like the emptiness check and the sent number.
        if(mbind.editPhone.getText().toString().trim().length()!=11){
            ToastUtil.showToast("请正确输入手机号!");
            return;
        }

        // The literal "register" is sent together with the trimmed number that passed both checks
        // above.
        smsCodeImageModel.SendSMS(mbind.editPhone.getText().toString().trim(),"register");  //发送短信
    }


    private void sendImage(int value){
        // Sends the trimmed phone text as it is now, without the emptiness or length checks that
        // onClickSendSms applies.
        smsCodeImageModel.SmsCodeImage(mbind.editPhone.getText().toString().trim(),value);   //滑动图片渠道
    }

    /**
     * 短信发送成功功能
     */
    @Override
    public void onSucessSmsCode() {

        // The slide-verification dialog is closed before the countdown starts.
        dialog.dismiss();   //关闭滑动验证框

        countDownTimer();   //倒计时功能

    }


    /**
     * 倒计时功能
     */

    private void countDownTimer(){

        // Clicks stay blocked until the completion handler runs, so another SMS cannot be
        // requested mid-countdown.
        mbind.loginSendSms.setClickable(false);

        // Emits 0..59 once per second starting immediately, so the button shows 60s down to 1s;
        // the completion handler then restores the label and re-enables clicking. The Disposable
        // is kept in subscribe and disposed in onDestroy.
        subscribe = Flowable.intervalRange(0, smsIntervalTime, 0, 1, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // intervalRange emits on its own timer thread, and doOnNext runs upstream
                        // of observeOn, so runOnUiThread is what lets these view changes run on
                        // the main thread.
                        runOnUiThread(() -> {
                            mbind.loginSendSms.setText(smsIntervalTime-aLong+"s");
                            mbind.loginSendSms.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.color_assist));
                        });

                    }
                })   //倒计时
                .doOnComplete(() -> runOnUiThread(() -> {
                    mbind.loginSendSms.setText("获取验证码");
                    mbind.loginSendSms.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.color_btn_bg));
                    mbind.loginSendSms.setClickable(true);
                    mbind.loginSendSms.setClickable(true);
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();   //调度器

    }

    //提交注册
    public void ClickRegisterBt(View view) {
        // Both fields are trimmed, so " 123456 " counts as a 6-character password and is sent
        // without the spaces.
        String pwd =mbind.editPwd.getText().toString().trim();
        String phone =mbind.editPhone.getText().toString().trim();

        if(StringUtils.isEmpty(phone)){
            ToastUtil.showToast("请输入手机号!");
            return;
        }
        if(phone.length()!=11){
            ToastUtil.showToast("请正确输入手机号!");
            return;
        }
        if(StringUtils.isEmpty(pwd)){
            ToastUtil.showToast("请输入密码!");
            return;
        }
        // The bounds are inclusive: 5 characters is rejected, while 6 and 12 are accepted.
        if(pwd.length()<6||pwd.length()>12){
            ToastUtil.showToast("请输入6到12位的密码!");
            return;
        }
        if(StringUtils.isEmpty(mbind.editCode.getText().toString().trim())){
            ToastUtil.showToast("请输入手机验证码!");
            return;
        }

        // The agreement check runs last, so field errors are reported before the agreement prompt.
        if(!mbind.checkBox.isChecked()){
            ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
            return;
        }

        //注册
        registerMode.registerAccount(phone,pwd,mbind.editCode.getText().toString().trim());


    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess() {

        ToastUtil.showToast("注册成功，请登录进入app");

        // The login screen is opened, but this activity is not finished here.
        LoginActivity.start(RegisterActivity.this);

    }

    //点击事件
    public void ClickBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // subscribe is null if no SMS was ever sent successfully, because only countDownTimer
        // assigns it.
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }
}
