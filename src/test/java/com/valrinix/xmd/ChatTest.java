/*
 * Drives the chat screens end to end under Robolectric. Users are created and befriended through
 * the backend. Messages are sent by logging the chat client in as the sender. The test then logs
 * the viewing user back in and inspects the conversation list, the chat fragment and any posted
 * notifications. The helpers at the bottom find a list row by the text it shows, so row order and
 * the long-press menu can be checked. The chat client holds one login at a time, so every send
 * leaves it signed in as the sender.
 */
package com.valrinix.xmd;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    /**
     * Covers the conversation tab. A received message appears, and a message a sends to c shows
     * after a refresh, above b. Pinning b lifts it to row 0, and unpinning puts c back on top.
     * Deleting b removes the row, the friendship on the backend and the conversation from a's chat
     * storage.
     */
    @Test
    public void conversationsTabListsRefreshesPinsAndDeletes() {
        JsonObject a = newUser(), b = newUser(), c = newUser();
        befriend(a, b);
        befriend(a, c);
        chatSend(b, a, "hi from b");
        // chatSend left the chat client logged in as b, so it is logged out before the app logs a
        // in.
        EMClient.getInstance().logout(false, null);
        MainActivity main = loginMain(a);
        ConversationListFragment list = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The row is looked up by b's nickname, and the test waits because the list fills only
        // after the login completes.
        waitFor(() -> row(list.getView(), nick(b)) != null);
        assertNotNull(row(list.getView(), "hi from b"));
        // a message a sends elsewhere shows after a pull to refresh
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("to c", chatId(c)));
        list.onRefresh();
        waitFor(() -> row(list.getView(), nick(c)) != null);
        // c's conversation holds the newest message, so it sits above b's.
        assertTrue(position(list, nick(c)) < position(list, nick(b)));
        menu(list, nick(b), R.id.action_con_make_top);
        // Pinning lifts b above c even though c's message is newer.
        waitFor(() -> position(list, nick(b)) == 0);
        menu(list, nick(b), R.id.action_con_cancel_top);
        // Once the pin is cancelled, c's newer message puts c back at row 0.
        waitFor(() -> position(list, nick(c)) == 0);
        menu(list, nick(b), R.id.action_con_delete);
        // Delete asks for confirmation first, and the latest dialog is that confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> row(list.getView(), nick(b)) == null);
        assertFalse(confirm.isShowing());
        // The trailing comma keeps an id such as 12 from matching inside 123, so this proves b's
        // exact id is gone from a's friend list.
        assertFalse(call(token(a), "api/friend/friendlist", "").contains("\"id\":" + id(b) + ","));
        chatSend(b, a, "after delete");
        chatLogin(a);
        // A new message from b must not bring the deleted conversation back into a's local chat
        // storage.
        assertNull(EMClient.getInstance().chatManager().getConversation(chatId(b)));
    }

    /**
     * Opens the delete confirmation for b, then has b send a message that moves b to the top
     * before the confirm is tapped. The confirm must still delete b and not whatever now sits
     * where b was, and both the row for c and the friendship with c must survive.
     */
    @Test
    public void deleteTakesTheChosenConversationThoughAMessageReordersTheList() throws InterruptedException {
        JsonObject a = newUser(), b = newUser(), c = newUser();
        befriend(a, b);
        befriend(a, c);
        chatSend(b, a, "from b");
        // The short sleep makes c's message strictly later than b's, so the list puts c first, as
        // the wait below checks.
        Thread.sleep(5);
        chatSend(c, a, "from c");
        EMClient.getInstance().logout(false, null);
        MainActivity main = loginMain(a);
        ConversationListFragment list = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> row(list.getView(), nick(b)) != null && row(list.getView(), nick(c)) != null && position(list, nick(c)) == 0);
        menu(list, nick(b), R.id.action_con_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        chatSend(b, a, "b again");
        chatLogin(a);
        // b's new message lifts b to row 0 while the dialog is still open.
        waitFor(() -> row(list.getView(), nick(b)) != null && position(list, nick(b)) == 0);
        confirm.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> row(list.getView(), nick(b)) == null);
        assertNotNull(row(list.getView(), nick(c)));
        // The same trailing-comma match as in the first test shows c is still a's friend.
        assertTrue(call(token(a), "api/friend/friendlist", "").contains("\"id\":" + id(c) + ","));
        // a group's conversation (a long numeric id) is only removed from the list
        EMMessage group = EMMessage.createTxtSendMessage("to the group", "123456789012345");
        group.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(group);
        list.onRefresh();
        waitFor(() -> row(list.getView(), "123456789012345") != null);
        menu(list, "123456789012345", R.id.action_con_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> row(list.getView(), "123456789012345") == null);
    }

    /**
     * Types into the chat fragment's first EditText and taps its first Button, then checks that
     * b's stored conversation with a ends with that text. b's reply must then show both in the
     * open chat and in a's conversation list, on a row that also carries b's nickname.
     */
    @Test
    public void chatSendsAndReceivesText() {
        JsonObject a = newUser(), b = newUser();
        befriend(a, b);
        MainActivity main = loginMain(a);
        ConversationListFragment list = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ChatActivity chat = openChat(main, b);
        // The chat UI is a fragment tagged "chat" inside ChatActivity, so views are searched from
        // that fragment's root.
        View chatView = chat.getSupportFragmentManager().findFragmentByTag("chat").getView();
        ((EditText) find(chatView, v -> v instanceof EditText)).setText("hello b");
        find(chatView, v -> v instanceof Button).performClick();
        waitFor(() -> withText(chatView, "hello b") != null);
        // The client is switched to b so that b's local conversation with a can be read.
        chatLogin(b);
        assertEquals("hello b", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversation(chatId(a)).getLastMessage().getBody()).getMessage());
        chatSend(b, a, "hello a");
        chatLogin(a);
        waitFor(() -> withText(chatView, "hello a") != null);
        waitFor(() -> row(list.getView(), "hello a") != null);
        assertNotNull(withText(row(list.getView(), "hello a"), nick(b)));
    }

    /**
     * Both users join box 2 with the same code, and the chat header is then expected to show the
     * peer's box name. The first item of the more menu opens the report screen with b's numeric id
     * as the touserid extra.
     */
    @Test
    public void chatShowsPeerBoxAndReports() {
        JsonObject a = newUser(), b = newUser();
        befriend(a, b);
        call(token(a), "api/match/joinBox", "boxid=2&code=2580");
        call(token(b), "api/match/joinBox", "boxid=2&code=2580");
        ChatActivity chat = openChat(loginMain(a), b);
        waitFor(() -> "读书分享会".equals(text(chat, R.id.box_name)));
        assertEquals(nick(b), text(chat, R.id.title_name));
        click(chat, R.id.more_image);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals(String.valueOf(id(b)), waitForStarted(ReportActivity.class).getStringExtra("touserid"));
    }

    /**
     * While MainActivity is resumed, a message posts no notification. Once MainActivity and the
     * login screen are both stopped, the next message posts exactly one, whose text is the
     * sender's chat id, a colon and the message.
     */
    @Test
    public void messageInBackgroundPostsNotification() {
        JsonObject a = newUser(), b = newUser();
        befriend(a, b);
        LoginActivity login = login(phone(a));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        chatSend(b, a, "seen in app");
        chatLogin(a);
        idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Both activities this test started are stopped, the login screen through the
        // instrumentation, so the app has no started screen when the next message arrives.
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

    /**
     * Tapping the add icon opens contacts, but tapping the search bar first shows a dialog whose
     * confirm leads to profile editing. After sex, city, birthday and avatar are set, the same tap
     * opens search.
     */
    @Test
    public void searchBarNeedsCompleteProfile() {
        JsonObject a = newUser();
        MainActivity main = loginMain(a);
        click(main, R.id.iv_onadd);
        waitForStarted(MailListActivity.class);
        click(main, R.id.et_search);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitForStarted(PersonDataActivity.class);
        call(token(a), "api/user/edit_user", "application/json", "{\"sex\":2,\"city\":\"北京\",\"birthday\":\"1995-05-05\"}");
        call(token(a), "api/user/edit_avatar", "filename=avatar/a.png");
        // The backend edits are mirrored into the locally saved account before the second tap.
        LoginBens account = UserManager.get().getAccountInfo();
        account.setSex(2);
        account.setCity("北京");
        account.setBirthday("1995-05-05");
        account.setAvatar("avatar/a.png");
        UserManager.get().saveAccountInfo(account);
        click(main, R.id.et_search);
        waitForStarted(SearchActivity.class);
    }

    /**
     * Logs in through the login screen with u's phone, then starts MainActivity with the intent
     * the shared test base builds.
     */
    private static MainActivity loginMain(JsonObject u) {
        login(phone(u));
        return start(MainActivity.class, mainIntent());
    }

    private static ChatActivity openChat(MainActivity main, JsonObject peer) {
        // Chat type 1 is passed for the one-to-one chat. The intent this launches is captured and
        // used to build the activity.
        ChatActivity.actionStart(main, chatId(peer), 1);
        return start(ChatActivity.class, waitForStarted(ChatActivity.class));
    }

    /** Long-presses the row showing that text and picks the popup menu item. */
    private static void menu(ConversationListFragment list, String text, int item) {
        row(list.getView(), text).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the chosen menu item, so the popup's own UI is
        // never clicked.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Returns the adapter position of the row showing text. It throws NullPointerException if no
     * row shows it, so callers make sure the row exists first.
     */
    private static int position(ConversationListFragment list, String text) {
        View row = row(list.getView(), text);
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /**
     * Takes the first view that shows text under root and climbs its parents until it reaches a
     * direct child of a RecyclerView, which is the whole row. Returns null when no view shows the
     * text.
     */
    private static View row(View root, String text) {
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Sends a text as {@code from} through the chat stand-in, which stays logged in as {@code from}. */
    private static void chatSend(JsonObject from, JsonObject to, String text) {
        chatLogin(from);
        // Because the chat client is now logged in as from, the message goes out under from's chat
        // id.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, chatId(to)));
    }

    private static void chatLogin(JsonObject u) {
        // Logs in with the user's chat id and the password kept in the user's JSON, passing no
        // callback.
        EMClient.getInstance().login(chatId(u), u.get("password").getAsString(), null);
    }
}
