/*
 * Robolectric tests of the account flows: the start page and user agreement, registration with an
 * SMS code, login by password and by SMS code, the mine tab, and certModel. Screens are driven
 * through the AppTest helpers, and results are checked through started intents, toasts, MMKV
 * flags, the local contact database, the chat client and direct backend calls. Replies come from
 * network threads, so each check runs through waitFor, waitForStarted or assertToast. Time-bound
 * behaviour is driven explicitly: the start page delay by idling the main looper for set times,
 * and the SMS countdown by a TestScheduler.
 */
package com.valrinix.xmd;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.view.acitvity.AgreementActivity;
import com.valrinix.xmd.view.acitvity.CertActivity;
import com.valrinix.xmd.view.acitvity.LoginActivity;
import com.valrinix.xmd.view.acitvity.PersonDataActivity;
import com.valrinix.xmd.view.acitvity.RegisterActivity;
import com.valrinix.xmd.view.acitvity.SettingActivity;
import com.valrinix.xmd.view.acitvity.StartPageActivity;
import com.valrinix.xmd.view.acitvity.WebActivity;
import com.valrinix.xmd.view.listener.CertListener;
import com.valrinix.xmd.viewmodel.certModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * The intent a home-screen launch carries: ACTION_MAIN with the LAUNCHER category.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Asserts the next screen opens only after a delay between 1.8 and 2 seconds: idling the main
     * looper for 1800 ms must start nothing, and 200 ms more must start exactly next. It is only
     * used once the agreement has been accepted.
     */
    private static void startsAfterTwoSeconds(Class<?> next) {
        start(StartPageActivity.class, launcher());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // nextStarted was just found empty, so this intent was started during the last 200 ms.
        assertEquals(next.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstStartShowsAgreementThenLaterStartsWaitTwoSeconds() {
        start(StartPageActivity.class, launcher());
        // The start page's intent is taken from the queue and actually launched, so the agreement
        // screen exists to be clicked.
        AgreementActivity agreement = start(AgreementActivity.class, waitForStarted(AgreementActivity.class));
        click(agreement, R.id.tv_login_yhtk);
        // The first link's intent is launched to check the title the web screen shows; the second
        // link is checked only through its intent extra.
        WebActivity web = start(WebActivity.class, waitForStarted(WebActivity.class));
        assertEquals("用户条款", text(web, R.id.re_title_text));
        click(agreement, R.id.tv_login_ysxy);
        assertEquals("隐私协议", waitForStarted(WebActivity.class).getStringExtra("web_title"));

        // Accepting must open login, finish the agreement screen and store isAgreement in MMKV,
        // and the two later launches depend on that flag.
        click(agreement, R.id.ag_agree);
        waitForStarted(LoginActivity.class);
        assertTrue(agreement.isFinishing());
        assertTrue(MmkvUtils.getInstance().decode("isAgreement", false));

        // Without the login flag the delayed start goes to login; with IS_LOGIN_TAG_KEY set to
        // true it goes to MainActivity.
        startsAfterTwoSeconds(LoginActivity.class);
        MmkvUtils.getInstance().encode("IS_LOGIN_TAG_KEY", true);
        startsAfterTwoSeconds(MainActivity.class);
    }

    @Test
    public void refusingTheAgreementExitsTheApp() {
        StartPageActivity startPage = start(StartPageActivity.class, launcher());
        AgreementActivity agreement = start(AgreementActivity.class, waitForStarted(AgreementActivity.class));
        // Starts at -1, so an exit that never happens fails the status check below instead of
        // matching 0.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // A temporary SecurityManager allows every permission, including putting the old manager
        // back, but intercepts System.exit: it records the status and throws, so the test JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit refused in test");
            }
        });
        try {
            click(agreement, R.id.ag_disagree);
        } finally {
            // Restored in finally, so a failing click cannot leave exits blocked for later tests.
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertTrue(startPage.isFinishing());
        // Reading with a default of true and getting false shows that the refusal stored
        // isAgreement as false rather than leaving it unset.
        assertFalse(MmkvUtils.getInstance().decode("isAgreement", true));
    }

    @Test
    public void registerWithSmsCodeOpensLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.ClickRegisterBt(null);
        RegisterActivity register = start(RegisterActivity.class, waitForStarted(RegisterActivity.class));
        String phone = newPhone();
        type(register, R.id.edit_phone, phone);
        // The countdown runs on a TestScheduler installed as RxJava's computation scheduler before
        // the SMS is requested, so its seconds pass only when the test moves the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            register.onClickSendSms(null);
            assertToast("短信已经发送您手机");
            // The SMS answer arrives from a network thread, so scheduled actions are triggered
            // repeatedly until the first tick has written 60s to the button.
            waitFor(() -> {
                clock.triggerActions();
                return "60s".equals(text(register, R.id.login_send_sms));
            });
            assertFalse(register.findViewById(R.id.login_send_sms).isClickable());
            // After 59 more simulated seconds the countdown is over: the button shows its first
            // label again and is clickable.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            idle();
            assertEquals("获取验证码", text(register, R.id.login_send_sms));
            assertTrue(register.findViewById(R.id.login_send_sms).isClickable());
        } finally {
            // Reset in finally, so later tests get RxJava's real schedulers back.
            RxJavaPlugins.reset();
        }
        // The code is read back from the backend for this phone, so it matches the one the SMS
        // request created.
        type(register, R.id.edit_code, backend.smsCode(phone));
        type(register, R.id.edit_pwd, PASSWORD);
        click(register, R.id.check_box);
        register.ClickRegisterBt(null);
        waitForStarted(LoginActivity.class);
        assertEquals("注册成功，请登录进入app", toast());
        // The backend now knows the phone: a direct login with PASSWORD returns it.
        assertEquals(phone, phone(user(phone)));
    }

    @Test
    public void registerRefusesShortPhoneBadPasswordAndUntickedAgreement() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // The checks fail in turn: first a 7-digit phone, then a 5-character password that misses
        // the 6 to 12 range, then the unticked agreement box.
        type(register, R.id.edit_phone, "1380013");
        type(register, R.id.edit_pwd, PASSWORD);
        type(register, R.id.edit_code, "123456");
        register.ClickRegisterBt(null);
        assertEquals("请正确输入手机号!", toast());
        type(register, R.id.edit_phone, newPhone());
        type(register, R.id.edit_pwd, "12345");
        register.ClickRegisterBt(null);
        assertEquals("请输入6到12位的密码!", toast());
        type(register, R.id.edit_pwd, PASSWORD);
        register.ClickRegisterBt(null);
        assertEquals("请先勾选并同意相关协议", toast());
        // Once the queued work has run, none of the three refusals has started a screen.
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void logInByPasswordAndBySmsCode() {
        String phone = registerUser();
        String friend = registerUser();
        JsonObject b = user(friend);
        // The friendship is made on the backend before logging in, and the test then expects the
        // friend in the local contact cache.
        befriend(user(phone), b);
        login(phone);
        assertFalse(UserManager.get().getAccessToken().isEmpty());
        assertEquals(phone, UserManager.get().getAccountInfo().getPhone());
        // The chat login uses bm followed by the user id, the same form that chatId builds.
        assertEquals("bm" + userId(), EMClient.getInstance().getCurrentUser());
        MailListBean cached = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).mailListBeanDao().loadAllByIds(chatId(b));
        assertNotNull(cached);
        // A new user's nickname is the fixed prefix plus the last four digits of the phone:
        // substring(7) of 13804370002 gives 0002.
        assertEquals("用户" + friend.substring(7), cached.getNickname());

        // Chat and local session are cleared so the second login starts logged out; cleanSession
        // is the @Before step, called again here.
        EMClient.getInstance().logout(true, null);
        cleanSession();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Switches the screen to SMS login, so the friend logs in with a code from the backend
        // instead of a password.
        login.ClickSmsLogin(null);
        type(login, R.id.edit_phone, friend);
        login.onClickSendSms(null);
        assertToast("短信已经发送您手机");
        type(login, R.id.edit_code, backend.smsCode(friend));
        click(login, R.id.check_box);
        login.ClickLoginBt(null);
        waitForStarted(MainActivity.class);
        assertEquals(friend, UserManager.get().getAccountInfo().getPhone());
        assertFalse(UserManager.get().getAccessToken().isEmpty());
        assertEquals(chatId(b), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndHidesLoading() {
        String phone = registerUser();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_pwd, "wrong123");
        click(login, R.id.check_box);
        login.ClickLoginBt(null);
        // The loading dialog shows while the request is out; once the error toast appears it must
        // be hidden, and the user stays logged out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertToast("密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserManager.get().isLogin());
    }

    @Test
    public void mineTabShowsProfileOpensScreensAndAgentEntry() {
        String phone = registerUser();
        login(phone);
        LoginBens me = UserManager.get().getAccountInfo();
        // Sex and city are saved locally before the main screen is built, so the mine tab shows
        // them; sex 2 is expected to show the icon_sex_gril drawable.
        me.setSex(2);
        me.setCity("杭州");
        UserManager.get().saveAccountInfo(me);
        // Built through an ActivityController rather than start, so the screen can be paused and
        // resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                mainIntent()).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_mine);
        idle();
        ImageView avatar = main.findViewById(R.id.rb_mine_head_img);
        assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(me.getNickname(), text(main, R.id.user_nickname));
        assertEquals(R.drawable.icon_sex_gril, shadowOf(main.findViewById(R.id.user_sex_image).getBackground()).getCreatedFromResId());
        assertEquals(me.getUserNumber(), text(main, R.id.username_id));
        assertEquals(phone, text(main, R.id.user_phone));
        assertEquals("杭州", text(main, R.id.user_city));
        // The recommendation entry is hidden for a user the backend has not made an agent.
        assertEquals(View.GONE, main.findViewById(R.id.user_tj).getVisibility());
        click(main, R.id.user_person);
        waitForStarted(PersonDataActivity.class);
        click(main, R.id.user_cert);
        waitForStarted(CertActivity.class);
        click(main, R.id.user_setting);
        waitForStarted(SettingActivity.class);

        // After the user becomes an agent and the nickname is cleared, a pause and resume must
        // reload both: the entry becomes visible and the nickname slot shows its placeholder
        // prompt.
        backend.makeAgent(userId());
        me.setNickname(null);
        UserManager.get().saveAccountInfo(me);
        controller.pause().resume();
        waitFor(() -> main.findViewById(R.id.user_tj).getVisibility() == View.VISIBLE);
        assertEquals("完善个人资料", text(main, R.id.user_nickname));
        click(main, R.id.user_tj);
        Intent web = waitForStarted(WebActivity.class);
        assertEquals("我的推荐", web.getStringExtra("web_title"));
        // The page URL carries the user's id as agentid and the current access token.
        assertTrue(web.getStringExtra("web_url").contains("agentid=" + userId() + "&token=" + UserManager.get().getAccessToken()));
    }

    @Test
    public void certModelLogsInWithAnElevenDigitPhone() {
        String phone = registerUser();
        LoginBens[] got = new LoginBens[1];
        certModel cert = new certModel();
        // Only onSuccessSubmit records anything; the one-element array lets the anonymous class
        // hand the result out.
        cert.setCertListener(new CertListener() {
            public void onSuccessSubmit(LoginBens bens) { got[0] = bens; }
            public void onGetStatus() { }
            public void onFail() { }
        });
        // The registered 11-digit phone and PASSWORD go straight to certModel with no screen
        // involved, and the test waits for the success callback.
        cert.getStatus(phone, PASSWORD);
        waitFor(() -> got[0] != null);
        assertEquals(phone, got[0].getPhone());
    }
}
