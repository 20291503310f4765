package com.valrinix.xmd;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valrinix.xmd.bens.enteny.LoginBens;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.view.acitvity.LoginActivity;
import com.valrinix.xmd.view.acitvity.MailListActivity;
import com.valrinix.xmd.view.acitvity.PersonDataActivity;
import com.valrinix.xmd.view.acitvity.ReportActivity;
import com.valrinix.xmd.view.acitvity.SearchActivity;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.fragment.ems.ConversationListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    @Before
    public void chatLogout() {
        EMClient.getInstance().logout(false, null);
    }

    @Test
    public void conversationsTabListsRefreshesPinsAndDeletes() {
        JsonObject a = user(), b = user(), c = user();
        befriend(a, b);
        befriend(a, c);
        chatSend(b, a, "hi from b");
        EMClient.getInstance().logout(false, null);
        MainActivity main = loginMain(a);
        ConversationListFragment list = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> row(list.getView(), nick(b)) != null);
        assertNotNull(row(list.getView(), "hi from b"));
        // a message a sends elsewhere shows after a pull to refresh
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("to c", chatId(c)));
        list.onRefresh();
        waitFor(() -> row(list.getView(), nick(c)) != null);
        assertTrue(position(list, nick(c)) < position(list, nick(b)));
        menu(list, nick(b), R.id.action_con_make_top);
        waitFor(() -> position(list, nick(b)) == 0);
        menu(list, nick(b), R.id.action_con_cancel_top);
        waitFor(() -> position(list, nick(c)) == 0);
        menu(list, nick(b), R.id.action_con_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> row(list.getView(), nick(b)) == null);
        assertFalse(confirm.isShowing());
        assertFalse(api(a, "api/friend/friendlist", "").contains("\"id\":" + id(b) + ","));
        chatSend(b, a, "after delete");
        chatLogin(a);
        assertNull(EMClient.getInstance().chatManager().getConversation(chatId(b)));
    }

    @Test
    public void chatSendsAndReceivesText() {
        JsonObject a = user(), b = user();
        befriend(a, b);
        MainActivity main = loginMain(a);
        ConversationListFragment list = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ChatActivity chat = openChat(main, b);
        View chatView = chat.getSupportFragmentManager().findFragmentByTag("chat").getView();
        ((EditText) find(chatView, v -> v instanceof EditText)).setText("hello b");
        find(chatView, v -> v instanceof Button).performClick();
        waitFor(() -> textView(chatView, "hello b") != null);
        chatLogin(b);
        assertEquals("hello b", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(chatId(a)).getLastMessage().getBody()).getMessage());
        chatSend(b, a, "hello a");
        chatLogin(a);
        waitFor(() -> textView(chatView, "hello a") != null);
        waitFor(() -> row(list.getView(), "hello a") != null);
        assertNotNull(textView(row(list.getView(), "hello a"), nick(b)));
    }

    @Test
    public void chatShowsPeerBoxAndReports() {
        JsonObject a = user(), b = user();
        befriend(a, b);
        api(a, "api/match/joinBox", "boxid=2&code=2580");
        api(b, "api/match/joinBox", "boxid=2&code=2580");
        ChatActivity chat = openChat(loginMain(a), b);
        waitFor(() -> "读书分享会".equals(((TextView) chat.findViewById(R.id.box_name)).getText().toString()));
        assertEquals(nick(b), ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
        click(chat, R.id.more_image);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals(String.valueOf(id(b)), waitForStarted(ReportActivity.class).getStringExtra("touserid"));
    }

    @Test
    public void messageInBackgroundPostsNotification() {
        JsonObject a = user(), b = user();
        befriend(a, b);
        LoginActivity login = login(phone(a));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        chatSend(b, a, "seen in app");
        chatLogin(a);
        idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        main.pause().stop();
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(login);
        chatSend(b, a, "while away");
        chatLogin(a);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // the chat service's nickname: nobody publishes one there, so it is the chat id
        assertEquals("收到新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(chatId(b) + ":while away", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void searchBarNeedsCompleteProfile() {
        JsonObject a = user();
        MainActivity main = loginMain(a);
        click(main, R.id.iv_onadd);
        waitForStarted(MailListActivity.class);
        click(main, R.id.et_search);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitForStarted(PersonDataActivity.class);
        apiJson(a, "api/user/edit_user", "{\"sex\":2,\"city\":\"北京\",\"birthday\":\"1995-05-05\"}");
        api(a, "api/user/edit_avatar", "filename=avatar/a.png");
        LoginBens account = UserManager.get().getAccountInfo();
        account.setSex(2);
        account.setCity("北京");
        account.setBirthday("1995-05-05");
        account.setAvatar("avatar/a.png");
        UserManager.get().saveAccountInfo(account);
        click(main, R.id.et_search);
        waitForStarted(SearchActivity.class);
    }

    private static MainActivity loginMain(JsonObject u) {
        login(phone(u));
        return start(MainActivity.class, mainIntent());
    }

    /** The intent the login screen starts the main screen with (login() has taken the started one). */
    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static ChatActivity openChat(MainActivity main, JsonObject peer) {
        ChatActivity.actionStart(main, chatId(peer), 1);
        return start(ChatActivity.class, waitForStarted(ChatActivity.class));
    }

    /** Long-presses the row showing that text and picks the popup menu item. */
    private static void menu(ConversationListFragment list, String text, int item) {
        row(list.getView(), text).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static int position(ConversationListFragment list, String text) {
        View row = row(list.getView(), text);
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    private static View row(View root, String text) {
        View v = textView(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View textView(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends a text as {@code from} through the chat stand-in, which stays logged in as {@code from}. */
    private static void chatSend(JsonObject from, JsonObject to, String text) {
        chatLogin(from);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, chatId(to)));
    }

    private static void chatLogin(JsonObject u) {
        EMClient.getInstance().login(chatId(u), u.get("password").getAsString(), null);
    }

    private static void befriend(JsonObject a, JsonObject b) {
        api(a, "api/friend/request", "peerid=" + id(b));
        api(b, "api/friend/accept", "peerid=" + id(a));
    }

    /** A new user logged in through api/user/login: its LoginBens (id, token, chat password, nickname). */
    private static JsonObject user() {
        String phone = registerUser();
        String answer = post("api/user/login", "phone=" + phone + "&password=" + com.valrinix.xmd.utils.MD5Utils.digest(PASSWORD));
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static String chatId(JsonObject u) {
        return "bm" + id(u);
    }

    private static String nick(JsonObject u) {
        return u.get("nickname").getAsString();
    }

    private static String phone(JsonObject u) {
        return u.get("phone").getAsString();
    }

    private static String api(JsonObject u, String path, String form) {
        return send(u, path, "application/x-www-form-urlencoded", form);
    }

    private static String apiJson(JsonObject u, String path, String json) {
        return send(u, path, "application/json", json);
    }

    private static String send(JsonObject u, String path, String type, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.setRequestProperty("token", u.get("token").getAsString());
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
