// Stand-in for the Tencent IM SDK class com.tencent.TIMManager: init, login, message listeners,
// conversations and push settings, over the in-memory store (TIMStore) that every identifier in
// the process shares. Push settings and tokens are kept as state; there is no push service: while the
// app is in the background a received message goes to the offline push listener too.
package com.tencent;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        synchronized (TIMStore.class) {
            this.context = context;
            TIMStore.initialized = true;
            TIMStore.startedActivities = 0;
        }
        // The SDK tells whether the app is in the background (no activity started): a message
        // that reaches the logged-in user then also comes as an offline push.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(TIMStore.FOREGROUND);
    }

    /** There is no crash reporter to turn off. */
    public void disableCrashReport() {
    }

    public void enableFriendshipStorage(boolean enable) {
        synchronized (TIMStore.class) {
            TIMStore.friendshipStorage = enable;
        }
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        synchronized (TIMStore.class) {
            TIMStore.offlinePushListener = listener;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (TIMStore.class) {
            if (listener != null && !TIMStore.messageListeners.contains(listener)) {
                TIMStore.messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (TIMStore.class) {
            TIMStore.messageListeners.remove(listener);
        }
    }

    /** The current user's conversation of that type with peer, made if new. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (TIMStore.class) {
            return TIMStore.user(TIMStore.current()).conversation(type, peer == null ? "" : peer);
        }
    }

    /** Conversations that hold messages, the most recent first. */
    public long getConversationCount() {
        return TIMStore.listedConversations(TIMStore.current()).size();
    }

    public TIMConversation getConversationByIndex(long index) {
        List<TIMConversation> list = TIMStore.listedConversations(TIMStore.current());
        return index >= 0 && index < list.size() ? list.get((int) index) : null;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return TIMStore.deleteConversation(TIMStore.current(), type, peer);
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        synchronized (TIMStore.class) {
            if (!TIMStore.initialized) {
                TIMStore.fail(cb, TIMStore.ERR_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            String id = user == null ? null : user.identifier();
            if (id == null || id.isEmpty() || userSig == null || userSig.isEmpty()) {
                TIMStore.fail(cb, TIMStore.ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
                return;
            }
            TIMStore.loginId = id;
            TIMStore.actingId = null;
            TIMStore.account(id);
        }
        TIMStore.succeed(cb);
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        synchronized (TIMStore.class) {
            TIMStore.proxyListener = listener;
        }
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
        synchronized (TIMStore.class) {
            TIMStore.offlinePushTokens.add(token);
        }
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        synchronized (TIMStore.class) {
            TIMStore.offlinePushSettings = settings;
        }
    }
}
