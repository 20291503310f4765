// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMMessage (one chat message).
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private final EMMessageBody body;
    private final long msgTime;
    private boolean unread;

    private EMMessage(String from, String to, Type type, EMMessageBody body, long msgTime) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.body = body;
        this.msgTime = msgTime;
    }

    /** A text message from the current user (null when nobody is logged in) to {@code toChatUsername}. */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUsername,
                Type.TXT, new EMTextMessageBody(content), System.currentTimeMillis());
    }

    /** The receiver's own copy: same sender, content and time, unread until the receiver reads it. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(from, to, type, body, msgTime);
        copy.chatType = chatType;
        copy.unread = true;
        return copy;
    }

    /** The sender. */
    public String getUserName() {
        return from;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public synchronized boolean isUnread() {
        return unread;
    }

    synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }
}
