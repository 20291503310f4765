package com.valrinix.xmd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.view.acitvity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on the port surefire gives the app (xmd.api.host), a clean session. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;
    private static int users = (int) (System.currentTimeMillis() % 1000) * 10000;
    protected static final String PASSWORD = "abc12345";

    @Before
    public void cleanSession() {
        if (backend == null) {
            backend = BackendServer.start(java.net.URI.create(System.getProperty("xmd.api.host")).getPort());
        }
        ActivityStack.finishAllActivity();
        MmkvUtils.getInstance().remove("isAgreement", "UserConfig_ACCESS_TOKEN", "UserConfig_USER_PHONE",
                "IS_LOGIN_TAG_KEY", "UserConfig_ACCOUNT_INFO", "IS_LOGIN_EAMS_KEY");
    }

    protected static String newPhone() {
        return String.format("138%08d", ++users);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent waitForStarted(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Sends a form to the backend stand-in directly (test set-up only) and returns its answer. */
    protected static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user on the backend stand-in with PASSWORD. */
    protected static String registerUser() {
        String phone = newPhone();
        get("api/user/veri_code?type=register&phone=" + phone);
        post("api/user/register", "phone=" + phone + "&password=" + com.valrinix.xmd.utils.MD5Utils.digest(PASSWORD)
                + "&veri_code=" + backend.smsCode(phone));
        return phone;
    }

    /** Logs in through the login screen with a password, as a user does, and waits for the main screen. */
    protected static LoginActivity login(String phone) {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        type(activity, R.id.edit_phone, phone);
        type(activity, R.id.edit_pwd, PASSWORD);
        ((android.widget.CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
        activity.ClickLoginBt(null);
        waitForStarted(MainActivity.class);
        return activity;
    }

    protected static int userId() {
        return com.valrinix.xmd.dbdata.UserManager.get().getAccountInfo().getId();
    }

    protected static void assertToast(String expected) {
        waitFor(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }
}
