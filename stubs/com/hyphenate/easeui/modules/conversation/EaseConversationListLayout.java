// Stand-in for the Easemob UI kit's EaseConversationListLayout: the conversation list view (pinned first, then newest), with a long-press menu.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.conversation.adapter.EaseConversationListAdapter;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pinning is kept in the conversation's ext field ({"is_top":true}), so it survives reloads. Data
 * may be set from any thread; the view is changed on the UI thread.
 */
public class EaseConversationListLayout extends FrameLayout {
    private static final String KEY_TOP = "is_top";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RecyclerView rvConversationList;
    private final EaseConversationListAdapter listAdapter;
    private OnItemClickListener itemClickListener;
    private OnPopupMenuItemClickListener popupMenuItemClickListener;
    private OnConversationChangeListener conversationChangeListener;

    public EaseConversationListLayout(Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creates the RecyclerView in code, where the kit's layout inflates it from its own layout
        // resource.
        rvConversationList = new RecyclerView(context);
        rvConversationList.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new EaseConversationListAdapter();
        listAdapter.setOnRowListener(new EaseConversationListAdapter.OnRowListener() {
            @Override
            public void onRowClick(View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }

            @Override
            public void onRowLongClick(View view, int position) {
                showItemMenu(view, position);
            }
        });
        rvConversationList.setAdapter(listAdapter);
        addView(rvConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lets a SwipeRefreshLayout around this view know whether the list can still scroll up. */
    @Override
    public boolean canScrollVertically(int direction) {
        return rvConversationList.canScrollVertically(direction);
    }

    public EaseConversationListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setAvatarShapeType(EaseImageView.ShapeType shapeType) {
        listAdapter.setAvatarShapeType(shapeType);
    }

    public void setAvatarRadius(int radius) {
        listAdapter.setAvatarRadius(radius);
    }

    public void setAvatarDefaultSrc(Drawable drawable) {
        listAdapter.setAvatarDefaultSrc(drawable);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPopupMenuItemClickListener(OnPopupMenuItemClickListener listener) {
        this.popupMenuItemClickListener = listener;
    }

    public void setOnConversationChangeListener(OnConversationChangeListener listener) {
        this.conversationChangeListener = listener;
    }

    public EaseConversationInfo getItem(int position) {
        return listAdapter.getItem(position);
    }

    /** Shows the current user's conversations that hold messages. */
    public void loadDefaultData() {
        List<EaseConversationInfo> infos = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            EaseConversationInfo info = new EaseConversationInfo();
            info.setInfo(conversation);
            info.setTimestamp(last.getMsgTime());
            infos.add(info);
        }
        setData(infos);
    }

    /** Shows these rows, pinned ones first, each group newest first. */
    public void setData(List<EaseConversationInfo> data) {
        List<EaseConversationInfo> rows = new ArrayList<>();
        if (data != null) {
            for (EaseConversationInfo info : data) {
                if (info == null) {
                    continue;
                }
                if (info.getInfo() instanceof EMConversation) {
                    info.setTop(isTop((EMConversation) info.getInfo()));
                }
                rows.add(info);
            }
        }
        sort(rows);
        runOnUiThread(() -> listAdapter.setData(rows));
    }

    public void makeConversationTop(int position, EaseConversationInfo info) {
        setTop(info, true);
    }

    public void cancelConversationTop(int position, EaseConversationInfo info) {
        setTop(info, false);
    }

    /** Deletes the conversation from the chat store and removes its row. */
    public void deleteConversation(int position, EaseConversationInfo info) {
        if (info != null && info.getInfo() instanceof EMConversation) {
            EMClient.getInstance().chatManager().deleteConversation(((EMConversation) info.getInfo()).conversationId(), true);
        }
        runOnUiThread(() -> {
            List<EaseConversationInfo> rows = listAdapter.getData();
            if (!rows.remove(info) && position >= 0 && position < rows.size()) {
                rows.remove(position);
            }
            listAdapter.setData(rows);
            if (conversationChangeListener != null) {
                conversationChangeListener.notifyAllChange();
            }
        });
    }

    private void setTop(EaseConversationInfo info, boolean top) {
        if (info == null) {
            return;
        }
        info.setTop(top);
        if (info.getInfo() instanceof EMConversation) {
            EMConversation conversation = (EMConversation) info.getInfo();
            JSONObject ext = ext(conversation);
            try {
                ext.put(KEY_TOP, top);
            } catch (JSONException ignored) {
                // a boolean under a fixed key cannot fail
            }
            conversation.setExtField(ext.toString());
        }
        runOnUiThread(() -> {
            List<EaseConversationInfo> rows = listAdapter.getData();
            sort(rows);
            listAdapter.setData(rows);
            if (conversationChangeListener != null) {
                conversationChangeListener.notifyAllChange();
            }
        });
    }

    private void showItemMenu(View anchor, int position) {
        EaseConversationInfo info = getItem(position);
        if (info == null) {
            return;
        }
        int makeTopId = idByName("action_con_make_top");
        int cancelTopId = idByName("action_con_cancel_top");
        int deleteId = idByName("action_con_delete");
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        if (info.isTop()) {
            menu.getMenu().add(0, cancelTopId, 0, "取消置顶");
        } else {
            menu.getMenu().add(0, makeTopId, 0, "置顶");
        }
        menu.getMenu().add(0, deleteId, 1, "删除");
        menu.setOnMenuItemClickListener(item -> onMenuItem(item, position, info, makeTopId, cancelTopId, deleteId));
        menu.show();
    }

    private boolean onMenuItem(MenuItem item, int position, EaseConversationInfo info, int makeTopId, int cancelTopId, int deleteId) {
        if (popupMenuItemClickListener != null && popupMenuItemClickListener.onMenuItemClick(item, position)) {
            return true;
        }
        int id = item.getItemId();
        if (id == makeTopId) {
            makeConversationTop(position, info);
            return true;
        }
        if (id == cancelTopId) {
            cancelConversationTop(position, info);
            return true;
        }
        if (id == deleteId) {
            deleteConversation(position, info);
            return true;
        }
        return false;
    }

    /** The app's id resource of that name (the app's R holds the kit's menu ids). */
    private int idByName(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private static boolean isTop(EMConversation conversation) {
        return ext(conversation).optBoolean(KEY_TOP, false);
    }

    private static JSONObject ext(EMConversation conversation) {
        String field = conversation.getExtField();
        if (field != null && !field.isEmpty()) {
            try {
                return new JSONObject(field);
            } catch (JSONException ignored) {
                // not ours: start afresh
            }
        }
        return new JSONObject();
    }

    private static void sort(List<EaseConversationInfo> rows) {
        Collections.sort(rows, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getTimestamp(), a.getTimestamp());
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnPopupMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item, int position);
    }

    public interface OnConversationChangeListener {
        void notifyItemChange(int position);

        void notifyAllChange();
    }
}
