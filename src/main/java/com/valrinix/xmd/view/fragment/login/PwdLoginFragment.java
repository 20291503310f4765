/*
 * Password-login fragment that binds fragment_login_pwd through BaseFragment; initView and
 * lazyload are empty, so the screen shows only what that layout defines.
 */
package com.valrinix.xmd.view.fragment.login;

import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseFragment;
import com.valrinix.xmd.databinding.FragmentLoginPwdBinding;

public class PwdLoginFragment extends BaseFragment<FragmentLoginPwdBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    protected void initView(FragmentLoginPwdBinding dataBind) {

    }

    @Override
    public void lazyload() {

    }
}
