/*
 * Shows a dialog near the top of the screen where the user types a new nickname. setData stores
 * the callback and shows the dialog; the views are bound in onCreate on that first show.
 * Confirming trims the text. Empty text gets a toast and the dialog stays open; otherwise the
 * nickname goes to the callback and the dialog closes.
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
import com.valrinix.xmd.view.listener.OnClickChangeNickNameDialogListener;

public class ChangeNickNameDialog extends Dialog implements View.OnClickListener {

    private EditText login_pwd_edit;
    private TextView comment_bt;
    private FrameLayout close_iv;

    private Context context;
    private OnClickChangeNickNameDialogListener listener;

    public ChangeNickNameDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
    }

    /**
     * Returns a new dialog on every call; nothing is kept between calls.
     */
    public static ChangeNickNameDialog getInstance(Context context) {
        return new ChangeNickNameDialog(context);
    }

    /**
     * The listener is stored before show, so it is in place before any click can read it.
     */
    public void setData(OnClickChangeNickNameDialogListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nick_name_tow);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With TOP gravity, y is measured down from the top edge of the screen rather than from
        // the center.
        lp.gravity = Gravity.TOP;
        lp.y = 400; // 新位置Y坐标
        getWindow().setAttributes(lp);

        login_pwd_edit = findViewById(R.id.login_pwd_edit);
        comment_bt = findViewById(R.id.comment_bt);
        close_iv = findViewById(R.id.close_iv);

        // Clicks on the text field reach onClick but match no case, so they do nothing.
        login_pwd_edit.setOnClickListener(this);
        comment_bt.setOnClickListener(this);
        close_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv: {
                dismiss();
                break;
            }

            case R.id.comment_bt: {
                String nickname = login_pwd_edit.getText().toString().trim();

                // The text is trimmed first, so a name made only of spaces counts as empty.
                if (StringUtils.isEmpty(nickname)) {
                    ToastUtil.showToast("请修改昵称!");
                    return;
                }

                if (listener != null) {
                    listener.onChangeNickname(nickname);
                }
                dismiss();
                break;
            }
        }
    }
}
