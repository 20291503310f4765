/*
 * Shows an image challenge decoded from a Base64 data URI, with an answer field, and forwards user
 * actions to an OnClickSmsDialogListener. setData stores the URI and listener and shows the
 * dialog, and its onCreate decodes the stored image. setDataImage replaces the image later.
 * Confirm sends the trimmed answer, while close and change-one only notify the listener and leave
 * dismissal to it.
 */
package com.valrinix.xmd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.OnClickSmsDialogListener;

public class SmsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView sms_image;
    private EditText sms_edit;
    private TextView comment_bt;
    private TextView change_one;
    private FrameLayout close_iv;
    /**
     * Holds the data URI given to setData; setDataImage does not update it.
     */
    private String ImageURL;

    private OnClickSmsDialogListener listener;

    public SmsDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;

    }

    public static SmsDialog getInstance(Context context) {
        return new SmsDialog(context);
    }


    /**
     * Must be called before the first show, since onCreate decodes ImageURL right away.
     */
    public void setData(String url, OnClickSmsDialogListener listener) {
        this.ImageURL = url;
        this.listener = listener;
        show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_sms);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = 400;
        getWindow().setAttributes(layoutParams);

        initView();
        initData();

    }

    private void initView() {
        sms_image = findViewById(R.id.sms_image);
        sms_edit = findViewById(R.id.sms_edit);
        comment_bt = findViewById(R.id.comment_bt);
        close_iv = findViewById(R.id.close_iv);
        change_one = findViewById(R.id.change_one);

        comment_bt.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        change_one.setOnClickListener(this);
    }

    // The image arrives as a data URI; decode the Base64 part after the comma.
    private void initData() {
        // For "data:image/png;base64,AAAA" the split yields two pieces, and index 1 is "AAAA".
        String sevenBit = ImageURL.split(",")[1];
        byte[] decode = Base64.decode(sevenBit, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        sms_image.setImageBitmap(bitmap);
    }

    public void setDataImage(final String url) {
        // Posts the decode and image update onto the handler from AppGlobals, so the view is
        // changed on that handler's thread whatever thread calls this method.
        AppGlobals.getHandler().post(new Runnable() {
            @Override
            public void run() {
                String sevenBit = url.split(",")[1];
                byte[] decode = Base64.decode(sevenBit, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                sms_image.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                listener.onDialogDimss();
                break;
            case R.id.comment_bt:
                // A blank answer is stopped with a toast. Otherwise the same trimmed text is
                // passed on and the dialog stays open.
                if (StringUtils.isEmpty(sms_edit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入计算结果!");
                    return;
                }
                listener.onClickbt(sms_edit.getText().toString().trim());
                break;
            case R.id.change_one:
                // Only notifies the listener; the shown image changes only when setDataImage is
                // called.
                listener.onClickChangeOne();
                break;
        }
    }
}
