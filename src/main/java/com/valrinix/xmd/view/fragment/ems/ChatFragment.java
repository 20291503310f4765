/*
 * Shows one Hyphenate chat conversation as a list of bubbles and sends typed text into it, with
 * the whole layout built in code. Every display change goes through refreshMessages, which reads
 * the conversation through conversation(), copies all its messages into the adapter and scrolls to
 * the last one. It runs when the view is created, on resume, after a send, and when the listener
 * reports a message for this conversation. The listener lives from onCreate to onDestroy, longer
 * than the views nulled in onDestroyView, so code it reaches checks those fields first.
 */
package com.valrinix.xmd.view.fragment.ems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation's messages with a text input, hosted by ChatActivity. Arguments:
 * "conversationId" (the peer's chat name, or the group id) and "chatType" (1 single, 2 group,
 * 3 chat room; default 1). Messages that arrive for this conversation are shown and the
 * conversation is marked read while the screen exists.
 */
public class ChatFragment extends Fragment {
    private static final int MY_BUBBLE = 0xFF95EC69;
    private static final int PEER_BUBBLE = Color.WHITE;
    private static final int BACKGROUND = 0xFFEDEDED;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private String conversationId;
    /**
     * Stays 1 (single chat) when there are no arguments or no chatType key; messageChatType and
     * conversationType map it.
     */
    private int chatType = 1;
    // The chat user this screen was opened for; its conversation object is kept even if another
    // user logs in meanwhile.
    private String owner;
    /**
     * Set by conversation() together with owner, and returned even after later lookups are
     * skipped.
     */
    private EMConversation conversation;
    private RecyclerView messageList;
    private EditText input;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString("conversationId");
            chatType = args.getInt("chatType", 1);
        }
        // Registered here rather than with the view, so messages are tracked while the fragment
        // lives, even with its view destroyed; onDestroy removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BACKGROUND);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        messageList = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Fills from the bottom, so a short chat sits just above the input bar.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(0xFFF7F7F7);
        inputBar.setPadding(dp(8), dp(6), dp(8), dp(6));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setHint("请输入消息");
        input.setMaxLines(4);
        // Shows a send key on the keyboard. The listener below sends only for that action and
        // returns false for other actions so they get default handling.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMessage();
                    return true;
                }
                return false;
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = dp(8);
        inputBar.addView(send, sendParams);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
        // Messages are marked read whenever the screen comes back to the front.
        markRead();
    }

    @Override
    public void onDestroyView() {
        // The views are dropped, so the listener and sendTextMessage, which outlive them, find
        // null and skip the view work.
        messageList = null;
        input = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Drops refresh tasks the listener posted that have not run yet, so none of them runs
        // after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the typed text (trimmed; empty text is ignored) as a text message to this conversation.
     */
    private void sendTextMessage() {
        if (input == null) {
            return;
        }
        String content = input.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored, leaving the text box as it was.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(conversationId)) {
            return;
        }
        // Null only when no conversation was ever found, because a cached one is returned even
        // with nobody logged in.
        if (conversation() == null) {
            Toast.makeText(getContext(), "聊天服务未登录，发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        message.setChatType(messageChatType());
        EMClient.getInstance().chatManager().sendMessage(message);
        // The box is cleared only once the message has been handed to sendMessage.
        input.setText("");
        refreshMessages();
    }

    /**
     * The owner's conversation with this peer, made when missing; null while no chat user is logged in.
     */
    private EMConversation conversation() {
        String current = EMClient.getInstance().getCurrentUser();
        // Looks up only while no owner is set yet or the logged-in user is the owner. For example,
        // with owner "a", after "b" logs in the lookup is skipped and a's conversation is
        // returned.
        if (current != null && (owner == null || owner.equals(current))) {
            // The true argument makes the SDK create the conversation when it does not exist yet.
            EMConversation found = EMClient.getInstance().chatManager().getConversation(conversationId, conversationType(), true);
            if (found != null) {
                owner = current;
                conversation = found;
            }
        }
        return conversation;
    }

    private void refreshMessages() {
        EMConversation conv = conversation();
        // No conversation gives an empty list, which also clears the rows shown before.
        adapter.setMessages(conv == null ? new ArrayList<EMMessage>() : conv.getAllMessages());
        // Skipped once the view is gone, and for an empty list, where the last position would be
        // -1.
        if (messageList != null && adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void markRead() {
        EMConversation conv = conversation();
        if (conv != null) {
            conv.markAllMessagesAsRead();
        }
    }

    /**
     * A single-chat message belongs here when the peer sent it; a group or room message belongs
     * here when it was addressed to this group or room id.
     */
    private boolean belongsHere(EMMessage message) {
        if (conversationId == null) {
            return false;
        }
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return conversationId.equals(message.getFrom());
        }
        return conversationId.equals(message.getTo());
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // One matching message in the batch is enough: the whole conversation is reloaded
            // once, not once per message.
            boolean mine = false;
            for (EMMessage message : messages) {
                if (belongsHere(message)) {
                    mine = true;
                }
            }
            if (!mine) {
                return;
            }
            Runnable show = new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                    markRead();
                }
            };
            // The SDK may call from another thread. The UI work runs on the main thread, and
            // posting through mainHandler lets onDestroy cancel it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                show.run();
            } else {
                mainHandler.post(show);
            }
        }
    };

    /**
     * 2 and 3 map to group and room; any other value, including the default 1, gives single chat.
     * conversationType below uses the same mapping, so sends and lookups agree.
     */
    private EMMessage.ChatType messageChatType() {
        if (chatType == 2) {
            return EMMessage.ChatType.GroupChat;
        }
        if (chatType == 3) {
            return EMMessage.ChatType.ChatRoom;
        }
        return EMMessage.ChatType.Chat;
    }

    private EMConversation.EMConversationType conversationType() {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, at density 2.625 dp(6) is 15.75, plus 0.5
        // gives 16.25, and the cast gives 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One bubble per message: the owner's on the right, the peer's on the left.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        /**
         * The adapter's own list. setMessages clears it, copies the given list in, then redraws
         * every row because the whole content changed.
         */
        private final List<EMMessage> messages = new ArrayList<>();

        void setMessages(List<EMMessage> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView bubble = new TextView(context);
            bubble.setTextSize(16);
            bubble.setTextColor(Color.BLACK);
            bubble.setPadding(dp(12), dp(8), dp(12), dp(8));
            // Bubbles wrap at 70% of the screen width, e.g. 756 px on a screen 1080 px wide.
            bubble.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 7 / 10);
            bubble.setTextIsSelectable(true);
            row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row, bubble);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EMMessage message = messages.get(position);
            // With owner null every bubble goes left. Otherwise the row's gravity puts the
            // wrap-content bubble at the end for the owner's messages and at the start for the
            // others.
            boolean fromOwner = owner != null && owner.equals(message.getFrom());
            ((LinearLayout) holder.itemView).setGravity(fromOwner ? Gravity.END : Gravity.START);
            // A new background is made per bind because the colour depends on the sender, and a
            // recycled row must not keep the previous row's colour.
            GradientDrawable background = new GradientDrawable();
            background.setColor(fromOwner ? MY_BUBBLE : PEER_BUBBLE);
            background.setCornerRadius(dp(6));
            holder.bubble.setBackground(background);
            holder.bubble.setText(text(message));
        }

        private String text(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                return ((EMTextMessageBody) message.getBody()).getMessage();
            }
            // A non-text message shows only its type's enum name in brackets.
            return "[" + message.getType().name() + "]";
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView bubble;

            Holder(View itemView, TextView bubble) {
                super(itemView);
                this.bubble = bubble;
            }
        }
    }
}
