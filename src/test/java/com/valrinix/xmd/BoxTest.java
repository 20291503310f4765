/*
 * Robolectric tests of the blind-box features: searching boxes and friends, the box tab's pin and
 * quit menu, opening a box, matching with another member, buying quota, and the behaviour on
 * screen recreation and on unusual match answers. Set-up mostly talks to the backend directly
 * (register, join a box with its code, grant quota), then the test logs in through the UI and
 * drives the screens. Lists and dialogs fill from network answers, so each check waits with the
 * AppTest helpers until rows are laid out or toasts appear. A box is joined by its id and code,
 * and a wrong code is refused.
 */
package com.valrinix.xmd;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.adapter.SearchBoxAdapter;
import com.valrinix.xmd.adapter.SearchBoxNickNameAdapter;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.bens.enteny.SearchBoxBean;
import com.valrinix.xmd.bens.enteny.SearchNickNameBean;
import com.valrinix.xmd.view.acitvity.SearchActivity;
import com.valrinix.xmd.view.acitvity.StartPayActivity;
import com.valrinix.xmd.view.dialog.MyBoxDialog;
import com.valrinix.xmd.view.fragment.BlindBoxFragment;
import com.valrinix.xmd.view.fragment.ems.ChatActivity;
import com.valrinix.xmd.view.search.MyAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BoxTest extends AppTest {

    /**
     * Joins the box by id with its code, using the user's token; the answer is ignored.
     */
    private static void join(JsonObject user, int box, String code) {
        call(token(user), "api/match/joinBox?userid=" + id(user) + "&boxid=" + box + "&code=" + code);
    }

    /** Logs in, opens the blind-box tab of the main screen and returns its list once it shows {@code count} boxes. */
    private static ListView boxTab(String phone, int count) {
        // Logs in first so the main screen started here has a session, then switches to the box
        // tab.
        login(phone);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.rb_blind_box);
        waitFor(() -> main.findViewById(R.id.swipe_content) != null);
        ListView list = main.findViewById(R.id.swipe_content);
        // Both the adapter count and the number of child views must reach count, so the rows are
        // laid out and getChildAt can reach them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Clicks the swipe menu button with that title of the row at that position (row view: content, then menu). */
    private static void menu(ListView list, int position, String title) {
        // Child 1 of a row is its swipe menu; the button is found by its text and clicked
        // directly, without any swipe.
        withText(((ViewGroup) list.getChildAt(position)).getChildAt(1), title).performClick();
    }

    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MyBoxBean box = (MyBoxBean) list.getAdapter().getItem(i);
            // Each name is followed by ^ when top is 1, so two boxes with the second pinned read A
            // B^.
            s.append(box.getName()).append(box.getTop() == 1 ? "^" : "").append(' ');
        }
        return s.toString().trim();
    }

    /** Runs the main looper until the list shows these boxes (^ = pinned), laid out. */
    private static void waitForBoxes(ListView list, String expected) {
        // Waits on both the order and the laid-out row count, because the adapter can change
        // before its rows are redrawn.
        waitFor(() -> list.getAdapter() != null && expected.equals(names(list)) && list.getChildCount() == list.getAdapter().getCount());
        assertEquals(expected, names(list));
    }

    /** Opens the box at the top of the blind-box tab and returns its MyBoxDialog. */
    private static Dialog openBox(String phone) {
        // Expects exactly one box; child 0 of the first row is its content, and a click on it
        // opens the dialog.
        ListView list = boxTab(phone, 1);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // Waits until the newest dialog is a showing MyBoxDialog, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyBoxDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows after layout, so this waits until a holder exists for that
        // position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchJoinsBoxesAndOpensFriendChats() {
        String phone = registerUser();
        JsonObject me = user(phone);
        JsonObject friend = newUser();
        befriend(me, friend);
        login(phone);
        SearchActivity search = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView boxes = search.findViewById(R.id.search_boxrecy);
        RecyclerView friends = search.findViewById(R.id.search_friendrecy);

        // A nickname finds the friend, and clicking the result opens a chat whose conversationId
        // is the friend's chat id.
        type(search, R.id.et_search, nick(friend));
        assertEquals(nick(friend), ((TextView) row(friends, 0).findViewById(R.id.my_box_name)).getText().toString());
        row(friends, 0).findViewById(R.id.serach_itme).performClick();
        assertEquals(chatId(friend), waitForStarted(ChatActivity.class).getStringExtra("conversationId"));
        // Clearing the field empties the friend results and hides their header.
        type(search, R.id.et_search, "");
        assertEquals(0, friends.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.text_friend).getVisibility());
        // Blank text submitted with the search action is refused with a toast instead of being
        // searched.
        type(search, R.id.et_search, "  ");
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertToast("您没有输入关键词");

        // Each keystroke searches at once; a late answer to an earlier search can replace the list, so type again.
        long[] typed = {0};
        // Types again at most once a second until the box list holds exactly one result and the
        // friend list none.
        waitFor(() -> {
            if (boxes.getAdapter().getItemCount() == 1 && friends.getAdapter().getItemCount() == 0) {
                return true;
            }
            if (System.currentTimeMillis() - typed[0] > 1000) {
                type(search, R.id.et_search, "读书");
                typed[0] = System.currentTimeMillis();
            }
            return false;
        });
        assertEquals("读书分享会", ((TextView) row(boxes, 0).findViewById(R.id.my_box_name)).getText().toString());
        // Joining from search opens a code dialog for the box: empty input and a wrong code are
        // refused and the dialog stays open, and the right code joins the box and closes search.
        row(boxes, 0).findViewById(R.id.pp_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("读书分享会", text(dialog, R.id.title_tv));
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertToast("请输入内容");
        ((TextView) dialog.findViewById(R.id.dialog_editext)).setText("0000");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertToast("口令错误");
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.dialog_editext)).setText("2580");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertToast("进入成功");
        assertTrue(search.isFinishing());
        // The join is confirmed on the backend: the user's first box is the one just joined.
        assertEquals("读书分享会", json(call(token(me), "api/match/myBox?userid=" + id(me)))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void blindBoxTabPinsQuitsAndOpensTheBox() {
        String phone = registerUser();
        JsonObject me = user(phone);
        // Both boxes are joined on the backend before login; the tab must list them in this order
        // with neither pinned.
        join(me, 1, "1111");
        join(me, 2, "2580");
        ListView list = boxTab(phone, 2);
        waitForBoxes(list, "同城交友 读书分享会");
        // Pinning the second row moves it to the top with the pin mark, and unpinning it restores
        // the first order.
        menu(list, 1, "置顶");
        waitForBoxes(list, "读书分享会^ 同城交友");
        menu(list, 0, "取消置顶");
        waitForBoxes(list, "同城交友 读书分享会");
        // Quitting asks for confirmation in a dialog; only after the confirm click does the box
        // leave the list.
        menu(list, 0, "退出");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitForBoxes(list, "读书分享会");

        Dialog dialog = openBox(phone);
        assertEquals("读书分享会", text(dialog, R.id.my_box_title));
        // With no quota granted, the remaining count shows 0.
        assertEquals("0", text(dialog, R.id.nubmer_id));
    }

    @Test
    public void matchPairsMeWithAnotherMemberThenOffersPay() throws InterruptedException {
        String phone = registerUser();
        JsonObject me = user(phone);
        JsonObject peer = newUser();
        join(peer, 3, "3690");
        join(me, 3, "3690");
        backend.grantQuota(id(me), 1);
        Dialog dialog = openBox(phone);
        assertEquals("1", text(dialog, R.id.nubmer_id));
        assertEquals("我要匹配", text(dialog, R.id.my_box_bt));
        // A match uses the single quota: the peer is cached as a contact, a greeting from me is
        // the conversation's last message, one avatar appears, the count drops to 0 and the button
        // switches to its top-up label.
        dialog.findViewById(R.id.my_box_bt).performClick();
        assertToast("成功匹配一位用户");
        String chatId = chatId(peer);
        waitFor(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).mailListBeanDao().loadAllByIds(chatId) != null);
        assertEquals(nick(peer), AppDatabase.getInstance(RuntimeEnvironment.getApplication())
                .mailListBeanDao().loadAllByIds(chatId).getNickname());
        assertEquals("双方已匹配成功，可以聊天", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(chatId).getLastMessage().getBody()).getMessage());
        assertEquals(chatId(me), EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage().getFrom());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.linear_lay)).getChildCount());
        assertEquals("0", text(dialog, R.id.nubmer_id));
        assertEquals("补充剩余名额", text(dialog, R.id.my_box_bt));
        // The second click comes a full second after the first; it then opens the pay screen.
        Thread.sleep(1000);
        dialog.findViewById(R.id.my_box_bt).performClick();
        assertNotNull(waitForStarted(StartPayActivity.class));
    }

    @Test
    public void matchWithNobodyLeftKeepsTheQuota() {
        String phone = registerUser();
        JsonObject me = user(phone);
        join(me, 4, "8888");
        backend.grantQuota(id(me), 1);
        Dialog dialog = openBox(phone);
        dialog.findViewById(R.id.my_box_bt).performClick();
        assertToast("该暂时未匹配到用户，请选择其他交友圈或下次再试！");
        assertEquals("1", text(dialog, R.id.nubmer_id));
        assertEquals("我要匹配", text(dialog, R.id.my_box_bt));
        assertEquals(1, json(call(token(me), "api/match/getRemainQuota?userid=" + id(me))).get("data").getAsInt());
    }

    @Test
    public void payAsksForAnOrderAndWeChatAnswersUnpaid() {
        String phone = registerUser();
        JsonObject me = user(phone);
        // The unit price is read from the backend, so the totals can be checked without a fixed
        // number.
        int price = json(call(token(me), "api/env/getPrice")).getAsJsonObject("data").get("price").getAsInt();
        login(phone);
        StartPayActivity pay = start(StartPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartPayActivity.class));
        TextView count = pay.findViewById(R.id.result_text);
        TextView total = pay.findViewById(R.id.money_text);
        // After a remove click the count reads 0.
        click(pay, R.id.remove_text);
        assertEquals("0", count.getText().toString());
        click(pay, R.id.add_text);
        // the total shows the unit price once the price has come
        waitFor(() -> {
            // The total only reflects the price once the price request has answered, so remove and
            // add are repeated until it equals the unit price.
            click(pay, R.id.remove_text);
            click(pay, R.id.add_text);
            return String.valueOf(price).equals(total.getText().toString());
        });
        // A count of 2 shows twice the price, so a price of 10 shows 20; going back to 1 shows the
        // price again.
        click(pay, R.id.add_text);
        assertEquals("2", count.getText().toString());
        assertEquals(String.valueOf(2 * price), total.getText().toString());
        click(pay, R.id.remove_text);
        assertEquals("1", count.getText().toString());
        assertEquals(String.valueOf(price), total.getText().toString());
        // WeChat is not installed in the test environment, so paying shows the not-installed
        // message, and the backend quota stays 0.
        click(pay, R.id.pay_text);
        assertToast(pay.getString(R.string.str_no_install_wx));
        assertEquals(0, json(call(token(me), "api/match/getRemainQuota?userid=" + id(me))).get("data").getAsInt());
    }

    @Test
    public void recreatedMainScreenKeepsItsTabAndLetsTheOldBoxTabGo() {
        login(registerUser());
        // Built with a controller so it can be recreated; the box tab is selected first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        click(main.get(), R.id.rb_blind_box);
        idle();
        // The fragment from before the recreation is kept, to be checked afterwards.
        Fragment box = main.get().getSupportFragmentManager().findFragmentByTag("BlindBoxFragment");
        main.recreate();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_blind_box)).isChecked());
        // After recreation the box tab is still checked, and the old fragment is no longer
        // registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(box));
    }

    @Test
    public void matchAnswerWithoutAUserAndReopeningLeaveNoStaleAvatars() {
        String phone = registerUser();
        JsonObject me = user(phone);
        join(newUser(), 5, "2024");
        join(me, 5, "2024");
        backend.grantQuota(id(me), 1);
        MyBoxDialog dialog = (MyBoxDialog) openBox(phone);
        ViewGroup avatars = dialog.findViewById(R.id.linear_lay);
        dialog.findViewById(R.id.my_box_bt).performClick();
        waitFor(() -> avatars.getChildCount() == 1);
        // The dialog's context wraps the main activity, which getBaseContext returns, so the box
        // fragment can be found by its tag.
        FragmentActivity main = (FragmentActivity) ((ContextWrapper) dialog.getContext()).getBaseContext();
        BlindBoxFragment box = (BlindBoxFragment) main.getSupportFragmentManager().findFragmentByTag("BlindBoxFragment");
        // Passing first an empty list and then null to onMatch must leave the count label at 1 and
        // the single avatar in place.
        box.onMatch(new ArrayList<>(), 2);
        box.onMatch(null, 2);
        assertEquals("1", text(dialog, R.id.nubmer_id));
        assertEquals(1, avatars.getChildCount());
        // Setting the dialog's data again clears the avatars left from the earlier match.
        dialog.setData(1, new MyBoxBean(), null);
        assertEquals(0, avatars.getChildCount());
    }

    @Test
    public void searchAdaptersKeepTheResultsTheyAreGiven() {
        // Each adapter must hold exactly the list it is given: setting the same list twice, or
        // null first, must not double or lose items.
        List<SearchBoxBean> boxes = new ArrayList<>(Arrays.asList(new SearchBoxBean()));
        MyAdapter plain = new MyAdapter(RuntimeEnvironment.getApplication(), null);
        plain.setData(boxes);
        assertEquals(1, plain.getCount());
        SearchBoxAdapter boxAdapter = new SearchBoxAdapter(RuntimeEnvironment.getApplication());
        boxAdapter.setData(null);
        boxAdapter.setData(boxes);
        boxAdapter.setData(boxes);
        assertEquals(1, boxAdapter.getItemCount());
        List<SearchNickNameBean> names = new ArrayList<>(Arrays.asList(new SearchNickNameBean()));
        SearchBoxNickNameAdapter nameAdapter = new SearchBoxNickNameAdapter(RuntimeEnvironment.getApplication());
        nameAdapter.setData(names);
        nameAdapter.setData(names);
        assertEquals(1, nameAdapter.getItemCount());
    }
}
