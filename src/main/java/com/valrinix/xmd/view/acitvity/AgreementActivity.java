/*
 * Consent screen for the user terms. Agreeing stores a persisted flag and posts an EventBus
 * message. It then opens the main screen if the user is logged in, or the login screen otherwise.
 * Disagreeing stores false and exits the app through ActivityStack. Two text links open the terms
 * and privacy pages in WebActivity. The view fields are filled by ButterKnife.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.MainActivity;
import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.eventMessage;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.stack.ActivityStack;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 服务协议页面
 */
public class AgreementActivity extends AppCompatActivity {

    /**
     * Holds this activity; it serves as the context for the intents and for the EventBus
     * unregister in onDestroy.
     */
    private Context mContext = this;
    @BindView(R.id.ll_agreement)
    RelativeLayout ll_agreement;
    @BindView(R.id.ag_agree)
    TextView btn_agree;

    @BindView(R.id.ag_disagree)
    TextView btn_disagree;
    @BindView(R.id.tv_login_yhtk)
    TextView tvLoginYhtk;
    @BindView(R.id.tv_login_ysxy)
    TextView tvLoginYsxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the compat delegate and theme are set up before the
        // layout is set and views are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding has to follow setContentView so that the ids exist; the listener setup below
        // dereferences the bound fields.
        ButterKnife.bind(this);
        setTitleBar();
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the event is posted and before the screen changes.
                MmkvUtils.getInstance().encode("isAgreement",true);
                // The event's type is the enum value's ordinal, so receivers compare ints;
                // reordering that enum would change the number sent.
                eventMessage message = new eventMessage(eventMessage.type.AGREE_USER_AGREEMENT.ordinal(),"同意用户协议");
                EventBus.getDefault().post(message);

                if (UserManager.get().isLogin()){
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }else {
                    LoginActivity.start(mContext);
                }
                // Finishing removes the consent screen, so back from the next screen does not
                // return here.
                finish();
            }
        });
        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvUtils.getInstance().encode("isAgreement",false);
                // Declining closes the whole app, not just this screen.
                ActivityStack.appExit();
            }
        });

        tvLoginYhtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(AgreementActivity.this,"https://www.terms.example/user-terms.html","用户条款");
            }
        });

        tvLoginYsxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(AgreementActivity.this,"https://www.terms.example/privacy.html","隐私协议");
            }
        });
    }

    public void setTitleBar(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .titleBarMarginTop(ll_agreement)
                .init();
    }

    //当某一个menu被选中时的回调函数
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button exits the app rather than going back; the method returns true for
        // every item, marking each one as handled.
        if( item.getItemId() == android.R.id.home){
            ActivityStack.appExit();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(mContext);
        super.onDestroy();
    }
}
