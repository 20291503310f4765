package com.valrinix.xmd;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.view.acitvity.AddFriendsActivity;
import com.valrinix.xmd.view.acitvity.LoginActivity;
import com.valrinix.xmd.view.acitvity.MailListActivity;
import com.valrinix.xmd.view.acitvity.NewFriendstListActivity;
import com.valrinix.xmd.view.acitvity.ReportActivity;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendTest extends AppTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void chatLoggedOut() {
        EMClient.getInstance().logout(false, null);
    }

    @Test
    public void contactsListFriendsCacheThemAndOpenTheChat() {
        String phone = registerUser();
        String[] b = account(registerUser());
        LoginActivity from = login(phone);
        befriend(b, account(phone)); // after the login, which caches contacts itself
        MailListActivity.start(from);
        MailListActivity screen = start(MailListActivity.class, waitForStarted(MailListActivity.class));
        assertEquals(b[2], ((TextView) row(screen, R.id.mail_list_recyclerview, R.id.mail_list_name)).getText().toString());
        AppDatabase db = AppDatabase.getInstance(screen);
        waitFor(() -> db.mailListBeanDao().loadAllByIds("bm" + b[0]) != null);
        MailListBean cached = db.mailListBeanDao().loadAllByIds("bm" + b[0]);
        assertEquals(b[2], cached.getNickname());
        row(screen, R.id.mail_list_recyclerview, R.id.mail_list_item).performClick();
        assertEquals("bm" + b[0], waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
    }

    @Test
    public void addFriendSearchesByPhoneAndSendsTheRequest() {
        String phone = registerUser();
        String bPhone = registerUser();
        String[] b = account(bPhone);
        listenAs(b[0]);
        AddFriendsActivity screen = addFriends(login(phone), bPhone);
        TextView button = (TextView) row(screen, R.id.search_friend_ry, R.id.friend_box);
        assertEquals("添加好友", button.getText().toString());
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_editext)).setText("我是你同学");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertToast("添加成功");
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("invited bm" + userId() + " 我是你同学"), heard);
        assertTrue(call("api/friend/requestlist", "userid=" + b[0], b[1]).contains("\"peerid\":" + userId() + ","));
    }

    @Test
    public void addFriendRefusesAnEmptyKeywordOrMessage() {
        String phone = registerUser();
        String bPhone = registerUser();
        listenAs(account(bPhone)[0]);
        LoginActivity from = login(phone);
        addFriends(from, " ");
        assertEquals("您没有输入关键词", toast());
        AddFriendsActivity screen = addFriends(from, bPhone);
        row(screen, R.id.search_friend_ry, R.id.friend_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入内容", toast());
        assertTrue(dialog.isShowing());
        idle();
        assertTrue(heard.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void searchingAFriendOffersTheChat() {
        String phone = registerUser();
        String bPhone = registerUser();
        String[] b = account(bPhone);
        befriend(b, account(phone));
        AddFriendsActivity screen = addFriends(login(phone), bPhone);
        TextView button = (TextView) row(screen, R.id.search_friend_ry, R.id.friend_box);
        assertEquals("进入聊天", button.getText().toString());
        button.performClick();
        assertEquals("bm" + b[0], waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void acceptingARequestBefriendsGreetsAndOpensTheChat() {
        String phone = registerUser();
        String[] a = account(phone);
        String[] b = account(registerUser());
        call("api/friend/request", "userid=" + b[0] + "&peerid=" + a[0] + "&content=hi", b[1]);
        listenAs(b[0]);
        NewFriendstListActivity.start(login(phone));
        NewFriendstListActivity screen = start(NewFriendstListActivity.class, waitForStarted(NewFriendstListActivity.class));
        assertEquals(b[2], ((TextView) row(screen, R.id.new_friend_recycler, R.id.request_list_name)).getText().toString());
        row(screen, R.id.new_friend_recycler, R.id.text_request_bt).performClick();
        assertEquals("bm" + b[0], waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
        assertEquals(Arrays.asList("accepted bm" + a[0], "bm" + a[0] + ": 你们已经是好友了可以开始聊天了!"), heard);
        assertTrue(call("api/friend/friendlist", "userid=" + a[0], a[1]).contains("\"id\":" + b[0] + ","));
    }

    @Test
    public void reportFromTheChatMenuIsSubmitted() {
        String phone = registerUser();
        String[] b = account(registerUser());
        ReportActivity screen = reportFromChat(login(phone), b[0]);
        ((Spinner) screen.findViewById(R.id.spinner_report_type)).setSelection(2);
        type(screen, R.id.content, "发广告骚扰");
        click(screen, R.id.save_content_btn);
        assertToast("提交举报成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportWithoutCategoryOrReasonIsRefused() {
        String phone = registerUser();
        String[] b = account(registerUser());
        ReportActivity screen = reportFromChat(login(phone), b[0]);
        type(screen, R.id.content, "发广告骚扰");
        click(screen, R.id.save_content_btn);
        // the app refuses on the spot, without asking the backend
        assertEquals("举报分类或内容不能为空", toast());
        int shown = ShadowToast.shownToastCount();
        ((Spinner) screen.findViewById(R.id.spinner_report_type)).setSelection(2);
        idle();
        type(screen, R.id.content, "");
        click(screen, R.id.save_content_btn);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("举报分类或内容不能为空", toast());
        idle();
        assertFalse(screen.isFinishing());
    }

    private static AddFriendsActivity addFriends(Activity from, String phone) {
        AddFriendsActivity.start(from);
        AddFriendsActivity screen = start(AddFriendsActivity.class, waitForStarted(AddFriendsActivity.class));
        TextView search = screen.findViewById(R.id.et_search);
        search.setText(phone);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    private static ReportActivity reportFromChat(Activity from, String peer) {
        ChatActivity.actionStart(from, "bm" + peer, 1);
        ChatActivity chat = start(ChatActivity.class, waitForStarted(ChatActivity.class));
        click(chat, R.id.more_image);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        return start(ReportActivity.class, waitForStarted(ReportActivity.class));
    }

    /** A view of the list's first row, once the row is there. */
    private static View row(Activity screen, int list, int id) {
        RecyclerView rv = screen.findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Records what that chat user hears; set before the app's user logs in to chat. */
    private void listenAs(String id) {
        EMClient.getInstance().login("bm" + id, "x", null);
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            public void onContactAdded(String username) {
            }

            public void onContactDeleted(String username) {
            }

            public void onContactInvited(String username, String reason) {
                heard.add("invited " + username + " " + reason);
            }

            public void onFriendRequestAccepted(String username) {
                heard.add("accepted " + username);
            }

            public void onFriendRequestDeclined(String username) {
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messages -> {
            for (EMMessage m : messages) {
                heard.add(m.getFrom() + ": " + ((EMTextMessageBody) m.getBody()).getMessage());
            }
        });
        EMClient.getInstance().logout(false, null);
    }

    /** Logs in through the backend's api/user/login: {id, token, nickname}. */
    private static String[] account(String phone) {
        JsonObject d = new Gson().fromJson(post("api/user/login", "phone=" + phone + "&password="
                + MD5Utils.digest(PASSWORD)), JsonObject.class).getAsJsonObject("data");
        return new String[]{d.get("id").getAsString(), d.get("token").getAsString(), d.get("nickname").getAsString()};
    }

    /** a asks b, b accepts, through the backend. */
    private static void befriend(String[] a, String[] b) {
        call("api/friend/request", "userid=" + a[0] + "&peerid=" + b[0] + "&content=hi", a[1]);
        assertTrue(call("api/friend/accept", "userid=" + b[0] + "&peerid=" + a[0], b[1]).contains("20000"));
    }

    private static String call(String path, String form, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
