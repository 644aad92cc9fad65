// Stand-in for the Hyphenate kefu SDK (com.hyphenate.chat): a plain stand-in client; accounts live in memory, registration refuses a taken name (203) and login succeeds.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashSet;
import java.util.Set;

public class ChatClient {

    /** The SDK's code for "user already exists". */
    public static final int USER_ALREADY_EXIST = 203;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Set<String> users = new HashSet<>();
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        this.options = options;
        return context != null && options != null && options.appkey != null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void register(String username, String password, Callback callback) {
        if (!users.add(username)) {
            callback.onError(USER_ALREADY_EXIST, "user already exist");
            return;
        }
        callback.onSuccess();
    }

    /**
     * Login here accepts any name and password and calls onSuccess at once with no server call,
     * while the real client checks them and can call onError.
     */
    public void login(String username, String password, Callback callback) {
        users.add(username);
        currentUser = username;
        callback.onSuccess();
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
