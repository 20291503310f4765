/*
 * Checks the friend features against the backend and the chat client: the contacts list and its
 * local database cache, searching by phone, sending and accepting requests, and reporting a user
 * from the chat menu. A test that must see what the other side receives calls listenAs first.
 * listenAs logs the chat client in as that user, registers contact and message listeners that
 * append to the shared heard list, and logs out before the app's own user signs in. The row helper
 * waits for a RecyclerView to have items, forces a layout so view holders exist, and returns a
 * view from the first row.
 */
package com.valrinix.xmd;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.view.acitvity.AddFriendsActivity;
import com.valrinix.xmd.view.acitvity.LoginActivity;
import com.valrinix.xmd.view.acitvity.MailListActivity;
import com.valrinix.xmd.view.acitvity.NewFriendstListActivity;
import com.valrinix.xmd.view.acitvity.ReportActivity;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendTest extends AppTest {
    /**
     * Filled by chat listener callbacks, which may run off the test thread, so a copy-on-write
     * list is used. JUnit creates a new instance for each test, so each test starts with an empty
     * list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Friends b with the new user after login, so the contacts screen shows b. The test waits for
     * b to land in the local cache under its chat id, then taps the row to open that chat.
     */
    @Test
    public void contactsListFriendsCacheThemAndOpenTheChat() {
        String phone = registerUser();
        JsonObject b = newUser();
        LoginActivity from = login(phone);
        assertTrue(befriend(b, user(phone)).contains("20000")); // after the login, which caches contacts itself
        MailListActivity.start(from);
        MailListActivity screen = start(MailListActivity.class, waitForStarted(MailListActivity.class));
        assertEquals(nick(b), ((TextView) row(screen, R.id.mail_list_recyclerview, R.id.mail_list_name)).getText().toString());
        AppDatabase db = AppDatabase.getInstance(screen);
        // The lookup takes a chat id and stays null until the cache write lands.
        waitFor(() -> db.mailListBeanDao().loadAllByIds(chatId(b)) != null);
        MailListBean cached = db.mailListBeanDao().loadAllByIds(chatId(b));
        assertEquals(nick(b), cached.getNickname());
        row(screen, R.id.mail_list_recyclerview, R.id.mail_list_item).performClick();
        assertEquals(chatId(b), waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
    }

    /**
     * A found stranger's row offers the add button. Confirming the dialog with a message shows a
     * success toast and closes the screen. b also gets a contact invite carrying the message, with
     * the sender named bm plus the user id, and a pending request appears on the backend.
     */
    @Test
    public void addFriendSearchesByPhoneAndSendsTheRequest() {
        String phone = registerUser();
        String bPhone = registerUser();
        JsonObject b = user(bPhone);
        listenAs(b);
        AddFriendsActivity screen = addFriends(login(phone), bPhone);
        TextView button = (TextView) row(screen, R.id.search_friend_ry, R.id.friend_box);
        assertEquals("添加好友", button.getText().toString());
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_editext)).setText("我是你同学");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertToast("添加成功");
        assertTrue(screen.isFinishing());
        waitFor(() -> !heard.isEmpty());
        // The expected entry has no main-thread suffix, so the invite must not be delivered on the
        // main thread.
        assertEquals(Arrays.asList("invited bm" + userId() + " 我是你同学"), heard);
        // The trailing comma stops a longer id from matching, as in the friend-list checks.
        assertTrue(call(token(b), "api/friend/requestlist", "userid=" + id(b)).contains("\"peerid\":" + userId() + ","));
    }

    /**
     * A blank keyword is refused with a toast. An empty request message keeps the dialog open with
     * a toast, sends nothing to b and leaves the screen open.
     */
    @Test
    public void addFriendRefusesAnEmptyKeywordOrMessage() {
        String phone = registerUser();
        String bPhone = registerUser();
        listenAs(user(bPhone));
        LoginActivity from = login(phone);
        // A single space is refused as no keyword, so whitespace alone counts as empty.
        addFriends(from, " ");
        assertEquals("您没有输入关键词", toast());
        AddFriendsActivity screen = addFriends(from, bPhone);
        row(screen, R.id.search_friend_ry, R.id.friend_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入内容", toast());
        assertTrue(dialog.isShowing());
        // Queued work runs before heard is checked, so a late delivery would still be caught.
        idle();
        assertTrue(heard.isEmpty());
        assertFalse(screen.isFinishing());
    }

    /**
     * After a search that finds a user, searching a fresh, unregistered phone must empty the list
     * rather than leave the old row.
     */
    @Test
    public void aSearchWithoutMatchesClearsTheLastResult() {
        String phone = registerUser();
        AddFriendsActivity screen = addFriends(login(phone), registerUser());
        // This waits for the first result, so the second search starts only after it.
        row(screen, R.id.search_friend_ry, R.id.friend_box);
        TextView search = screen.findViewById(R.id.et_search);
        search.setText(newPhone());
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.search_friend_ry);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * When the found user is already a friend, the button offers the chat instead. Tapping it
     * opens the chat with b's chat id and finishes the search screen.
     */
    @Test
    public void searchingAFriendOffersTheChat() {
        String phone = registerUser();
        String bPhone = registerUser();
        JsonObject b = user(bPhone);
        assertTrue(befriend(b, user(phone)).contains("20000"));
        AddFriendsActivity screen = addFriends(login(phone), bPhone);
        TextView button = (TextView) row(screen, R.id.search_friend_ry, R.id.friend_box);
        assertEquals("进入聊天", button.getText().toString());
        button.performClick();
        assertEquals(chatId(b), waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
        assertTrue(screen.isFinishing());
    }

    /**
     * b's request to a is made on the backend. a's first tap, with the chat session dropped, only
     * starts the chat login. A second tap accepts, opens the chat with b, and sends b an accept
     * event followed by a greeting from a.
     */
    @Test
    public void acceptingARequestBefriendsGreetsAndOpensTheChat() {
        String phone = registerUser();
        JsonObject a = user(phone);
        JsonObject b = newUser();
        call(token(b), "api/friend/request", "userid=" + id(b) + "&peerid=" + id(a) + "&content=hi");
        listenAs(b);
        NewFriendstListActivity.start(login(phone));
        NewFriendstListActivity screen = start(NewFriendstListActivity.class, waitForStarted(NewFriendstListActivity.class));
        assertEquals(nick(b), ((TextView) row(screen, R.id.new_friend_recycler, R.id.request_list_name)).getText().toString());
        // without a chat login a tap only starts that login and accepts nothing
        EMClient.getInstance().logout(false, null);
        // The stored key is cleared along with the logout, so the tap below finds no chat login.
        MmkvUtils.getInstance().remove("IS_LOGIN_EAMS_KEY");
        row(screen, R.id.new_friend_recycler, R.id.text_request_bt).performClick();
        // There is no event to wait on, so the test lets half a second of wall time pass for the
        // login to finish.
        long tapped = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - tapped > 500);
        assertTrue(UserManager.get().isEasmLogin());
        // The first tap accepted nothing on the backend.
        assertFalse(call(token(a), "api/friend/friendlist", "userid=" + id(a)).contains("\"id\":" + id(b) + ","));

        row(screen, R.id.new_friend_recycler, R.id.text_request_bt).performClick();
        assertEquals(chatId(b), waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
        // The accept entry has no main-thread suffix, so the accept must arrive off the main
        // thread. The greeting follows it as an ordinary chat message from a.
        assertEquals(Arrays.asList("accepted " + chatId(a), chatId(a) + ": 你们已经是好友了可以开始聊天了!"), heard);
        assertTrue(call(token(a), "api/friend/friendlist", "userid=" + id(a)).contains("\"id\":" + id(b) + ","));
    }

    /**
     * With spinner position 2 chosen and a reason typed, submit shows the success toast and
     * finishes the screen.
     */
    @Test
    public void reportFromTheChatMenuIsSubmitted() {
        String phone = registerUser();
        JsonObject b = newUser();
        ReportActivity screen = reportFromChat(login(phone), b);
        ((Spinner) screen.findViewById(R.id.spinner_report_type)).setSelection(2);
        type(screen, R.id.content, "发广告骚扰");
        click(screen, R.id.save_content_btn);
        assertToast("提交举报成功");
        assertTrue(screen.isFinishing());
    }

    /**
     * With no category chosen, or with the reason cleared, submit shows the same error toast and
     * the screen stays open.
     */
    @Test
    public void reportWithoutCategoryOrReasonIsRefused() {
        String phone = registerUser();
        JsonObject b = newUser();
        ReportActivity screen = reportFromChat(login(phone), b);
        type(screen, R.id.content, "发广告骚扰");
        click(screen, R.id.save_content_btn);
        // the app refuses on the spot, without asking the backend
        assertEquals("举报分类或内容不能为空", toast());
        // The toast count proves the second refusal is a new toast, not the first one still being
        // reported.
        int shown = ShadowToast.shownToastCount();
        ((Spinner) screen.findViewById(R.id.spinner_report_type)).setSelection(2);
        // Spinner selection callbacks arrive through the looper, so idle runs them before the
        // reason is cleared.
        idle();
        type(screen, R.id.content, "");
        click(screen, R.id.save_content_btn);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("举报分类或内容不能为空", toast());
        idle();
        assertFalse(screen.isFinishing());
    }

    /**
     * Starts the add-friends screen, types phone into the search box and fires the IME search
     * action to run the query. Nothing waits here, so callers read results through row, which
     * waits.
     */
    private static AddFriendsActivity addFriends(Activity from, String phone) {
        AddFriendsActivity.start(from);
        AddFriendsActivity screen = start(AddFriendsActivity.class, waitForStarted(AddFriendsActivity.class));
        TextView search = screen.findViewById(R.id.et_search);
        search.setText(phone);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    /**
     * Opens the chat with peer and picks the first item of the more menu. The report screen is
     * then built from the intent that item launched.
     */
    private static ReportActivity reportFromChat(Activity from, JsonObject peer) {
        ChatActivity.actionStart(from, chatId(peer), 1);
        ChatActivity chat = start(ChatActivity.class, waitForStarted(ChatActivity.class));
        click(chat, R.id.more_image);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        return start(ReportActivity.class, waitForStarted(ReportActivity.class));
    }

    /** A view of the list's first row, once the row is there. */
    private static View row(Activity screen, int list, int id) {
        RecyclerView rv = screen.findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Measuring and laying out at a fixed 1080 by 1920 binds view holders, because
        // findViewHolderForAdapterPosition returns null on a list that was never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Marks what the app's chat calls deliver on the main thread, where they would block the screen. */
    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on the main thread" : "";
    }

    /** Records what that chat user hears; set before the app's user logs in to chat. */
    private void listenAs(JsonObject user) {
        // The listeners are registered while logged in as user. The logout at the end frees the
        // client for the app's own login.
        EMClient.getInstance().login(chatId(user), "x", null);
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            public void onContactAdded(String username) {
            }

            public void onContactDeleted(String username) {
            }

            public void onContactInvited(String username, String reason) {
                // The onMain suffix marks main-thread delivery, so an expected entry without it
                // rejects delivery on the main thread.
                heard.add("invited " + username + " " + reason + onMain());
            }

            public void onFriendRequestAccepted(String username) {
                heard.add("accepted " + username + onMain());
            }

            public void onFriendRequestDeclined(String username) {
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messages -> {
            for (EMMessage m : messages) {
                // The body is cast to a text body, so a non-text message would throw here.
                heard.add(m.getFrom() + ": " + ((EMTextMessageBody) m.getBody()).getMessage());
            }
        });
        EMClient.getInstance().logout(false, null);
    }
}
