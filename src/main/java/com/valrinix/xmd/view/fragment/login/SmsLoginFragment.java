/*
 * SMS-login fragment that binds fragment_sms_login through BaseFragment; initView and lazyload are
 * empty, so only the layout's own content appears.
 */
package com.valrinix.xmd.view.fragment.login;

import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseFragment;
import com.valrinix.xmd.databinding.FragmentSmsLoginBinding;

public class SmsLoginFragment extends BaseFragment<FragmentSmsLoginBinding> {
    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public SmsLoginFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_login;
    }

    @Override
    protected void initView(FragmentSmsLoginBinding dataBind) {

    }

    @Override
    public void lazyload() {

    }
}
