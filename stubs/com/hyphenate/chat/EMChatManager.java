// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMChatManager: conversations and delivery, in memory per user.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The listener belongs to the user logged in now (or to the next one to log in). */
    public void addMessageListener(EMMessageListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (client) {
            List<EMMessageListener> listeners = client.currentOrPending().messageListeners;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (client) {
            for (EMClient.Account account : client.allAccounts()) {
                account.messageListeners.remove(listener);
            }
        }
    }

    /** The current user's conversations by id (a copy; empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (client) {
            String user = client.getCurrentUser();
            if (user == null) {
                return new LinkedHashMap<>();
            }
            return new LinkedHashMap<>(client.account(user).conversations);
        }
    }

    /** The current user's conversation with that id, or null. */
    public EMConversation getConversation(String id) {
        synchronized (client) {
            String user = client.getCurrentUser();
            return user == null || id == null ? null : client.account(user).conversations.get(id);
        }
    }

    /** The current user's conversation with that id, made empty if absent and asked to; null when nobody is logged in. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (client) {
            String user = client.getCurrentUser();
            if (user == null || TextUtils.isEmpty(id)) {
                return null;
            }
            EMClient.Account account = client.account(user);
            return createIfNotExists ? conversationOf(account, id, type) : account.conversations.get(id);
        }
    }

    /** Conversations are always in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Answers the current user's conversations that hold messages. */
    public void asyncFetchConversationsFromServer(EMValueCallBack<Map<String, EMConversation>> callBack) {
        // The callback runs synchronously; the SDK fetches from its server and answers on another
        // thread.
        Map<String, EMConversation> result = null;
        synchronized (client) {
            String user = client.getCurrentUser();
            if (user != null) {
                result = new LinkedHashMap<>();
                for (EMConversation conversation : client.account(user).conversations.values()) {
                    if (conversation.getAllMsgCount() > 0) {
                        result.put(conversation.conversationId(), conversation);
                    }
                }
            }
        }
        if (callBack == null) {
            return;
        }
        if (result == null) {
            callBack.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
        } else {
            callBack.onSuccess(result);
        }
    }

    /** Marks every message of the current user's conversation read. */
    public void ackConversationRead(String conversationId) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException("User is not logged in");
        }
        EMConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Stores the message in the sender's conversation and, for a one-to-one chat with someone else,
     * a copy in the receiver's conversation with the sender, then tells the receiver's listeners.
     * A receiver who put the sender on the blacklist does not get it. Without a sender (nobody was
     * logged in when it was made) or receiver nothing is stored.
     */
    public void sendMessage(EMMessage message) {
        // Delivery is synchronous on the calling thread and touches no status callback, unlike the
        // SDK, which sends asynchronously.
        if (message == null) {
            return;
        }
        EMMessage received = null;
        List<EMMessageListener> listeners = Collections.emptyList();
        synchronized (client) {
            String from = message.getFrom();
            String to = message.getTo();
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                return;
            }
            conversationOf(client.account(from), to, typeOf(message.getChatType())).appendMessage(message);
            if (message.getChatType() == EMMessage.ChatType.Chat && !to.equals(from)) {
                EMClient.Account receiver = client.account(to);
                if (!receiver.blackList.contains(from)) {
                    received = message.copyForReceiver();
                    conversationOf(receiver, from, EMConversation.EMConversationType.Chat).appendMessage(received);
                    listeners = new ArrayList<>(receiver.messageListeners);
                }
            }
        }
        if (received != null) {
            // the receiver's listeners run in the receiver's session, as on the receiver's own device
            String sender = client.swapCurrentUser(received.getTo());
            try {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(Collections.singletonList(received));
                }
            } finally {
                client.swapCurrentUser(sender);
            }
        }
    }

    /** Removes the current user's conversation with that id; true if there was one. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored: the conversation and its messages go either way.
        synchronized (client) {
            String user = client.getCurrentUser();
            return user != null && username != null && client.account(user).conversations.remove(username) != null;
        }
    }

    private static EMConversation conversationOf(EMClient.Account account, String id, EMConversation.EMConversationType type) {
        EMConversation conversation = account.conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            account.conversations.put(id, conversation);
        }
        return conversation;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
