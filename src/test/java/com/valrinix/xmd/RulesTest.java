/*
 * Checks rules that need no screen: the MD5 helper and ID-number validator, the Room contact
 * cache, the box list adapter's view types, the save-button watcher and the capped array kept by
 * MmkvUtils. Each test builds its own inputs on the Robolectric application context.
 */
package com.valrinix.xmd;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrinix.xmd.adapter.BoxAdapter;
import com.valrinix.xmd.bens.AppDatabase;
import com.valrinix.xmd.bens.dao.MailListBeanDao;
import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.MyBoxBean;
import com.valrinix.xmd.dbdata.MmkvUtils;
import com.valrinix.xmd.utils.IdCardUtils;
import com.valrinix.xmd.utils.MD5Utils;
import com.valrinix.xmd.wight.WorksSizeCheckUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void digestAndIdCardChecks() {
        // The standard lowercase 32-character hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.digest("abc"));
        // A trailing check character X is accepted in either case. The third number differs only
        // in that last character. The fourth carries birth date 19490231, a day February lacks.
        assertTrue(IdCardUtils.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105194912310021"));
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105194902310026"));
    }

    @Test
    public void contactCacheInsertLoadDelete() {
        MailListBeanDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).mailListBeanDao();
        // Clears rows left by other tests first. loadAllByIds gives the single row for an id, or
        // null once deleteUsername has removed it, and the other row must survive.
        dao.deleteAll();
        dao.insert(contact("bm1", "Ann"), contact("bm2", "Bob"));
        assertEquals("Ann", dao.loadAllByIds("bm1").getNickname());
        dao.deleteUsername("bm1");
        assertNull(dao.loadAllByIds("bm1"));
        assertEquals("Bob", dao.loadAllByIds("bm2").getNickname());
        dao.deleteAll();
        assertTrue(dao.getMailListBean().isEmpty());
    }

    private static MailListBean contact(String id, String nickname) {
        MailListBean bean = new MailListBean();
        bean.setId(id);
        bean.setNickname(nickname);
        return bean;
    }

    @Test
    public void pinnedBoxHasItsOwnViewType() {
        // Box 1 has top 1 and box 2 has top 0. Of the two view types, the pinned box gets 0 and
        // the other gets 1.
        List<MyBoxBean> boxes = new Gson().fromJson("[{\"id\":1,\"name\":\"a\",\"top\":1},{\"id\":2,\"name\":\"b\",\"top\":0}]",
                new TypeToken<List<MyBoxBean>>() { }.getType());
        BoxAdapter adapter = new BoxAdapter(RuntimeEnvironment.getApplication(), boxes);
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
    }

    @Test
    public void saveButtonOnlyWhenAllFieldsFilled() {
        Context context = RuntimeEnvironment.getApplication();
        View save = new View(context);
        EditText a = new EditText(context);
        EditText b = new EditText(context);
        List<Boolean> reported = new ArrayList<>();
        // The change listener is static, so it is set before the watcher is attached and receives
        // every report.
        WorksSizeCheckUtil.setChangeListener(reported::add);
        new WorksSizeCheckUtil.textChangeListener(save).addAllEditText(a, b);
        // Reports in order: a filled and b empty gives false; b holding only spaces still counts
        // as empty, false; both filled gives true; clearing a gives false again.
        a.setText("x");
        assertFalse(save.isEnabled());
        b.setText("  ");
        assertFalse(save.isEnabled());
        b.setText("y");
        assertTrue(save.isEnabled());
        a.setText("");
        assertFalse(save.isEnabled());
        assertEquals(List.of(false, false, true, false), reported);
    }

    @Test
    public void savedArrayKeepsItsLastTwentyItemsAndLeavesTheCallersList() {
        List<String> longer = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // longer holds old0 to old21 (22 items), and list holds new0 to new20 once new21 is
        // removed (21 items).
        for (int i = 0; i < 22; i++) {
            longer.add("old" + i);
            list.add("new" + i);
        }
        list.remove(21);
        // Writing the longer array first checks that the second write replaces it with no old
        // items left. Keeping the last twenty of 21 leaves new1 to new20, which is list.subList(1,
        // 21), while the caller's list keeps all 21.
        MmkvUtils.setArray(longer, "arr");
        MmkvUtils.setArray(list, "arr");
        assertEquals(21, list.size());
        assertEquals(list.subList(1, 21), MmkvUtils.getArray("arr", ""));
    }
}
