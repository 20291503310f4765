/*
 * Fills the "mine" screen from the locally stored account and routes its rows to the profile,
 * verification, settings and web screens. The account is read from UserManager, both when the view
 * is created and on each resume, and indata copies its fields into the bound views. indata also
 * sends the account token to UserInfoModel. That model calls back into onUserInfo, which can only
 * reveal the recommendation row and never hides it.
 */
package com.valrinix.xmd.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseFragment;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.UserInfoBean;
import com.valrinix.xmd.databinding.FragmentMineBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.glide.GlideUtils;
import com.valrinix.xmd.view.acitvity.CertActivity;
import com.valrinix.xmd.view.acitvity.PersonDataActivity;
import com.valrinix.xmd.view.acitvity.SettingActivity;
import com.valrinix.xmd.view.acitvity.WebActivity;
import com.valrinix.xmd.view.listener.UserInfoListener;
import com.valrinix.xmd.viewmodel.UserInfoModel;

public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener, UserInfoListener {

    private UserInfoModel userInfoModel;
    /**
     * Cached account snapshot, re-read before each indata call; when it is null, indata only wires
     * the view model.
     */
    private LoginBens loginBens;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(FragmentMineBinding binding) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .statusBarColor(R.color.white)
                .init();
        loginBens = UserManager.get().getAccountInfo();
        indata();
        setClickListener();
    }

    @Override
    public void lazyload() {

    }

    /**
     * Re-applies the status and navigation bar styling when the fragment is shown again after
     * being hidden; unlike initView, it leaves the navigation bar colour alone.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarDarkIcon(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }


    /**
     * The avatar and the personal row open the same screen; each click is dispatched through
     * onClick by view id.
     */
    private void setClickListener() {
        mbind.rbMineHeadImg.setOnClickListener(this);
        mbind.userPerson.setOnClickListener(this);
        mbind.userCert.setOnClickListener(this);
        mbind.userSetting.setOnClickListener(this);
        mbind.userTj.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here means changes to the stored account made while another screen was on top
        // are shown on return.
        loginBens = UserManager.get().getAccountInfo();
        indata();
    }

    private void indata() {
        // With the same owner, ViewModelProvider returns the cached instance, so repeated indata
        // calls reuse one model and re-register this fragment as its listener.
        userInfoModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(UserInfoModel.class);
        userInfoModel.setUserInfoListener(this);
        if (loginBens == null) return;
        if (!StringUtils.isEmpty(loginBens.getAvatar()))
            GlideUtils.loadImageView(getContext(), loginBens.getAvatar(), mbind.rbMineHeadImg, R.drawable.default_avatar);
        if (!StringUtils.isEmpty(loginBens.getNickname()))
            mbind.userNickname.setText(loginBens.getNickname());
        else mbind.userNickname.setText("完善个人资料");
        // Sex 1 shows the male icon and 2 the female icon; any other value leaves the previous
        // background in place.
        if (!ObjectUtils.isEmpty(loginBens.getSex())){
            if (loginBens.getSex() == 1){
                mbind.userSexImage.setBackgroundResource(R.drawable.icon_sex_man);
            }else if (loginBens.getSex() == 2){
                mbind.userSexImage.setBackgroundResource(R.drawable.icon_sex_gril);
            }
        }
        mbind.usernameId.setText(String.valueOf(loginBens.getUserNumber()));
        mbind.userPhone.setText(loginBens.getPhone());
        // An empty city leaves whatever text the view already holds.
        if (!StringUtils.isEmpty(loginBens.getCity())){
            mbind.userCity.setText(loginBens.getCity());
        }
        // Status 1 hides the recommendation row and its divider, and 2 shows both; other values
        // leave them unchanged.
        if (loginBens.getStatus()==1){
            mbind.userTj.setVisibility(View.GONE);
            mbind.userTjLine.setVisibility(View.GONE);
        }else if (loginBens.getStatus()==2){
            mbind.userTj.setVisibility(View.VISIBLE);
            mbind.userTjLine.setVisibility(View.VISIBLE);
        }
        // The reply arrives in onUserInfo, which may show the recommendation row again even after
        // status 1 hid it here.
        userInfoModel.userInfo(loginBens.getToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_mine_head_img://个人信息
                PersonDataActivity.start(getContext());
                break;
            case R.id.user_person://个人信息
                PersonDataActivity.start(getContext());
                break;
            case R.id.user_cert://实名认证
                CertActivity.start(getContext());
                break;
            case R.id.user_setting://用户设置
                SettingActivity.start(getContext());
                break;
            case R.id.user_tj://我的推荐
                // Reads the id and access token fresh from UserManager rather than from the cached
                // loginBens.
                String url = "https://app.agent-host.example/boxmatch/static/agent.html?agentid=" + UserManager.get().getAccountInfo().getId() + "&token="+UserManager.get().getAccessToken();
                WebActivity.start(getContext(),url,"我的推荐");
                break;
        }
    }

    @Override
    public void onUserInfo(UserInfoBean infoBean) {
        // Only type 2 acts here; other types and a null bean leave the row's visibility as indata
        // set it.
        if (infoBean != null)
            if (infoBean.getType() == 2)
            mbind.userTj.setVisibility(View.VISIBLE);
    }
}
