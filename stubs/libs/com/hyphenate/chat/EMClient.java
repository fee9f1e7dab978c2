// Stand-in for the Hyphenate IM SDK's EMClient (the served hyphenate-chat 3.9 loads native libraries
// built for Android devices and has no callManager; the IM service cannot be had), written from the
// callers. There is no chat server: login records the user, counts as connected and calls back
// onSuccess at once; logout forgets the user. The managers only keep the listeners the app
// registers; no message, group change or call ever arrives.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chatuidemo.listener.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(username)) {
            callBack.onError(1, "用户名为空");
            return;
        }
        currentUser = username;
        for (EMConnectionListener l : new ArrayList<EMConnectionListener>(connectionListeners)) {
            l.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        callBack.onSuccess();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public static class EMChatManager {
        private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

        public void addMessageListener(EMMessageListener listener) {
            listeners.add(listener);
        }

        /** No server, so there are no stored conversations to load. */
        public void loadAllConversations() {
        }
    }

    public static class EMGroupManager {
        private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

        public void addGroupChangeListener(GroupChangeListener listener) {
            listeners.add(listener);
        }

        /** No server, so there are no groups to load. */
        public void loadAllGroups() {
        }
    }

    public static class EMCallManager {
        public String getIncomingCallBroadcastAction() {
            return "com.hyphenate.chat.action.incomingcall";
        }
    }
}
