/*
 * A purchase screen where the user picks a count with plus and minus buttons, and moneyText shows
 * the total, unit price times count. The unit price comes from StartPayModel.getPrice into
 * onPrice. Pay reads the shown total back as text and asks WxPayModel for payment parameters,
 * which onPayParameter passes to WXService. The screen registers with EventBus in initView, closes
 * when a PaySuccessEvent arrives on the main thread, and unregisters in onDestroy.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.databinding.ActivityStartPayBinding;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.wx.PayParameterBean;
import com.valrinix.xmd.utils.wx.PaySuccessEvent;
import com.valrinix.xmd.utils.wx.WXService;
import com.valrinix.xmd.view.listener.StartPayListener;
import com.valrinix.xmd.view.listener.WxPayListener;
import com.valrinix.xmd.viewmodel.StartPayModel;
import com.valrinix.xmd.viewmodel.WxPayModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartPayActivity extends BaseActivity<ActivityStartPayBinding> implements StartPayListener, WxPayListener {


    private StartPayModel startPayModel;
    private WxPayModel wxPayModel;

    /**
     * Both values start at zero, so the total reads 0 until a price arrives and the count is
     * raised.
     */
    private int prices =  0;
    private int number =  0;


    public static void start(Context context){
        Intent intent = new Intent(context, StartPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_start_pay;
    }

    @Override
    protected void initView(ActivityStartPayBinding binding) {
        EventBus.getDefault().register(this);

        startPayModel  = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(StartPayModel.class);
        startPayModel.setStartPayListener(this);

        wxPayModel  = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WxPayModel.class);
        wxPayModel.setWxPayListener(this);

        startPayModel.getPrice();


        mbind.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below zero. For example, at price 5 and count 2, minus
                // gives count 1 and total 5.
                if(number>0){
                    number--;
                    mbind.resultText.setText(String.valueOf(number));
                    int  result = (prices)*(number);
                    mbind.moneyText.setText(String.valueOf(result));
                }else{
                    ToastUtil.showToast("");
                }
            }
        });
        mbind.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                mbind.resultText.setText(String.valueOf(number));
                int  result = (prices)*(number);
                mbind.moneyText.setText(String.valueOf(result));
            }
        });
        mbind.payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount sent is the text in moneyText, not a new calculation, so it always
                // matches what the user sees.
                String price =  mbind.moneyText.getText().toString().trim();
                wxPayModel.getPrice(Integer.valueOf(price));
            }
        });

    }



    public void onClickBackImage(View view){
        finish();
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
    public void onPrice(Integer prices) {
            // The total is recalculated with the current count, so a price that arrives after some
            // taps still shows correctly; count 3 at price 10 shows 30.
            this.prices = prices;
            mbind.moneyText.setText(String.valueOf(this.prices*number));
    }

    @Override
    public void onPayParameter(PayParameterBean bean) {
        WXService.getInstance().startWxPay(bean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event){
        finish();
    }
}
