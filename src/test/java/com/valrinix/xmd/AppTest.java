/*
 * Base class for the Robolectric tests: it starts the BackendServer once per JVM, resets the
 * session before each test, and offers helpers that drive activities, wait for asynchronous
 * results and call the backend directly. Set-up usually goes straight to the backend through
 * registerUser, user and befriend, while user actions go through start, type, click and login.
 * Checks are meant to run through waitFor, waitForStarted or assertToast, which pump the main
 * looper until the expected state appears. The server and the phone counter are static, so they
 * persist across the tests of one JVM.
 */
package com.valrinix.xmd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.view.acitvity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on the port surefire gives the app (xmd.api.host), a clean session. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test in the JVM shares one server; cleanSession creates it on first use.
     */
    protected static BackendServer backend;
    /**
     * Seed of the phone counter, taken from the clock's milliseconds so that separate runs against
     * one backend tend to use different numbers: a time ending in 437 gives 4370000, and the first
     * phone is then 13804370001.
     */
    private static int users = (int) (System.currentTimeMillis() % 1000) * 10000;
    protected static final String PASSWORD = "abc12345";

    @Before
    public void cleanSession() {
        // Only the first call starts the server, on the port of the URI in xmd.api.host; later
        // tests reuse it.
        if (backend == null) {
            backend = BackendServer.start(java.net.URI.create(System.getProperty("xmd.api.host")).getPort());
        }
        // Activities left by the previous test are finished, and the MMKV keys for the agreement,
        // token, phone, login flags and account info are removed, so each test starts like a first
        // launch with nobody logged in.
        ActivityStack.finishAllActivity();
        MmkvUtils.getInstance().remove("isAgreement", "UserConfig_ACCESS_TOKEN", "UserConfig_USER_PHONE",
                "IS_LOGIN_TAG_KEY", "UserConfig_ACCOUNT_INFO", "IS_LOGIN_EAMS_KEY");
        // Logs out the chat client too, so a previous test's chat user does not carry over.
        EMClient.getInstance().logout(false, null);
    }

    protected static String newPhone() {
        // Pre-increments, so each call gives a new 11-digit number: 138 followed by the counter
        // padded to eight digits.
        return String.format("138%08d", ++users);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check so that callbacks posted from other threads
            // have run.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep between rounds gives network threads time to post their results.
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

    /**
     * getNextStartedActivity removes intents from the queue, so intents for other activities seen
     * while searching are dropped; the search repeats until an intent for the given class turns
     * up, and that intent is returned.
     */
    protected static Intent waitForStarted(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                // Intents with no component, such as implicit ones, are skipped.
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
        // setup takes the activity through create, start and resume, so its views exist and their
        // listeners are set.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener directly; an id not found in the activity gives
     * null here, and the call then throws.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root (root included, depth first) that passes the test. */
    protected static View find(View root, Predicate<View> test) {
        // Preorder depth first: root is tested before its children, and the first child subtree
        // with a match wins.
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View withText(View root, String text) {
        // contentEquals compares characters, so styled text that is not a String also matches.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Types into the open text-input dialog (password, nickname) and submits it. */
    protected static void submitInDialog(String text) {
        // Uses the newest dialog, so it must be called while the input dialog is the latest one
        // shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.login_pwd_edit)).setText(text);
        d.findViewById(R.id.comment_bt).performClick();
    }

    /** The intent the login screen starts the main screen with. */
    protected static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Calls the backend stand-in directly (test set-up and checks only): a POST of the body when there is one, else a GET;
     * with the token header when there is a token. Returns the answer, a refusal's too.
     */
    protected static String call(String token, String path, String type, String body) {
        try {
            // The URL uses the loopback address and the port the server actually listens on.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            // Without a body the connection keeps its default GET method.
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For a status of 400 or more the body is read from the error stream, so a refusal
            // comes back as text instead of an exception.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any I/O failure is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    protected static String call(String token, String path, String form) {
        return call(token, path, "application/x-www-form-urlencoded", form);
    }

    protected static String call(String token, String path) {
        return call(token, path, null, null);
    }

    protected static String post(String path, String form) {
        return call(null, path, form);
    }

    protected static String get(String path) {
        return call(null, path);
    }

    protected static JsonObject json(String answer) {
        return new Gson().fromJson(answer, JsonObject.class);
    }

    /** Registers a user on the backend stand-in with PASSWORD. */
    protected static String registerUser() {
        // A code is requested first so that smsCode has one to hand out; the password is sent as
        // its MD5 digest, the same form backendLogin sends.
        String phone = newPhone();
        get("api/user/veri_code?type=register&phone=" + phone);
        post("api/user/register", "phone=" + phone + "&password=" + MD5Utils.digest(PASSWORD)
                + "&veri_code=" + backend.smsCode(phone));
        return phone;
    }

    /** Logs in on the backend stand-in: the envelope, whose data is the user's LoginBens. */
    protected static JsonObject backendLogin(String phone, String password) {
        return json(post("api/user/login", "phone=" + phone + "&password=" + MD5Utils.digest(password)));
    }

    /** The user's LoginBens (id, token, chat password, phone, nickname...) from a backend login with PASSWORD. */
    protected static JsonObject user(String phone) {
        return backendLogin(phone, PASSWORD).getAsJsonObject("data");
    }

    protected static JsonObject newUser() {
        return user(registerUser());
    }

    protected static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    protected static String chatId(JsonObject user) {
        return "bm" + id(user);
    }

    protected static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    protected static String nick(JsonObject user) {
        return user.get("nickname").getAsString();
    }

    protected static String phone(JsonObject user) {
        return user.get("phone").getAsString();
    }

    /** a asks b, b accepts, on the backend; returns b's answer. */
    protected static String befriend(JsonObject a, JsonObject b) {
        // The request is sent with a's token naming b, and the acceptance with b's token naming a;
        // only the acceptance's answer is returned.
        call(token(a), "api/friend/request", "peerid=" + id(b));
        return call(token(b), "api/friend/accept", "peerid=" + id(a));
    }

    /** Logs in through the login screen with a password, as a user does, and waits for the main screen. */
    protected static LoginActivity login(String phone) {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        type(activity, R.id.edit_phone, phone);
        // The check box is set checked instead of clicked, so it ends up ticked whatever its state
        // was.
        type(activity, R.id.edit_pwd, PASSWORD);
        ((android.widget.CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
        activity.ClickLoginBt(null);
        // Returns only once the main screen's intent has been seen, which means the login
        // succeeded.
        waitForStarted(MainActivity.class);
        return activity;
    }

    protected static int userId() {
        // Reads the id from the locally saved account info, so it is only valid after a login
        // through the app.
        return com.valrinix.xmd.dbdata.UserManager.get().getAccountInfo().getId();
    }

    protected static void assertToast(String expected) {
        // Toasts from network answers appear later, so this waits until the newest toast matches;
        // if it never does, waitFor fails at its timeout.
        waitFor(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }
}
