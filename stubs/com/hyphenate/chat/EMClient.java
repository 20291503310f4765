// Stand-in for the Easemob chat SDK's entry point com.hyphenate.chat.EMClient: the chat "server" lives in this process, in memory.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every chat user's state (conversations, listeners, blacklist) for the life of the process.
 * Listeners belong to the user who was logged in when they were added; listeners added while nobody
 * is logged in go to the next user who logs in. Callbacks run directly on the calling thread; a
 * receiver's message listeners run with the receiver as the current user.
 */
public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_NOT_LOGIN = 201;
    static final int INVALID_PARAM = 205;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();

    private final Map<String, Account> accounts = new HashMap<>();
    /** Listeners added while nobody was logged in; the next login takes them. */
    private final Account pending = new Account();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    /**
     * Any user name with a non-empty password is accepted and becomes the current user, replacing
     * whoever was logged in.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        int code = 0;
        String error = null;
        if (TextUtils.isEmpty(userName)) {
            code = INVALID_USER_NAME;
            error = "invalid user name";
        } else if (TextUtils.isEmpty(password)) {
            code = INVALID_PASSWORD;
            error = "invalid password";
        } else {
            synchronized (this) {
                currentUser = userName;
                Account account = account(userName);
                account.messageListeners.addAll(pending.messageListeners);
                pending.messageListeners.clear();
                if (pending.contactListener != null) {
                    account.contactListener = pending.contactListener;
                    pending.contactListener = null;
                }
            }
        }
        if (callBack != null) {
            if (code == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(code, error);
            }
        }
    }

    /** No push token is kept here, so unbindToken changes nothing. */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * Only this process's login counts; the SDK also remembers a login from an earlier run.
     */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** This in-process service delivers no push notices, so the token is not kept. */
    public void sendHMSPushTokenToServer(String token) {
    }

    /** Makes {@code user} the current one without a login and answers the previous one. */
    synchronized String swapCurrentUser(String user) {
        String previous = currentUser;
        currentUser = user;
        return previous;
    }

    /** The state of one chat user, created on first use. Call with the lock held. */
    Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account();
            accounts.put(user, account);
        }
        return account;
    }

    /** The current user's state, or the pending one when nobody is logged in. Call with the lock held. */
    Account currentOrPending() {
        return currentUser == null ? pending : account(currentUser);
    }

    /** Every account, the pending one included. Call with the lock held. */
    List<Account> allAccounts() {
        List<Account> all = new ArrayList<>(accounts.values());
        all.add(pending);
        return all;
    }

    static class Account {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final List<EMMessageListener> messageListeners = new ArrayList<>();
        EMContactListener contactListener;
        final Set<String> blackList = new HashSet<>();
    }
}
