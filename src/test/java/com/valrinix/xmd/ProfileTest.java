/*
 * Drives the profile and identity-certification screens end to end under Robolectric against the
 * backend that AppTest connects to. Each test registers a fresh user, logs in, opens the screen
 * through its static start method, and calls the click handlers directly with a null view. Dialogs
 * are reached through ShadowDialog's latest dialog. Posted work is flushed either by idling the
 * main looper or by polling with waitFor until the stored account or the server record shows the
 * change. Saved values are checked both in the UserManager account and in the backend's user
 * record, so a screen that only updates its labels fails.
 */
package com.valrinix.xmd;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrinix.lib_network.config.NetworkConfig;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.utils.camer.CameraImageBean;
import com.valrinix.xmd.view.city.AddressBeanNew;
import com.valrinix.xmd.view.city.AddressDataUtil;
import com.valrinix.xmd.view.acitvity.CertActivity;
import com.valrinix.xmd.view.acitvity.PersonDataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Advances the paused main looper by 500 ms of virtual time, running tasks posted or delayed
     * within that window, so dialog pages and wheel scrolls settle before the next lookup.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The activity launches itself from from, and the intent returned by waitForStarted is then
     * used to build and start the PersonDataActivity under test.
     */
    private static PersonDataActivity openProfile(Activity from) {
        PersonDataActivity.start(from);
        return start(PersonDataActivity.class, waitForStarted(PersonDataActivity.class));
    }

    /**
     * Reads the account afresh on each call, so waitFor conditions see the object saved after a
     * request completes.
     */
    private static LoginBens stored() {
        return UserManager.get().getAccountInfo();
    }

    /** Clicks the row showing the given name in the open area picker. */
    private static void pickArea(String name) {
        // Lets the page for this level appear before searching it.
        later();
        // The row is found by its exact text anywhere in the dialog's view tree, and its parent is
        // the view that receives the click; the later call afterwards lets the next level load or
        // the dialog close.
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && v.getId() == R.id.area_name_tv && name.equals(((TextView) v).getText().toString()));
        ((View) row.getParent()).performClick();
        later();
    }

    /** Scrolls the open sex wheel to its first item (男), as a user does, and returns its dialog. */
    private static AlertDialog pickFirstSex() {
        // The latest dialog must be the sex picker, so this is called right after onClicksex.
        AlertDialog wheelDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = wheelDialog.findViewById(R.id.wheel_view);
        later();
        // Offset 0 puts the first item in the selection, and the down/up pair 10 ms apart at (10,
        // 10) then delivers a complete touch gesture, as after a user's drag, before later lets
        // the wheel settle.
        wheel.scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        later();
        return wheelDialog;
    }

    /** Writes a small solid red PNG. */
    private static void writePng(File file) throws Exception {
        // An 8x8 ARGB bitmap filled red. PNG is lossless, so the quality value 100 is ignored and
        // every pixel decoded back stays Color.RED.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void nicknameSexOnceAndPasswordAreSaved() {
        String phone = registerUser();
        PersonDataActivity a = openProfile(login(phone));

        // Sets the nickname through the text dialog, then waits until the stored account carries
        // it.
        a.onClickNickname(null);
        submitInDialog("Nova");
        waitFor(() -> "Nova".equals(stored().getNickname()));

        // Confirming the first wheel item shows 男 and stores sex 1. A second tap on the sex row
        // must then only toast that sex cannot be changed, so sex can be set only once.
        a.onClicksex(null);
        AlertDialog wheelDialog = pickFirstSex();
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("男", text(a, R.id.person_data_sex));
        waitFor(() -> stored().getSex() == 1);
        a.onClicksex(null);
        assertToast("性别不能修改");

        // "abc" has 3 characters, outside the 6 to 12 range, and is refused with a toast.
        // "newpass1" has 8 and is accepted.
        a.onClickPwd(null);
        submitInDialog("abc");
        assertToast("请输入6到12位的密码!");
        submitInDialog("newpass1");
        // The stored password is the MD5 hex digest of the plain text, not the plain text itself.
        waitFor(() -> MD5Utils.digest("newpass1").equals(stored().getPassword()));
        // Changing the password must not reset the sex saved earlier.
        assertEquals(1, stored().getSex());

        // Logging in at the backend with the new password proves it reached the server, and the
        // returned user shows that nickname and sex persisted there too.
        JsonObject user = backendLogin(phone, "newpass1").getAsJsonObject("data");
        assertEquals("Nova", user.get("nickname").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
    }

    @Test
    public void sexIsSavedOnlyWhenThePickerIsConfirmed() {
        String phone = registerUser();
        PersonDataActivity a = openProfile(login(phone));
        a.onClicksex(null);
        // Cancels after scrolling to 男.
        pickFirstSex().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits 500 ms of wall time because a request sent by mistake would run off the main
        // thread. After that, the server's sex must still be 0, the unset value.
        long cancelled = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - cancelled > 500);
        assertEquals(0, user(phone).get("sex").getAsInt());

        // The picker opens again because nothing was saved. Confirming it without scrolling keeps
        // the wheel's default item, 女, which is stored as 2.
        a.onClicksex(null);
        later();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("女", text(a, R.id.person_data_sex));
        waitFor(() -> stored().getSex() == 2);
    }

    @Test
    public void birthdayAndCityFromThePickersAreSaved() {
        String phone = registerUser();
        PersonDataActivity a = openProfile(login(phone));

        a.onClickTime(null);
        AlertDialog dateDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.date_picker)).updateDate(1990, 2, 5);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1990-3-5".equals(stored().getBirthday()));

        a.onClickCity(null);
        // Province, city and district are picked in turn, and the label and the stored city join
        // the three names with no separator.
        pickArea("浙江省");
        pickArea("杭州市");
        pickArea("西湖区");
        assertEquals("浙江省杭州市西湖区", text(a, R.id.person_data_city));
        waitFor(() -> "浙江省杭州市西湖区".equals(stored().getCity()));

        // user(phone) reads the server's record, so both fields must have been sent, not only
        // stored locally.
        JsonObject user = user(phone);
        assertEquals("1990-3-5", user.get("birthday").getAsString());
        assertEquals("浙江省杭州市西湖区", user.get("city").getAsString());
    }

    @Test
    public void areaPickerReadsItsListItselfAndEndsAtAnAreaWithoutSubRegions() {
        PersonDataActivity a = openProfile(login(registerUser()));
        // An empty cached list makes the picker load the area data itself rather than rely on a
        // list filled elsewhere.
        AddressDataUtil.getInstance().setAddressList(new ArrayList<>());
        a.onClickCity(null);
        pickArea("浙江省");
        pickArea("杭州市");
        pickArea("西湖区");
        assertEquals("浙江省杭州市西湖区", text(a, R.id.person_data_city));
        // picking again from the first level leaves two pages, not a stale third one
        a.onClickCity(null);
        pickArea("广东省");
        // Both the adapter count and the pager's child views must be 2: the province page and the
        // page for the chosen province.
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.choose_area_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());

        a.finish();
        // The finished activity still serves as the context that launches the new screen.
        PersonDataActivity again = openProfile(a);
        // A one-province list whose only district has no children. Picking that district must end
        // the choice at two levels and close the dialog.
        AddressDataUtil.getInstance().setAddressList(new Gson().fromJson(
                "{\"data\":[{\"value\":\"北京市\",\"children\":[{\"value\":\"东城区\"}]}]}", AddressBeanNew.class).getData());
        again.onClickCity(null);
        pickArea("北京市");
        pickArea("东城区");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("北京市东城区", text(again, R.id.person_data_city));
        waitFor(() -> "北京市东城区".equals(stored().getCity()));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        PersonDataActivity a = openProfile(login(registerUser()));
        // Inserts a MediaStore row, reads back the file path MediaStore assigned in its DATA
        // column, and writes the red PNG there so the picked URI resolves to a real file.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        Uri picked = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor c = a.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        file.getParentFile().mkdirs();
        writePng(file);

        // Delivers the pick as the result for request code 665, with the content URI as its data.
        a.onActivityResult(665, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> stored().getAvatar() != null && !stored().getAvatar().isEmpty());
        String avatar = stored().getAvatar();
        // The avatar URL must begin with the API host from the xmd.api.host system property
        // followed by oss/avatar/. The message argument shows the actual URL on failure.
        assertTrue(avatar, avatar.startsWith(System.getProperty("xmd.api.host") + "oss/avatar/"));
        a.finish();
        // The reopened screen must load the saved avatar URL into the head image, and the red
        // pixel proves it is the uploaded picture.
        PersonDataActivity again = openProfile(a);
        ImageView shown = again.findViewById(R.id.person_data_headimage);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndSaved() throws Exception {
        PersonDataActivity a = openProfile(login(registerUser()));
        // Permission is granted up front, so choosing the first list item starts the capture
        // intent directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onClickUserImage(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture target must be a content URI. The test then writes the photo itself to the
        // file path CameraImageBean holds.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        File photo = new File(CameraImageBean.getInstance().getPath().getPath());
        writePng(photo);

        // The result carries no data, so the activity must take the image from that stored path.
        a.onActivityResult(664, Activity.RESULT_OK, null);
        waitFor(() -> stored().getAvatar() != null && !stored().getAvatar().isEmpty());
        String avatar = stored().getAvatar();
        assertTrue(avatar, avatar.startsWith(System.getProperty("xmd.api.host") + "oss/avatar/"));
        // Downloading the avatar URL must return exactly the bytes written, so the file is
        // uploaded unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void certificationRefusesABadIdAndThenCertifies() {
        CertActivity.start(login(registerUser()));
        CertActivity a = start(CertActivity.class, waitForStarted(CertActivity.class));
        TextView status = a.findViewById(R.id.cert_status);
        // The status reads 未认证 once its first load completes.
        waitFor(() -> "未认证".equals(status.getText().toString()));

        type(a, R.id.edit_name, "张三");
        // This ID differs from the valid one only in its last, check character. It is refused
        // locally with the format toast, and the status stays 未认证.
        type(a, R.id.edit_id, "110105194912310021");
        click(a, R.id.submit_bt);
        assertToast("身份证格式不合法");
        assertEquals("未认证", status.getText().toString());

        type(a, R.id.edit_id, "11010519491231002X");
        click(a, R.id.submit_bt);
        waitFor(() -> "已认证".equals(status.getText().toString()));
        assertToast("身份认证已通过");

        // Reopening must load the certified state, the name and the ID back from the server.
        a.finish();
        CertActivity.start(a);
        CertActivity again = start(CertActivity.class, waitForStarted(CertActivity.class));
        waitFor(() -> "已认证".equals(text(again, R.id.cert_status)));
        assertEquals("张三", text(again, R.id.edit_name));
        assertEquals("11010519491231002X", text(again, R.id.edit_id));
    }

    @Test
    public void certificationRequestFailuresCloseTheLoadingDialog() {
        Activity from = login(registerUser());
        // Every request is redirected to port 1 on the loopback address so that each call fails.
        // The converter lives on the shared NetworkConfig singleton, which is why finally resets
        // it for later tests.
        NetworkConfig.getInstance().withNetUrlConverter(url -> "http://127.0.0.1:1/" + url);
        try {
            CertActivity.start(from);
            CertActivity a = start(CertActivity.class, waitForStarted(CertActivity.class));
            // The status request made on open fails, toasts the network error and must dismiss its
            // loading dialog.
            assertToast("网络请求失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Clears the earlier toast so the next assertToast can match only the submit's
            // failure.
            ShadowToast.reset();
            type(a, R.id.edit_name, "张三");
            type(a, R.id.edit_id, "11010519491231002X");
            click(a, R.id.submit_bt);
            // Submitting shows a loading dialog, which the failure must close again.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertToast("网络请求失败");
            assertFalse(loading.isShowing());
        } finally {
            NetworkConfig.getInstance().withNetUrlConverter(null);
        }
    }
}
