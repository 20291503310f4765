// Stand-in for the Easemob UI kit's EaseConversationListAdapter: conversation rows (avatar, peer nickname, last message, time, unread) built in code.
package com.hyphenate.easeui.modules.conversation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.widget.EaseImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** With no rows it shows the empty layout (if one is set) as its single item. */
public class EaseConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_EMPTY = -1;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int PINNED_BACKGROUND = 0xFFF2F2F2;

    private final List<EaseConversationInfo> data = new ArrayList<>();
    private int emptyLayoutId;
    private EaseImageView.ShapeType avatarShapeType = EaseImageView.ShapeType.ROUND;
    private int avatarRadius;
    private Drawable avatarDefaultSrc;
    private OnRowListener rowListener;

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
        notifyDataSetChanged();
    }

    public void setAvatarShapeType(EaseImageView.ShapeType shapeType) {
        this.avatarShapeType = shapeType;
        notifyDataSetChanged();
    }

    public void setAvatarRadius(int radius) {
        this.avatarRadius = radius;
        notifyDataSetChanged();
    }

    public void setAvatarDefaultSrc(Drawable drawable) {
        this.avatarDefaultSrc = drawable;
        notifyDataSetChanged();
    }

    public void setOnRowListener(OnRowListener rowListener) {
        this.rowListener = rowListener;
    }

    /** Replaces the rows (call on the UI thread). */
    public void setData(List<EaseConversationInfo> rows) {
        data.clear();
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /** A copy of the rows. */
    public List<EaseConversationInfo> getData() {
        return new ArrayList<>(data);
    }

    public EaseConversationInfo getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyLayoutId != 0 ? 1 : 0;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View empty = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        RowHolder holder = new RowHolder(parent.getContext());
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (rowListener != null && position != RecyclerView.NO_POSITION) {
                rowListener.onRowClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (rowListener != null && position != RecyclerView.NO_POSITION) {
                rowListener.onRowLongClick(v, position);
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof RowHolder)) {
            return;
        }
        RowHolder holder = (RowHolder) viewHolder;
        EaseConversationInfo info = data.get(position);
        holder.itemView.setBackgroundColor(info.isTop() ? PINNED_BACKGROUND : Color.TRANSPARENT);
        holder.avatar.setShapeType(avatarShapeType);
        holder.avatar.setRadius(avatarRadius);

        String name = "";
        String avatarUrl = null;
        String content = "";
        long time = info.getTimestamp();
        int unread = 0;
        if (info.getInfo() instanceof EMConversation) {
            EMConversation conversation = (EMConversation) info.getInfo();
            name = conversation.conversationId();
            EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
            EaseUser user = provider != null ? provider.getUser(conversation.conversationId()) : null;
            if (user != null) {
                name = user.getNickname();
                avatarUrl = user.getAvatar();
            }
            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                content = messageText(last);
                if (time == 0) {
                    time = last.getMsgTime();
                }
            }
            unread = conversation.getUnreadMsgCount();
        }
        holder.name.setText(name);
        holder.message.setText(content);
        holder.time.setText(time > 0 ? formatTime(time) : "");
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        if (TextUtils.isEmpty(avatarUrl)) {
            holder.avatar.setImageDrawable(avatarDefaultSrc);
        } else {
            Glide.with(holder.avatar.getContext()).load(avatarUrl).placeholder(avatarDefaultSrc).error(avatarDefaultSrc).into(holder.avatar);
        }
    }

    private static String messageText(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case VOICE:
                return "[语音]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            default:
                return "[消息]";
        }
    }

    /** HH:mm today, MM-dd this year, else yyyy-MM-dd. */
    private static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public interface OnRowListener {
        void onRowClick(View view, int position);

        void onRowLongClick(View view, int position);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final EaseImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        RowHolder(Context context) {
            // Builds each row's views in code, where the kit's adapter inflates a row layout
            // resource.
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(density, 16), dp(density, 12), dp(density, 16), dp(density, 12));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new EaseImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(density, 48), dp(density, 48)));

            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            middleParams.leftMargin = dp(density, 12);
            middleParams.rightMargin = dp(density, 8);
            row.addView(middle, middleParams);

            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(name);

            message = new TextView(context);
            message.setTextSize(14);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = dp(density, 4);
            middle.addView(message, messageParams);

            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            row.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            time = new TextView(context);
            time.setTextSize(12);
            time.setTextColor(Color.GRAY);
            right.addView(time);

            unread = new TextView(context);
            unread.setTextSize(11);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(density, 18));
            unread.setPadding(dp(density, 5), 0, dp(density, 5), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(density, 9));
            unread.setBackground(badge);
            LinearLayout.LayoutParams unreadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(density, 18));
            unreadParams.topMargin = dp(density, 4);
            unreadParams.gravity = Gravity.END;
            right.addView(unread, unreadParams);
        }

        private static int dp(float density, int value) {
            return (int) (value * density + 0.5f);
        }
    }
}
