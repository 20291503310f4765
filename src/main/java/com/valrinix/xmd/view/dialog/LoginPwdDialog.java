/*
 * Collects a password in a dialog pinned near the top of the window and hands it to an
 * OnClickLoginDialogListener. Callers create it with getInstance and call setData, which stores
 * the listener and shows the dialog; showing triggers onCreate, which inflates the layout and
 * wires the clicks. The confirm button checks the trimmed text and only then passes it on and
 * dismisses, while the close control just notifies the listener.
 */
package com.valrinix.xmd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.OnClickLoginDialogListener;

public class LoginPwdDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText login_pwd_edit;
    private TextView comment_bt;
    private FrameLayout close_iv;
    private OnClickLoginDialogListener listener;

    public LoginPwdDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;

    }

    public static LoginPwdDialog getInstance(Context context) {
        return new LoginPwdDialog(context);
    }

    /**
     * The listener must be set before show(), because onClick reads it; a later call replaces it.
     */
    public void setData(OnClickLoginDialogListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_nick_name);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        // Moves the window 400 pixels down from the top edge chosen by the gravity above.
        layoutParams.y = 400;
        getWindow().setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        login_pwd_edit = findViewById(R.id.login_pwd_edit);
        comment_bt = findViewById(R.id.comment_bt);
        close_iv = findViewById(R.id.close_iv);

        login_pwd_edit.setOnClickListener(this);
        comment_bt.setOnClickListener(this);
        close_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                if (listener != null) {
                    // The dialog does not dismiss itself here; closing is left to the listener.
                    listener.dismissCom();
                }
                break;
            case R.id.comment_bt:
                String pwd = login_pwd_edit.getText().toString().trim();

                if (StringUtils.isEmpty(pwd)) {
                    ToastUtil.showToast("请输入密码!");
                    return;
                }
                // Both bounds are inclusive and apply to the trimmed text, so "  abc123  " trims
                // to 6 characters and passes, while 13 characters get a toast and the dialog stays
                // open.
                if (pwd.length() < 6 || pwd.length() > 12) {
                    ToastUtil.showToast("请输入6到12位的密码!");
                    return;
                }

                if (listener != null) {
                    listener.onComment(pwd);
                }
                // Dismiss runs after the listener call, so the listener still sees the dialog
                // showing.
                dismiss();
                break;
        }
    }
}
