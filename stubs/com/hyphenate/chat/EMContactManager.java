// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMContactManager: invitations, their answers and the blacklist, in memory per user.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Sends the current user's invitation to {@code username}, whose contact listener hears onContactInvited. */
    public void addContact(String username, String reason) throws HyphenateException {
        String me;
        EMContactListener listener;
        synchronized (client) {
            me = loggedInUser();
            checkOther(me, username);
            listener = client.account(username).contactListener;
        }
        if (listener != null) {
            listener.onContactInvited(me, reason);
        }
    }

    /** The current user accepts {@code username}'s invitation: the inviter hears onFriendRequestAccepted. */
    public void acceptInvitation(String username) throws HyphenateException {
        String me;
        EMContactListener listener;
        synchronized (client) {
            me = loggedInUser();
            checkOther(me, username);
            listener = client.account(username).contactListener;
        }
        // No contact list is kept, so onContactAdded never fires, unlike the SDK, where both
        // become contacts.
        if (listener != null) {
            listener.onFriendRequestAccepted(me);
        }
    }

    /** The current user no longer receives messages from {@code username}. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        synchronized (client) {
            String me = loggedInUser();
            checkOther(me, username);
            // both is ignored: only messages to me are blocked.
            client.account(me).blackList.add(username);
        }
    }

    /** The listener belongs to the user logged in now (or to the next one to log in) and replaces that user's previous one. */
    public void setContactListener(EMContactListener listener) {
        synchronized (client) {
            client.currentOrPending().contactListener = listener;
        }
    }

    private String loggedInUser() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException("User is not logged in");
        }
        return me;
    }

    private static void checkOther(String me, String username) throws HyphenateException {
        if (TextUtils.isEmpty(username) || username.equals(me)) {
            throw new HyphenateException("invalid user name: " + username);
        }
    }
}
