/*
 * Shows and submits the signed-in user's real-name identity verification. initView binds the
 * views, styles the system bars, then calls indata, which requests the current status and wires
 * the submit and back buttons. getCertStatus and submitCert follow the same pattern: show a
 * loading dialog, send a request, and dismiss the dialog in both the success and failure
 * callbacks. A result code of 20000 counts as verified, and the returned CertBean fills the status
 * text and both input fields. The CertListener methods are empty, so results are handled only by
 * the request callbacks.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.enteny.CertBean;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.databinding.ActivityCertBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.IdCardUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.CertListener;

public class CertActivity extends BaseActivity<ActivityCertBinding> implements CertListener {
    /**
     * Starts the screen with a plain intent and no flags, so the given context must be able to
     * start an activity on its own.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CertActivity.class);
        context.startActivity(intent);
    }

    /**
     * The view fields stay null until ButterKnife.bind(this) runs in initView.
     */
    @BindView(R.id.cert_activity_re)
    RelativeLayout relativeLayout;

    @BindView(R.id.back_image)
    ImageView back_image;

    @BindView(R.id.cert_status)
    TextView cert_status;

    @BindView(R.id.submit_bt)
    TextView submit_bt;

    @BindView(R.id.edit_id)
    EditText edit_id;

    @BindView(R.id.edit_name)
    EditText  edit_name;

    @Override
    protected void initView(ActivityCertBinding binding) {
         // Binding has to come first because setTitleBar reads relativeLayout and indata uses
         // submit_bt, back_image and the text fields.
         ButterKnife.bind(this);
         setTitleBar();
         indata();
    }

    private void indata() {
        // The status is requested as soon as the screen opens, using the id of the account stored
        // in UserManager.
        getCertStatus(UserManager.get().getAccountInfo().getId());
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number comes from the stored account, not from any input field; the
                // name and id number are read from the fields at the moment of the click.
                submitCert(UserManager.get().getAccountInfo().getPhone(),edit_name.getText().toString(),edit_id.getText().toString());
            }
        });

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onGetStatus() {

    }


    @Override
    public void onSuccessSubmit(LoginBens bens) {

    }

    @Override
    public void onFail() {

    }


    /**
     * Shows a loading dialog that the success or failure callback dismisses; a failure also shows a
     * toast.
     */
    public void getCertStatus(Integer UserId) {
        showLoadingDialog("\u52a0\u8f7d\u4e2d...");
        HttpClient.
                Builder().url("api/user/getCert").
                params("userid", UserId).
                build().get().request(new ISuccess<Result<CertBean>>() {
            @Override
            public void success(Result<CertBean> data) {
                dismissLoadingDialog();
                // Any code other than 20000 shows the second status text and leaves both fields as
                // they are.
                if(data.getCode()==20000){
                   cert_status.setText("\u5df2\u8ba4\u8bc1");
                   // Both fields are overwritten with the server's copy, so a verified user sees
                   // the saved id number and name.
                   edit_id.setText(data.getData().getIdcard());
                   edit_name.setText(data.getData().getRealname());
                }else {
                    cert_status.setText("\u672a\u8ba4\u8bc1");
                }
            }

            @Override
            public void failure(Throwable throwable) {
                dismissLoadingDialog();
                ToastUtil.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    public void submitCert(String phone,String realname,String idcard) {
        // A malformed id number is rejected before the loading dialog appears or any request is
        // sent.
        if(!IdCardUtils.isValidatedAllIdcard(idcard)){
            ToastUtil.showToast("\u8eab\u4efd\u8bc1\u683c\u5f0f\u4e0d\u5408\u6cd5");
            return;
        }
        showLoadingDialog("\u52a0\u8f7d\u4e2d...");
        // The user id is taken from the stored account, not from the phone parameter.
        HttpClient.
                Builder().url("api/user/submitCert").
                params("userid",UserManager.get().getAccountInfo().getId()).
                params("phone",phone).
                params("realname",realname).
                params("idcard",idcard).
                build().post().request(new ISuccess<Result<CertBean>>() {
            @Override
            public void success(Result<CertBean> data) {
                dismissLoadingDialog();
                if(data.getCode()==20000){
                    cert_status.setText("\u5df2\u8ba4\u8bc1");
                    edit_id.setText(data.getData().getIdcard());
                    edit_name.setText(data.getData().getRealname());
                    ToastUtil.showToast("\u8eab\u4efd\u8ba4\u8bc1\u5df2\u901a\u8fc7");
                }else {
                    // On a non-20000 code the server's own message is shown, and the status text
                    // and fields are left unchanged.
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void failure(Throwable throwable) {
                dismissLoadingDialog();
                ToastUtil.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * The title layout is pushed below the status bar, and keyboard handling is enabled for the
     * two input fields; relativeLayout must already be bound.
     */
    public void setTitleBar() {
        /**
         * 初始化UI状态
         * */
        ImmersionBar.with(CertActivity.this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .titleBarMarginTop(relativeLayout)
                .init();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert;
    }
}
