/*
 * Static helpers that build and show one-off confirm or text-input dialogs and pass the user's
 * answer to a listener. Two of them use the MaterialDialog builder and need no layout. The rest
 * create an AlertDialog, move most windows toward the top, show it, and then replace its content
 * with an inflated layout whose buttons get click handlers. Input dialogs trim the typed text and
 * refuse empty text with a toast. Most buttons dismiss the dialog themselves, but the join and
 * delete confirms pass the dialog to the listener, which decides when to close it.
 */
package com.valrinix.xmd.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.valrinix.xmd.R;
import com.valrinix.xmd.utils.KeyBoardUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.listener.OnDialogDeteleListener;
import com.valrinix.xmd.view.listener.OnDialogJionListener;
import com.valrinix.xmd.view.listener.OnDialogListener;
import com.valrinix.xmd.view.listener.OnDialogSelectListener;
import com.valrinix.xmd.view.listener.OnDialogSelectNewListener;

/**
 * 自定义dialog
 */

public class DialogUtils {

    public static void showDefaultDialog(Context context, String title, final OnDialogSelectListener onDialogSelectListener) {
        // content puts the given text in the dialog body; the button labels are fixed here.
        new MaterialDialog.Builder(context)
                .content(title)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener may be null. When set, it hears confirm from the positive
                        // button and cancel from the negative one.
                        if (onDialogSelectListener != null) {
                            onDialogSelectListener.confirm();
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (onDialogSelectListener != null) {
                    onDialogSelectListener.cancel();
                }
            }
        })
                .build()
                .show();
    }

    public static void showSimpleDialog(Context context, String title, final OnDialogSelectNewListener onDialogSelectListener) {
        // A null context returns without showing anything.
        if (context == null){
            return;
        }

        // Not cancelable, so back and outside touches do not close it; the cancel button does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.theme_bg_dialog);
        // Only the content view is customized; the builder sets no title or buttons.
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple,null);
        dialog.setCancelable(false);
        // show runs before setContentView because the AlertDialog lays out its own content on
        // first show. Setting the view afterwards makes the inflated layout replace it.
        dialog.show();
        dialog.setContentView(view);

        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        final EditText dialog_editext = view.findViewById(R.id.dialog_editext);

        title_tv.setText(title);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogSelectListener != null){
                    onDialogSelectListener.cancel();
                }
                // Dismisses the dialog, then hides the keyboard that the text field may have
                // opened.
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(context);
            }
        });

        // Clearing this flag when the field gains focus lets the input method attach to this
        // window, so the soft keyboard can appear.
        dialog_editext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = dialog_editext.getText().toString().trim();
                // A field holding only spaces trims to empty, and the dialog stays open.
                if (StringUtils.isEmpty(s)){
                     ToastUtil.showToast("请输入内容");
                     return;
                }

                if (onDialogSelectListener != null){
                    // The listener runs before dismissal, while the dialog is still showing.
                    onDialogSelectListener.confirm(s);
                }
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(context);
            }
        });

    }

    /**
     * Like showSimpleDialog, but with no cancel button, placed near the top, and leaving dismissal
     * to the listener.
     */
    public static void showJionDialog(Context context, String title, final OnDialogJionListener onDialogSelectListener) {
        if (context == null){
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jion,null);
        builder.setCancelable(false);
        // The window attributes are set on the created dialog before show, so it first appears at
        // the top offset.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.y = 400; // 新位置Y坐标
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setContentView(view);

        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        final EditText dialog_editext = view.findViewById(R.id.dialog_editext);

        title_tv.setText(title);

        dialog_editext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = dialog_editext.getText().toString().trim();
                if (StringUtils.isEmpty(s)){
                    ToastUtil.showToast("请输入内容");
                    return;
                }

                if (onDialogSelectListener != null){
                    // The dialog is passed along because this handler never dismisses it; the
                    // listener has to close it.
                    onDialogSelectListener.confirm(s,dialog);
                }
                KeyBoardUtils.hideKeyboard(context);
            }
        });

    }

    /**
     * A confirm-and-cancel pair with no input field; both buttons close the dialog and hide the
     * keyboard.
     */
    public static void showContentDialog(Context context, final OnDialogListener onDialogSelectListener) {
        if (context == null){
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content,null);
        builder.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.y = 400; // 新位置Y坐标
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setContentView(view);

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null, because it is called without a check.
                onDialogSelectListener.confirm(v);
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(context);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(context);
            }
        });
    }

    /**
     * Built the same way as showContentDialog with a different layout. Here cancel only dismisses
     * and does not hide the keyboard.
     */
    public static void showDialog(Context context, final OnDialogListener onDialogSelectListener) {
        if (context == null){
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_quit,null);
        builder.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.y = 400; // 新位置Y坐标
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setContentView(view);

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogSelectListener.confirm(v);
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(context);
            }
        });
    }


    /**
     * pos and info are not read here. They go to the listener, together with the dialog, when
     * confirm is tapped.
     */
    public static void showDialogsDetele(Context context, int pos, EaseConversationInfo info , OnDialogDeteleListener onDialogSelectListener) {
        if (context == null){
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.theme_bg_dialog);
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_detele,null);
        builder.setCancelable(false);
          WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
          lp.gravity = Gravity.TOP;
          lp.y = 400; // 新位置Y坐标
         dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setContentView(view);

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the listener dismisses it through the handle it
                // receives.
                onDialogSelectListener.confirm(v,pos,info,dialog);
                KeyBoardUtils.hideKeyboard(context);
            }
        });
    }


    /**
     * A notice with a single button; the optional listener hears confirm from the positive button.
     */
    public static void showChgPassDialog(Context context, String title, final OnDialogSelectListener onDialogSelectListener) {
        new MaterialDialog.Builder(context)
                .content(title)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onDialogSelectListener != null) {
                            onDialogSelectListener.confirm();
                        }
                    }
                })
                .build()
                .show();
    }
}
