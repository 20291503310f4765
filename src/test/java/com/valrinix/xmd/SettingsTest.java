/*
 * Exercises the settings screen and the main tabs against the backend: the terms links, password
 * change, logout, account cancellation, tab switching and a token revoked on the server. Screens
 * open through their static start methods and are built from the intent that waitForStarted
 * returns. Confirmations go through the latest AlertDialog. Each sign-out path must end on the
 * login screen, with UserManager holding neither a login nor account info.
 */
package com.valrinix.xmd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.view.acitvity.LoginActivity;
import com.valrinix.xmd.view.acitvity.SettingActivity;
import com.valrinix.xmd.view.acitvity.WebActivity;
import com.valrinix.xmd.view.fragment.ems.ConversationListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private static MainActivity main() {
        return start(MainActivity.class, mainIntent());
    }

    private static SettingActivity settings(Context from) {
        SettingActivity.start(from);
        return start(SettingActivity.class, waitForStarted(SettingActivity.class));
    }

    /**
     * Checks that the dialog shows exactly this message before pressing the positive button, then
     * flushes the main looper so the resulting work runs.
     */
    private static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertLoggedOutToLogin() {
        waitForStarted(LoginActivity.class);
        assertFalse(UserManager.get().isLogin());
        assertNull(UserManager.get().getAccountInfo());
    }

    @Test
    public void termsAndPrivacyOpenInTheWebScreen() {
        SettingActivity s = settings(login(registerUser()));
        s.onClickSettingUser(null);
        // The user-terms click starts the web screen, which must show the title, load the terms
        // URL and refuse mixed content in its WebView.
        WebActivity web = start(WebActivity.class, waitForStarted(WebActivity.class));
        assertEquals("用户协议", text(web, R.id.re_title_text));
        assertEquals("https://www.app.example/html/yongfuxieyi.html", shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.web_page)).getSettings().getMixedContentMode());
        // For the privacy link, only the web_title and web_url extras of the started intent are
        // checked.
        s.onClickSettingYs(null);
        Intent privacy = waitForStarted(WebActivity.class);
        assertEquals("隐私条款", privacy.getStringExtra("web_title"));
        assertEquals("https://www.app.example/html/yinsi.html", privacy.getStringExtra("web_url"));
    }

    @Test
    public void changedPasswordAsksToLogInAgain() {
        String phone = registerUser();
        SettingActivity s = settings(login(phone));
        s.onClickPwd(null);
        submitInDialog("newpwd12");
        // Polls until the backend accepts a login with the new password (code 20000). The screen
        // must then ask the user to log in again, and confirming signs out.
        waitFor(() -> backendLogin(phone, "newpwd12").get("code").getAsInt() == 20000);
        confirm(s.getString(R.string.str_chgpass_tips));
        assertLoggedOutToLogin();
    }

    @Test
    public void logoutClosesScreensClearsSessionAndContacts() {
        login(registerUser());
        // The token is saved before logout so the server's answer for it can be checked
        // afterwards.
        String token = UserManager.get().getAccessToken();
        MainActivity main = main();
        SettingActivity s = settings(main);
        // A cached contact that logout must clear.
        MailListBean contact = new MailListBean();
        contact.setId("bm424242");
        AppDatabase.getInstance(s).mailListBeanDao().insert(contact);

        s.onClickLoginOut(null);
        confirm(s.getString(R.string.str_logout_tips));
        assertLoggedOutToLogin();
        // The token is reset to the empty string, not null. Both the main and settings screens
        // finish, the contact table is empty, and the old token gets code 50008 from the server.
        assertEquals("", UserManager.get().getAccessToken());
        assertTrue(main.isFinishing() && s.isFinishing());
        assertTrue(AppDatabase.getInstance(s).mailListBeanDao().getMailListBean().isEmpty());
        assertEquals(50008, json(call(token, "api/user/get_user")).get("code").getAsInt());
        assertToast(s.getString(R.string.str_logout_success));
    }

    @Test
    public void cancelAccountOnlyWithoutMatchQuota() {
        String phone = registerUser();
        SettingActivity s = settings(login(phone));
        // With quota 1 granted, the cancel click is refused by a toast and opens no confirmation
        // dialog.
        backend.grantQuota(userId(), 1);
        s.onClickUserLogout(null);
        assertToast(s.getString(R.string.str_user_logout_tips1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        backend.grantQuota(userId(), -1); // the quota is used up
        s.onClickUserLogout(null);
        // The confirmation can appear after the click returns, hence the wait. Afterwards, a
        // backend login with the original PASSWORD gets code 50004.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm(s.getString(R.string.str_user_logout_tips2));
        assertLoggedOutToLogin();
        assertToast(s.getString(R.string.str_user_logout_success));
        assertEquals(50004, backendLogin(phone, PASSWORD).get("code").getAsInt());
    }

    /**
     * A tab counts as visible only when its fragment is added and not hidden, since the checks
     * below expect tabs to be hidden rather than removed.
     */
    private static boolean shown(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void bottomTabsSwitchAndRefreshOnReturn() {
        String phone = registerUser();
        JsonObject old = newUser();
        JsonObject late = newUser();
        login(phone);
        String token = UserManager.get().getAccessToken();
        // Both users send requests, but only old's is accepted and only box 1 is joined before the
        // main screen opens.
        call(token(old), "api/friend/request?peerid=" + userId());
        call(token(late), "api/friend/request?peerid=" + userId());
        call(token, "api/friend/accept?peerid=" + id(old));
        call(token, "api/match/joinBox?boxid=1&code=1111");
        MainActivity main = main();
        FragmentManager fm = main.getSupportFragmentManager();
        // The chats fragment fills fl_content at start, and its contact for old must reach the
        // cache.
        Fragment chats = fm.findFragmentById(R.id.fl_content);
        assertTrue(chats instanceof ConversationListFragment && shown(chats));
        waitFor(() -> contact(main, old) != null);

        click(main, R.id.rb_blind_box);
        idle();
        Fragment boxes = fm.findFragmentByTag("BlindBoxFragment");
        assertTrue(shown(boxes) && !shown(chats));
        // The list view is captured once and reused below, so the blind-box fragment must keep its
        // view across tab switches.
        ListView list = boxes.getView().findViewById(R.id.swipe_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        click(main, R.id.rb_mine);
        idle();
        assertTrue(shown(fm.findFragmentByTag("MineFragment")) && !shown(boxes));

        // The second friend and box 2 are added while the mine tab is shown. Returning to chats
        // must bring late's contact, and returning to the box tab must show both boxes, so each
        // tab refreshes on return.
        call(token, "api/friend/accept?peerid=" + id(late));
        call(token, "api/match/joinBox?boxid=2&code=2580");
        click(main, R.id.rb_dialo_gue);
        idle();
        assertTrue(shown(chats) && !shown(fm.findFragmentByTag("MineFragment")));
        waitFor(() -> contact(main, late) != null);
        click(main, R.id.rb_blind_box);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /**
     * Looks up the cached contact under the user's chat id, null until that contact is stored.
     */
    private static MailListBean contact(MainActivity main, JsonObject user) {
        return AppDatabase.getInstance(main).mailListBeanDao().loadAllByIds(chatId(user));
    }

    @Test
    public void tokenLoggedOutOnTheServerLogsOutAndClosesScreens() {
        login(registerUser());
        // Waits for isEasmLogin first, so the final check covers that session too.
        waitFor(UserManager.get()::isEasmLogin);
        // Revokes the token on the server while the app still holds it. Opening the main screen
        // then meets the rejected token, which must sign out fully, finish main, open login and
        // toast 无效的Token.
        call(UserManager.get().getAccessToken(), "api/user/logout");
        MainActivity main = main();
        waitForStarted(LoginActivity.class);
        waitFor(() -> main.isFinishing());
        assertFalse(UserManager.get().isLogin());
        assertNull(UserManager.get().getAccountInfo());
        assertEquals("", UserManager.get().getAccessToken());
        assertFalse(UserManager.get().isEasmLogin());
        assertToast("无效的Token");
    }
}
