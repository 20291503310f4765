/*
 * Report screen that reads the target user and a report category from its Intent, preselects that
 * category in a spinner and posts the chosen category and typed text to the report endpoint. The
 * spinner listener stores the selected position as a string, and submitReport rejects position 0
 * or empty text before sending. A server code of 20000 closes the screen, and any other code shows
 * the server's message. The screen also pads its root layout by the navigation-bar height and
 * tints the system bars. An inner adapter shows a three-column grid of ImgFile entries that loadUI
 * builds from photos.
 */
package com.valrinix.xmd.view.acitvity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.client.HttpClient;
import com.valrinix.xmd.R;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.result.Result;
import com.valrinix.xmd.utils.KeyBoardUtils;
import com.valrinix.xmd.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ReportActivity extends AppCompatActivity {
    private String TAG = "ReportActivity";

    imgAdapter adapter;
    private ImageButton btn_add;
    private RecyclerView rv_img;
    List photos;
    /**
     * Holds the ImgFile entries shown by the grid; the adapter keeps this same list object.
     */
    List<ImgFile> list;
    String[] fieldName;
    File[] fields;
    Handler handler;
    private Spinner spinner_report_type;
    private Context mContext = this;
    private Button save_content_btn;
    private EditText content;
    private String report_type;
    private TextView tv_img_msg;
    private ImageView back_image;
    private LinearLayout linearLayout;


    /**
     * One grid entry: a display name and the image source that Glide loads and that a click passes
     * on as the "url" extra.
     */
    class ImgFile {
        private String fileName;
        private String fileSrc;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSrc() {
            return fileSrc;
        }

        public void setFileSrc(String fileSrc) {
            this.fileSrc = fileSrc;
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        linearLayout = findViewById(R.id.report_activity_ll);
        // Must run after linearLayout is looked up, because it pads that view.
        addBottomPadding(true);
        // Also depends on linearLayout, which ImmersionBar offsets below the status bar.
        setTitleBar();
        String touserid = getIntent().getStringExtra("touserid");
        // Falls back to 0 when the Intent has no "objectid".
        Long objectid = getIntent().getLongExtra("objectid",0);
        String object_type = getIntent().getStringExtra("object_type");
        Integer type = getIntent().getIntExtra("type",0);

        Log.i(null,"reportActivity object_type===="+"||"+object_type);
        // Maps message codes to toasts: 0 means empty content, 1 means submitted and closes with
        // the exit transition, and 2 means a submit error.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Toast.makeText(mContext,"内容为空",Toast.LENGTH_SHORT).show();
                } else if(msg.what == 1) {
                    Toast.makeText(mContext,"已提交",Toast.LENGTH_SHORT).show();
                    finishAfterTransition();
                } else if(msg.what == 2){
                    Toast.makeText(mContext,"提交异常",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Keeps the soft keyboard hidden when the screen opens, even though the content field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        spinner_report_type = findViewById(R.id.spinner_report_type);
        if(type != null){
            // The Intent's "type" is used directly as a spinner position, and it defaults to 0
            // when absent.
            spinner_report_type.setSelection(type);
        }
        spinner_report_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(null,"spinner 选择的为" + position + "||" + spinner_report_type.getSelectedItem());
                // Stores the position as text, so position 3 becomes "3"; position 0 becomes "0",
                // which submitReport treats as no category.
                ReportActivity.this.report_type = String.valueOf(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        rv_img = findViewById(R.id.rv_img);
        content = findViewById(R.id.content);
        save_content_btn = findViewById(R.id.save_content_btn);
        save_content_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okhttp3.Callback callback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("IOException====" + e);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Message message = Message.obtain();
                        if (response.code() == 200){
                            String responses = response.body().string();
                        } else {
                            message.what = 2;
                        }
                        Log.i(null,"submit report 上传成功response====" + response);
                        handler.sendMessage(message);
                    }
                };
                Map<String, String> map = new HashMap<>();
                Log.i(null,"content==============" + content);
                map.put("content",content.getText().toString());
                Integer userid = UserManager.get().getAccountInfo().getId();
                // Submits the signed-in account id, the Intent's touserid as the reported object,
                // the spinner's stored position and the untrimmed content text.
                submitReport(UserManager.get().getAccountInfo().getId(),touserid,report_type,content.getText().toString());
            }
        });

        // 关闭页面按钮
        back_image = findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.finish();
            }
        });
    }



    /**
     * 提交举报
     * @param userId
     * @param touserid
     * @param report_type
     */
    public void submitReport(Integer userId, String touserid,String report_type,String content){

        // No request is made for a missing or "0" category or empty content; because content is
        // not trimmed, text made only of spaces passes.
        if (TextUtils.isEmpty(report_type) || report_type.equals("0") || TextUtils.isEmpty(content)){
            ToastUtil.showToast("举报分类或内容不能为空");
        } else {
            // The four values go out as POST parameters, and the success callback receives the
            // parsed Result.
            HttpClient.Builder()
                    .url("api/user/submitReport")
                    .params("userid",userId)
                    .params("objectid",touserid)
                    .params("type",report_type)
                    .params("content",content)
                    .build()
                    .post()
                    .request(new ISuccess<Result>() {
                        @Override
                        public void success(Result result) {
                            // 20000 is the only code treated as success, and the keyboard is
                            // hidden before the activity finishes.
                            if (result.getCode() == 20000){
                                ToastUtil.showToast("提交举报成功");
                                KeyBoardUtils.hideKeyboard(mContext);    // 隐藏键盘
                                ReportActivity.this.finish();
                            } else {
                                // Any other code shows the server's own message and keeps the
                                // screen open for another try.
                                ToastUtil.showToast(result.getMsg());
                            }
                        }
                    });

        }

    }



    public void setTitleBar(){  // 设置全局状态栏沉浸模式
        ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true) // 导航栏图标是深色，不写默认为亮色
                .navigationBarColor(R.color.transparent)  // 设置导航栏颜色
                .statusBarColor(R.color.white) // 设置状态栏颜色
                .keyboardEnable(true) // 解决软键盘与底部输入框冲突问题
                .titleBarMarginTop(linearLayout)
                .init();
    }

    /**
     * 根据Android版本, 设置底部预留虚拟按键高度
     *
     * @param padding
     */
    private void addBottomPadding(boolean padding) {
        // Below Android 4.4 the padding is left as the layout defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 如果Android版本不低于4.4
            if (padding) {
                // The navigation-bar height is used as the bottom padding; it is 0 when the system
                // dimension resource is not found.
                int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int barHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
                linearLayout.setPadding(0, 0, 0, barHeight);
            } else {
                // Passing false clears all padding, including any non-bottom padding from the
                // layout.
                linearLayout.setPadding(0, 0, 0, 0);
            }
        }
    }
    /**
     * Looks up the platform's status-bar height by resource name and returns 0 when that resource
     * is absent; it needs only a Context.
     */
    public static int getStatusBarHeight(Context context) { // 状态栏高度
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * Both branches post to the UI thread, so this can be called from a background thread.
     */
    public void loadUI() {
        // With no photos, the empty-state message is shown and the grid is left untouched.
        if (photos == null || photos.size() <= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_img_msg.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager layoutManager = new GridLayoutManager(ReportActivity.this,3);
                rv_img.setLayoutManager(layoutManager);
                // The list is created once, so each further call appends to the entries already
                // there.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Adds one entry per photo, named by its 1-based index, so 3 photos give "1", "2"
                // and "3"; only the name is set, not the source.
                for (int i = 0; i < photos.size(); i++) {
                    ImgFile imgFile = new ImgFile();
                    imgFile.setFileName(String.valueOf(i + 1));
                    list.add(imgFile);
                }
                // The adapter is created only once and holds the same list reference, so later
                // entries reach it through that shared list.
                if (adapter == null) {
                    adapter = new imgAdapter(list);
                }
                rv_img.setAdapter(adapter);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returning true marks every menu item as handled, and the home item also closes the
        // screen.
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Binds ImgFile entries for the three-column grid, loading each source through Glide into a
     * 300-by-300 centre-cropped image.
     */
    class imgAdapter extends RecyclerView.Adapter<ReportActivity.imgAdapter.ViewHolder> {
        private List<ImgFile> list;

        public imgAdapter(List<ImgFile> list) {
            this.list = list;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_img;
            TextView tv_name;
            View myView;

            public ViewHolder(View view) {
                super(view);
                myView = view;
            }
        }



        @Override
        public imgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            return null;
        }


        @Override
        public void onBindViewHolder(final imgAdapter.ViewHolder holder, int position) {
            final ImgFile img = list.get(position);

            Glide.with(ReportActivity.this).load(img.getFileSrc()).override(300,300)   //设置图片大小
                    .centerCrop().into(holder.iv_img);    //填充图片

            // 绑定点击事件
            holder.myView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ReportActivity.class);
                    intent.putExtra("url",img.getFileSrc());
                    // The shared-element transition uses the name "sharedView" and casts the
                    // view's context to Activity, so the item's view must come from an Activity
                    // context.
                    v.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation( (Activity) v.getContext(), v, "sharedView").toBundle());
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero items rather than throwing.
            return list == null ? 0 : list.size();
        }
    }

}
