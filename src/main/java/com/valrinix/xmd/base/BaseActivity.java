/*
 * Base activity that binds a data-bound layout, styles the system bars and tracks each live
 * instance in ActivityStack. onCreate runs in a fixed order: super with or without saved state, a
 * launcher check that may finish early, layout binding, bar styling, the subclass's initView, then
 * registration. onDestroy closes the loading dialog and unregisters the instance.
 */
package com.valrinix.xmd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.view.dialog.MyProgressDialog;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T mbind;

    private MotionEvent lastDown;

    protected abstract int getLayoutId();

    protected abstract void initView(T mbind);

    protected boolean isNeedInterceptDoubleClick() {
        return true;
    }

    private MyProgressDialog waitDialog;

    /**
     * 是否需要保存数据
     */
    public boolean isNeedSaveData() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unless a subclass returns true, null is passed, so saved fragment and view state is not
        // restored.
        if (isNeedSaveData()) {//重写，可以保存数据
            super.onCreate(savedInstanceState);
        } else {
            super.onCreate(null);
        }

        // A MAIN/LAUNCHER intent reaching an activity that is not its task's root finishes it
        // before any layout is bound or the instance is registered.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }


        mbind = DataBindingUtil.setContentView(this, getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initStatusBar();

        initView(mbind);

        ActivityStack.addActivity(BaseActivity.this);
    }

    /**
     * Gives a white status bar with dark icons and pushes the given view down by the status bar
     * height through its top margin.
     */
    public void setTitleBar(View view) {
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .titleBarMarginTop(view)
                .init();
    }

    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent).init();
    }


    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        ActivityStack.removeActivity(BaseActivity.this);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores nonRoot and always passes true, so the task moves back even when this activity
        // is not its root.
        return super.moveTaskToBack(true);
    }


    /**
     * msg is used only when the dialog is first created; later calls reuse that dialog and show
     * its first message.
     */
    public void showLoadingDialog(String msg) {
        if (null == waitDialog) {
            waitDialog = new MyProgressDialog(BaseActivity.this, msg);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
