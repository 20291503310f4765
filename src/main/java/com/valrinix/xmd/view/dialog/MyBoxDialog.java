/*
 * Shows a box dialog with a remaining count, a title and a flow of matched user avatars, and
 * reports button presses to an OnClickMyBoxDialogListener. setData resets the matches and shows
 * the dialog. setNewData, setFailData and setPaySuccessData then update the count, and setNewData
 * also appends one match. Each of these ends in initData, which rewrites the count and button
 * label and, when there are matches, rebuilds the avatar adapter from listBeans.
 */
package com.valrinix.xmd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinix.xmd.R;
import com.valrinix.xmd.bens.enteny.MatchListBean;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.glide.GlideUtils;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.listener.OnClickMyBoxDialogListener;
import com.valrinix.xmd.wight.flow.AutoFlowLayout;
import com.valrinix.xmd.wight.flow.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBoxDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView nubmer_id;
    private TextView dissable_text;
    /**
     * Remaining count shown in nubmer_id; it decides the button label and which listener method a
     * click fires.
     */
    private int numbers = 0;
    private TextView my_box_bt;
    private OnClickMyBoxDialogListener listener;
    /**
     * Starts as an empty bean so initData can read a name before setData supplies one.
     */
    private MyBoxBean beans = new MyBoxBean();
    private AutoFlowLayout linear_lay;
    private List<MatchListBean> listBeans = new ArrayList<>();
    private TextView my_box_title;

    public MyBoxDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
    }

    public static MyBoxDialog getInstance(Context context) {
        return new MyBoxDialog(context);
    }

    public void setData(int number, MyBoxBean myBoxBean, OnClickMyBoxDialogListener listener) {
        this.numbers = number;
        this.beans = myBoxBean;
        this.listener = listener;
        // On a fresh dialog the list is empty, so linear_lay is not touched before onCreate has
        // found it.
        if (listBeans.size() > 0) {
            listBeans.clear();
            linear_lay.clearViews();
        }
        // show() must come first: on the first call it runs onCreate, which finds the views that
        // initData writes to.
        show();
        initData();
    }

    public void setNewData(int number, MatchListBean listBean) {
        // Stores one less than the count passed in, so a number of 3 is shown as 2.
        this.numbers = number - 1;

        if (listBean != null && !StringUtils.isEmpty(listBean.getAvatar())) {
            Log.e("sssssss", "ssssssURL:" + listBean.getAvatar());
        }

        // A null listBean is not added, since the item views read its avatar.
        if (listBean != null) {
            listBeans.add(listBean);
        }
        initData();
    }

    public void setFailData(int number) {
        this.numbers = number;
        initData();
    }

    public void setPaySuccessData(int number) {
        this.numbers = number;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_my_box);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = 400;
        getWindow().setAttributes(layoutParams);
        initView();
        initData();

    }

    private void initData() {
        if (!StringUtils.isEmpty(beans.getName())) {
            my_box_title.setText(beans.getName());
        }

        dissable_text.setOnClickListener(this);
        nubmer_id.setText(String.valueOf(numbers));
        // A negative count matches neither branch and keeps the previous label.
        if (numbers == 0) {
            my_box_bt.setText("补充剩余名额");
        } else if (numbers > 0) {
            my_box_bt.setText("我要匹配");
        }
        my_box_bt.setOnClickListener(this);

        if (listBeans.size() > 0) {
            // A new adapter is built from the whole listBeans on each call, so every avatar is
            // inflated and loaded again.
            linear_lay.setAdapter(new FlowAdapter(listBeans) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_flowlayout, null, false);
                    ImageView image_head = view.findViewById(R.id.image_head);
                    GlideUtils.loadRoundedImage(MyBoxDialog.this.getContext(), listBeans.get(position).getAvatar(), image_head, 5);
                    return view;
                }
            });

            linear_lay.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    Log.e("sssssss", "ssssssss" + listBeans.get(position).getUserid());
                    // The chat id is the user id with "bm" in front, passed to ChatActivity
                    // together with the value 1.
                    String number_id = "bm"+listBeans.get(position).getUserid();
                    ChatActivity.actionStart(context, number_id, 1);
                }
            });
        }

    }

    /**
     * Returns null until onCreate has run initView.
     */
    public AutoFlowLayout getLinearLay() {

        return linear_lay;
    }

    private void initView() {
        nubmer_id = findViewById(R.id.nubmer_id);
        dissable_text = findViewById(R.id.dissable_text);
        my_box_bt = findViewById(R.id.my_box_bt);
        linear_lay = findViewById(R.id.linear_lay);
        my_box_title = findViewById(R.id.my_box_title);
    }

    /**
     * Time of the last tap on my_box_bt, whether it was accepted or ignored.
     */
    private long lastTouchTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dissable_text:
                dismiss();
                break;
            case R.id.my_box_bt:
                if (listener != null) {
                    long currentTime = System.currentTimeMillis();
                    // An ignored tap also moves lastTouchTime, so steady tapping stays blocked.
                    // After an accepted tap, further taps at 500 ms and 1200 ms are both ignored,
                    // since each comes less than 1000 ms after the one before.
                    if ((currentTime - lastTouchTime) < 1000) {
                        lastTouchTime = System.currentTimeMillis();
                        return;
                    }
                    if (numbers > 0) {
                        // The cap of eight counts the avatars already in listBeans, not numbers.
                        if (listBeans.size() >= 8) {

                            ToastUtil.showToast("每次弹窗最多可匹配8个用户，可关闭弹窗后再继续");
                        } else {

                            my_box_bt.setText("正在匹配中...");
                            listener.onSuccessMatch(beans, numbers);
                        }
                    } else if (numbers == 0) {
                        listener.onSuccessPay();
                    }
                    lastTouchTime = System.currentTimeMillis();
                }
                break;

        }
    }
}
