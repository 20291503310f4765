/*
 * Profile-editing screen that shows the stored account and saves each field separately when its
 * dialog is confirmed. initView must run before any click handler, because it creates the
 * PersonEditUserModel and the reused nickname and password dialogs that the handlers call.
 * Nickname, birthday, city and password are each sent through EditUserInfo along with the current
 * sex; the sex wheel sends the sex code alone. A new avatar is previewed locally, uploaded through
 * OssManager, and its URL is then sent with EditUserImageInfo. Province data from assets is parsed
 * once and handed to AddressDataUtil. Of the PersonEditUserListener callbacks, only logout does
 * any work.
 */
package com.valrinix.xmd.view.acitvity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.databinding.ActivityPersonDataBinding;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.network.alioos.OssManager;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.CheckUtil;
import com.valrinix.xmd.utils.ObjectUtils;
import com.valrinix.xmd.utils.StringUtils;
import com.valrinix.xmd.utils.TimeUtils;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.utils.camer.CameraImageBean;
import com.valrinix.xmd.utils.camer.RequestCodes;
import com.valrinix.xmd.utils.camer.XMFCamera;
import com.valrinix.xmd.utils.glide.GlideUtils;
import com.valrinix.xmd.view.city.AddressBeanNew;
import com.valrinix.xmd.view.city.AddressDataUtil;
import com.valrinix.xmd.view.city.AreaSelectBean;
import com.valrinix.xmd.view.dialog.ChangeNickNameDialog;
import com.valrinix.xmd.view.dialog.ChooseAreaDialog;
import com.valrinix.xmd.view.dialog.LoginPwdDialog;
import com.valrinix.xmd.view.listener.IEditTextChangeListener;
import com.valrinix.xmd.view.listener.OnClickChangeNickNameDialogListener;
import com.valrinix.xmd.view.listener.OnClickLoginDialogListener;
import com.valrinix.xmd.view.listener.PersonEditUserListener;
import com.valrinix.xmd.viewmodel.PersonEditUserModel;
import com.valrinix.xmd.wight.WheelView;
import com.valrinix.xmd.wight.WorksSizeCheckUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 个人资料修改
 */
public class PersonDataActivity extends BaseActivity<ActivityPersonDataBinding> implements PersonEditUserListener {

    /**
     * Items for the sex wheel; onClicksex clears and refills this list on each tap so entries
     * never pile up.
     */
    private ArrayList<String> sexList=new ArrayList<>();
    /**
     * The wheel's current choice, which the confirm button reads; showChoiceDialog and the wheel
     * listener write it.
     */
    private String selectText="";
    private ChangeNickNameDialog changeNickNameDialog;
    private PersonEditUserModel personEditUserModel;
    /**
     * Snapshot of the stored account taken in initView; indata reads it, and onClicksex refreshes
     * it before checking the sex.
     */
    private LoginBens accountInfo;
    private LoginPwdDialog loginPwdDialog;
    private String pwdchange="";
    private boolean pwdIsChange=false;
    private ChooseAreaDialog chooseAreaDialog;
    /**
     * Last non-empty area list returned by the area dialog.
     */
    private List<AreaSelectBean> areaList;
    /**
     * Used here only as the request code for the permission request; onActivityResult matches on
     * RequestCodes constants instead.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Photo location from CameraImageBean, kept after a camera result.
     */
    private Uri resultUri;
    /**
     * Sex code sent with nickname, birthday, city and password edits; getSexData refreshes it
     * before each of those calls.
     */
    private int sexName=0;
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonDataActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_data;
    }
    @Override
    protected void initView(ActivityPersonDataBinding binding) {
        // NewInstanceFactory builds the model through its no-argument constructor; registering
        // this activity as listener lets the model's results reach the callbacks at the end of the
        // class.
        personEditUserModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PersonEditUserModel.class);
        personEditUserModel.setUserInfoListener(this);
       accountInfo = UserManager.get().getAccountInfo();
        // Both dialogs are fetched once here and reused by every later tap.
        loginPwdDialog=LoginPwdDialog.getInstance(this);
        changeNickNameDialog=ChangeNickNameDialog.getInstance(this);
        // Fields are filled first, then the province data is loaded for later city picks.
        indata();
        indataCity();
        // Watches the city field so the save button's background follows whether it has text.
        new WorksSizeCheckUtil.textChangeListener(mbind.personDataSave)
                .addAllEditText(mbind.personDataCity);
        //根据输入内容切换保存按钮背景
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if(isHasContent){
                    mbind.personDataSave.setBackgroundResource(R.drawable.shape_login);
                }else {
                    mbind.personDataSave.setBackgroundResource(R.drawable.shape_bg_login);
                }

            }
        });
        getSexData();
    }

    /**
     * Reads the sex straight from UserManager rather than from accountInfo, so a sex saved earlier
     * in this screen is used. When ObjectUtils reports it empty, 0 is used, which indata displays
     * as no sex chosen.
     */
    private void getSexData(){
        int sex=UserManager.get().getAccountInfo().getSex();
        if(!ObjectUtils.isEmpty(sex)){
            sexName=sex;
        }else {
            sexName=0;
        }
    }

    /**
     * Reads provinces.json line by line into one string. Dropping the line breaks does not matter
     * to the JSON. Gson parses it into AddressBeanNew, and its region list is stored in the
     * AddressDataUtil singleton. On IOException the stack trace is printed and whatever text was
     * read is still parsed.
     */
    private void indataCity() {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream input = null;
        AssetManager assetManager = getResources().getAssets();
        try {
            input = assetManager.open("provinces.json");
            InputStreamReader inputStreamReader = new InputStreamReader(input);
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            inputStreamReader.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String response = stringBuilder.toString();
        Gson gson = new Gson();
        AddressBeanNew bean = gson.fromJson(response, AddressBeanNew.class);
        List<AddressBeanNew.RegionBean> regions = bean.getData();
        AddressDataUtil.getInstance().setAddressList(regions);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar text and navigation icons on a white status bar; titleBarMarginTop
        // pushes reLl below the status bar.
        ImmersionBar.with(this).
                statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.transparent)
                .titleBarMarginTop(mbind.reLl)
                .statusBarColor(R.color.white)
                .init();
    }
    public void onClickBackImage(View view) {
        finish();
    }

    /**
     *
     * 初始化用户资料
     */
    private void indata() {
        // The avatar is loaded only when a URL exists, with default_avatar as the fallback image.
        if(accountInfo!=null && !StringUtils.isEmpty(accountInfo.getAvatar())){
            GlideUtils.loadImageView(this,accountInfo.getAvatar(),mbind.personDataHeadimage,R.drawable.default_avatar);
        }
        // A missing nickname shows a grey hint instead of black text.
        if(!StringUtils.isEmpty(accountInfo.getNickname())){
            mbind.personDataNickname.setText(accountInfo.getNickname());
            mbind.personDataNickname.setTextColor(Color.parseColor("#FF000000"));
        }else {
            mbind.personDataNickname.setHint("请写名称");
            mbind.personDataNickname.setTextColor(Color.parseColor("#666666"));
        }
        // Sex codes: 1 shows 男 and 2 shows 女, both hiding userImageSex and showing sexTs; 0 does
        // the reverse. Any other code leaves both views as the layout set them.
        if(!ObjectUtils.isEmpty(accountInfo.getSex())){
            if(accountInfo.getSex()==1){//1男 2女
                mbind.personDataSex.setText("男");
                mbind.userImageSex.setVisibility(View.GONE);
                mbind.sexTs.setVisibility(View.VISIBLE);
            }else if(accountInfo.getSex()==2){
                mbind.personDataSex.setText("女");
                mbind.userImageSex.setVisibility(View.GONE);
                mbind.sexTs.setVisibility(View.VISIBLE);
            }else if(accountInfo.getSex()==0){
                mbind.userImageSex.setVisibility(View.VISIBLE);
                mbind.sexTs.setVisibility(View.GONE);
            }
        }else {
            mbind.userImageSex.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(accountInfo.getBirthday())){
            mbind.personDataTime.setText(TimeUtils.getYDMTime(accountInfo.getBirthday()));
        }
        // The phone is shown as stored, with no empty check.
        mbind.personDataPhone.setText(accountInfo.getPhone());  //手机
        if(!StringUtils.isEmpty(accountInfo.getCity())){
            mbind.personDataCity.setText(accountInfo.getCity());
        }
    }
    /**
     *  编辑头像
     * @param view
     */
    public void onClickUserImage(View view) {
        openMediaChooserWithPermission();
    }
    /**
     * Only the camera permission is checked. If it is missing, camera, read-storage and
     * write-storage are all requested, and XMFCamera is not started on that tap, so the user must
     * tap again after granting.
     */
    public void openMediaChooserWithPermission() {
        if (ContextCompat.checkSelfPermission(PersonDataActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PersonDataActivity.this, new String[]
                    {
                            Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, TAKE_PHOTO);
        } else {
            XMFCamera.start(this);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled in a Runnable posted to the AppGlobals handler; any result other
        // than RESULT_OK is ignored.
        AppGlobals.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == RESULT_OK) {
                    switch (requestCode) {
                        case RequestCodes.TAKE_PHOTO: // 拍照
                            // The camera result carries no data; the file location comes from the
                            // CameraImageBean singleton, is decoded at full size for the preview,
                            // and is then uploaded.
                            resultUri = CameraImageBean.getInstance().getPath();
                            Log.e("sssss", "sssssss000000" + resultUri.getPath());
                            mbind.personDataHeadimage.setImageBitmap(BitmapFactory.decodeFile(resultUri.getPath()));
                            // Serial number 1 is passed to the upload. A failure only shows a
                            // toast, so the preview keeps the new image even though the account
                            // still has the old avatar.
                            OssManager.getInstance().upload(PersonDataActivity.this, 1, resultUri.getPath(), new OssManager.OnUploadListener() {
                                @Override
                                public void onFailure(int serialNum) {
                                    ToastUtil.showToast("图像上传失败");
                                }

                                @Override
                                public void onProgress(int serialNum, long currentSize, long totalSize) {
                                }

                                @Override
                                public void onSuccess(int serialNum, String objectKey, String objectUrl) {
                                    // On success the object URL is sent for the current account
                                    // id, read afresh from UserManager.
                                    personEditUserModel.EditUserImageInfo(UserManager.get().getAccountInfo().getId(), objectUrl);
                                }
                            });
                            break;
                       case RequestCodes.PICK_PHOTO: // 相册选择
                            if (data != null) {
                                // A gallery pick gives a content URI; the MediaStore DATA column
                                // of that row gives a file path for Glide and the upload.
                                Uri uri = data.getData();
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                // managedQuery returns a cursor whose life is managed by the
                                // activity, so it is not closed here.
                                Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
                                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                                cursor.moveToFirst();
                                String picturePath = cursor.getString(columnIndex);
                                   GlideUtils.loadImageView(PersonDataActivity.this,picturePath,mbind.personDataHeadimage);
                                OssManager.getInstance().upload(PersonDataActivity.this, 1, picturePath, new OssManager.OnUploadListener() {
                                    @Override
                                    public void onFailure(int serialNum) {
                                        ToastUtil.showToast("图像上传失败");
                                    }
                                    @Override
                                    public void onProgress(int serialNum, long currentSize, long totalSize) {
                                    }
                                    @Override
                                    public void onSuccess(int serialNum, String objectKey, final String objectUrl) {
                                        personEditUserModel.EditUserImageInfo(UserManager.get().getAccountInfo().getId(), objectUrl);
                                    }
                                });
                            }
                            break;

                    }
                }
            }
        });
    }

    /**
     * 修改用户名称
     * @param view
     */
    public void onClickNickname(View view) {
        // The nickname is sent with the current sex and written to the field at once, without
        // waiting for the server's reply.
        changeNickNameDialog.setData(new OnClickChangeNickNameDialogListener() {
            @Override
            public void onChangeNickname(String nickname) {
                getSexData();
                personEditUserModel.EditUserInfo(nickname,sexName,"","","");
                mbind.personDataNickname.setText(nickname);
            }
        });
    }

    /**
     * 修改性别
     * @param view
     */
    public void onClicksex(View view) {
        sexList.clear();
        sexList.add("男");
        sexList.add("女");
        accountInfo = UserManager.get().getAccountInfo();
        // Once the sex is 1 or 2 it cannot be changed here: a toast is shown and no dialog opens.
        // Any other code opens the wheel at index 1, so the wheel starts on 女 and selectText is 女
        // until the wheel moves.
        if(!ObjectUtils.isEmpty(accountInfo.getSex())){//1男 2女
            if(accountInfo.getSex()==1||accountInfo.getSex()==2){
                ToastUtil.showToast("性别不能修改");
                return;
            }else {
                showDialogSex(mbind.personDataSex,sexList,1);
            }
        }
    }

    private void showDialogSex(EditText editText, ArrayList<String> list, int defalutSelection) {
        // The wheel only records the chosen sex; it is sent to the server when the dialog is
        // confirmed, so cancelling saves nothing.
        showChoiceDialog(list, editText, defalutSelection, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // selectText starts at the wheel's default item and follows the wheel's
                // onSelected. The confirm button copies it into the field and saves it.
                selectText=item;
            }
        });
    }

    /**
     * The wheel is built inside an inflated dialog layout, given the items, and set to the default
     * index before the listener is attached.
     */
    private void showChoiceDialog(final ArrayList<String> contents, final EditText editText, final int defaultSelection, final WheelView.OnWheelViewListener onWheelViewListener) {
        // Reset to the item the wheel opens on, so a value from an earlier dialog is never
        // written back.
        selectText=contents.get(defaultSelection);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);
        // 加载轮盘
        WheelView wvMain = layout.findViewById(R.id.wheel_view);
        wvMain.setOffset(2);
        wvMain.setItems(contents);
        wvMain.setSeletion(defaultSelection);
        wvMain.setOnWheelViewListener(onWheelViewListener);
        // 加载并初始化Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(PersonDataActivity.this).setView(layout)
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    // 男 sends code 1 and 女 sends code 2, with empty nickname, city, birthday and
                    // password. The field text is set before the request goes out.
                    editText.setText(selectText);
                    editText.setTextColor(getResources().getColor(R.color.black));
                    if(selectText.equals("男")){
                        personEditUserModel.EditUserInfo("",1,"","","");
                    }else if(selectText.equals("女")){
                        personEditUserModel.EditUserInfo("",2,"","","");
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        // getButton returns the buttons only after show, so they are recoloured here, after the
        // dialog is displayed.
        int color =getResources().getColor(R.color.color_assist);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
    /**
     * 修改出生日期
     * @param view
     */
    public void onClickTime(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout linearLayout=(LinearLayout)getLayoutInflater().inflate(R.layout.date_dialog,null);
        final DatePicker datePicker = linearLayout.findViewById(R.id.date_picker);
        // Hides the calendar view so only the spinner-style picker remains.
        datePicker.setCalendarViewShown(false);
        Calendar cal = Calendar.getInstance();
        // Adding zero years leaves the calendar at the current time, so future birth dates cannot
        // be picked.
        cal.add(Calendar.YEAR, 0);    //最大时间为当前时间
        datePicker.setMaxDate(cal.getTimeInMillis());
        builder.setView(linearLayout);
        builder.setTitle("选择出生日期");
        builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year=datePicker.getYear();
                // DatePicker months start at zero. For 5 March 1990, getMonth() returns 2 and the
                // text becomes "1990-3-5", with no zero padding.
                int month=datePicker.getMonth()+1;
                int day=datePicker.getDayOfMonth();
                mbind.personDataTime.setText(year+"-"+month+"-"+day);
                getSexData();
                // The birthday is sent as the fourth argument and is read back from the field just
                // written.
                personEditUserModel.EditUserInfo("",sexName,"",mbind.personDataTime.getText().toString(),"");
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取 消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * 城市选择
     * @param view
     */
    public void onClickCity(View view) {
        showAreaSelect();
    }

    /**
     * 选择地址名称
     */
    private void showAreaSelect() {
        // The dialog and its listener are created on the first tap and reused on later ones.
        if (chooseAreaDialog == null) {
            chooseAreaDialog = new ChooseAreaDialog(PersonDataActivity.this);
            chooseAreaDialog.setOnSelectFinishListener(new ChooseAreaDialog.OnSelectFinishListener() {
                @Override
                public void onSelectFinish(List<AreaSelectBean> list) {
                    // An empty result changes nothing and sends nothing.
                    if (CheckUtil.isEmpty(list)){
                        return;
                    }
                    areaList = list;
                    StringBuilder nameText = new StringBuilder();
                    for (AreaSelectBean bean : areaList) {
                        // Names are joined with no separator, skipping empty names and the 请选择
                        // placeholder. For example, [广东省, 深圳市, 请选择] gives "广东省深圳市", which is sent
                        // as the third argument.
                        if (!CheckUtil.isEmpty(bean.getAreaName()) && !"请选择".equals(bean.getAreaName())) {
                            nameText.append(bean.getAreaName());
                        }
                    }
                    mbind.personDataCity.setText(nameText);
                    getSexData();
                    personEditUserModel.EditUserInfo("",sexName,nameText.toString(),"","");
                }
            });
        }
        if (chooseAreaDialog != null) {
            chooseAreaDialog.show();
        }
    }
    /**
     * 密码修改
     * @param view
     */
    public void onClickPwd(View view) {
            // The entered password is sent as the fifth argument with the current sex; dismissCom
            // only closes the dialog.
            loginPwdDialog.setData(new OnClickLoginDialogListener() {
                @Override
                public void onComment(String pwd) {
                    getSexData();
                    personEditUserModel.EditUserInfo("",sexName,"","",pwd);
                }
                @Override
                public void dismissCom() {
                    loginPwdDialog.dismiss();
                }
            });
    }

    /**
     * 退出登录
     */
    @Override
    public void onLoginOutSuccess()
    {
        // 清除本地登录数据
        UserManager.get().logout();
        // After logout, the stored account and access token are also cleared before
        // UserManager.login is called with this activity.
        UserManager.get().saveAccountInfo(null);
        UserManager.get().saveAccessToken("");
       UserManager.get().login(this);
         //清除用户信息
        AppDatabase.getInstance(this).mailListBeanDao().deleteAll();
        ToastUtil.showToast(getString(R.string.str_logout_success));
        finish();
    }

    /**
     * Nothing is refreshed here: the avatar preview was already set when the photo was picked.
     */
    @Override
    public void onSuccessAvatar() {

    }

    /**
     * Nothing is refreshed here: the birthday field was already written before the request was
     * sent.
     */
    @Override
    public void onSuccessBirthday() {

    }

    /**
     * Nothing is refreshed here: the city field was already written before the request was sent.
     */
    @Override
    public void onSuccessCity() {

    }
}
