/*
 * A launch screen that routes the user by two stored states. Without the saved agreement flag it
 * opens AgreementActivity at once and stays open itself. With the flag, after two seconds it opens
 * MainActivity if a user is logged in, or LoginActivity if not, and then finishes. The delayed
 * runnable is kept in next so onDestroy can cancel it.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Intent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.MainActivity;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.databinding.ActivityStartPageBinding;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.AppGlobals;

public class StartPageActivity extends BaseActivity<ActivityStartPageBinding> {

    /**
     * ButterKnife.bind fills this field through StartPageActivity_ViewBinding.
     */
    @BindView(R.id.ll_start_page)
    RelativeLayout ll_start_page;

    private Runnable next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_page;
    }

    @Override
    protected void initView(ActivityStartPageBinding binding) {
        // Binds ll_start_page, which setTitleBar reads.
        ButterKnife.bind(this);
        setTitleBar();
        // A missing key reads as false, so a first run goes to the agreement screen.
        boolean agreementAccepted = MmkvUtils.getInstance().decode("isAgreement",false);
        if(agreementAccepted) {
            if (UserManager.get().isLogin()) {

                // The runnable sits on a shared handler; onDestroy removes it, so a screen closed
                // during the two-second delay starts no next screen.
                AppGlobals.getHandler().postDelayed(next = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(StartPageActivity.this, MainActivity.class);
                        StartPageActivity.this.startActivity(intent);
                        StartPageActivity.this.finish();
                    }
                }, 2000);

            } else {

                AppGlobals.getHandler().postDelayed(next = new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.start(StartPageActivity.this);
                        StartPageActivity.this.finish();
                    }
                }, 2000);
            }
        }else {
            // This branch does not call finish, so the start page stays beneath the agreement
            // screen and no runnable is posted.
            startActivity(new Intent(this,AgreementActivity.class));
        }
    }

    public void setTitleBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//默认为false，需设置为true  状态
                .navigationBarDarkIcon(true)//默认为false，需设置为true  导航 手机等距能
                .navigationBarColor(R.color.transparent)  //如果不设置默认为透明
                .statusBarColor(R.color.white)  //如果不设置默认为透明色
                .keyboardEnable(true)
                .titleBarMarginTop(ll_start_page)
                .init();
    }

    @Override
    protected void onDestroy() {
        // The pending runnable is removed before teardown, so a route posted earlier cannot fire
        // after the screen is gone.
        AppGlobals.getHandler().removeCallbacks(next);
        super.onDestroy();
    }


}
