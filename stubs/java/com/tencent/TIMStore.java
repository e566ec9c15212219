// Part of the stand-in for the Tencent IM SDK, not an SDK class: the one in-memory store behind the
// TIM* stand-ins, shared by every identifier in the process. It holds the login, the listeners and
// push settings, each identifier's profile, friends, blacklist, pending friend requests and
// conversations, and the groups with their members. SDK calls act as the logged-in identifier, or
// as the one TIMStandIn.actAs names; listeners hear only what reaches the logged-in identifier.
// Every callback is posted to the main thread, as the SDK completes its calls.
package com.tencent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TIMStore {

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_IN_PEER_BLACKLIST = 20007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NO_PENDENCY = 30614;
    static final int ERR_NO_ACCOUNT = 70107;

    /** One identifier's data. */
    static final class User {
        final String id;
        final TIMUserProfile profile;
        /** Has an IM account: logged in, acted through TIMStandIn, or imported by the game's server. */
        boolean account;
        TIMFriendAllowType allowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();
        /** Friend requests received, oldest first. */
        final List<TIMFriendFutureItem> pendencies = new ArrayList<>();
        final List<TIMConversation> conversations = new ArrayList<>();

        User(String id) {
            this.id = id;
            this.profile = new TIMUserProfile(id);
        }

        TIMConversation conversation(TIMConversationType type, String peer) {
            for (TIMConversation c : conversations) {
                if (c.getType() == type && c.getPeer().equals(peer)) {
                    return c;
                }
            }
            TIMConversation c = new TIMConversation(id, type, peer);
            conversations.add(c);
            return c;
        }

        TIMFriendFutureItem pendencyFrom(String identifier) {
            for (TIMFriendFutureItem item : pendencies) {
                if (item.getIdentifier().equals(identifier)) {
                    return item;
                }
            }
            return null;
        }
    }

    static boolean initialized;
    static boolean friendshipStorage;
    static String loginId;
    static String actingId;
    static final List<TIMMessageListener> messageListeners = new ArrayList<>();
    static TIMFriendshipProxyListener proxyListener;
    static TIMOfflinePushListener offlinePushListener;
    static TIMOfflinePushSettings offlinePushSettings;
    static final List<TIMOfflinePushToken> offlinePushTokens = new ArrayList<>();

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private static long seq;

    private TIMStore() {
    }

    /** The identifier SDK calls act as: the one acted as, else the logged-in one (null if none). */
    static synchronized String current() {
        return actingId != null ? actingId : loginId;
    }

    static synchronized User user(String id) {
        String key = id == null ? "" : id;
        User u = users.get(key);
        if (u == null) {
            u = new User(key);
            users.put(key, u);
        }
        return u;
    }

    /** The identifier's data, marked as an IM account. */
    static synchronized User account(String id) {
        User u = user(id);
        u.account = true;
        return u;
    }

    static synchronized boolean hasAccount(String id) {
        User u = users.get(id == null ? "" : id);
        return u != null && u.account;
    }

    static synchronized TIMUserProfile profileOf(String id) {
        return user(id).profile.copy();
    }

    /** The conversations of owner that hold messages, the one with the latest message first. */
    static synchronized List<TIMConversation> listedConversations(String owner) {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : user(owner).conversations) {
            if (!c.messages().isEmpty()) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(lastSeq(b), lastSeq(a));
            }
        });
        return list;
    }

    private static long lastSeq(TIMConversation c) {
        return c.messages().get(c.messages().size() - 1).seq();
    }

    static synchronized void reset() {
        initialized = false;
        friendshipStorage = false;
        loginId = null;
        actingId = null;
        messageListeners.clear();
        proxyListener = null;
        offlinePushListener = null;
        offlinePushSettings = null;
        offlinePushTokens.clear();
        users.clear();
        groups.clear();
        seq = 0;
    }

    // ---- completion on the main thread ----

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void succeed(final TIMCallBack cb) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    static void fail(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static <T> void succeed(final TIMValueCallBack<T> cb, final T value) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    /** Reads a local file's bytes, as the SDK downloads an image or a voice clip. */
    static void readFile(final String path, final TIMValueCallBack<byte[]> cb) {
        post(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    if (path == null) {
                        throw new IOException("no file");
                    }
                    InputStream in = new FileInputStream(path);
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        data = out.toByteArray();
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    cb.onError(ERR_INVALID_PARAMETERS, "cannot read " + path + ": " + e.getMessage());
                    return;
                }
                cb.onSuccess(data);
            }
        });
    }

    /** Counts the app's started activities: none started = the app is in the background. */
    static final Application.ActivityLifecycleCallbacks FOREGROUND = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (TIMStore.class) {
                startedActivities++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (TIMStore.class) {
                startedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    static int startedActivities;

    /**
     * Hands a message that reached its conversation's owner to the listeners, if the owner is logged
     * in; while the app is in the background, a C2C message that allows it also goes to the offline
     * push listener (title empty, the sender's nickname, the text or the custom description).
     */
    private static void tell(final TIMMessage m) {
        if (loginId == null || !loginId.equals(m.getConversation().owner())) {
            return;
        }
        if (startedActivities <= 0 && offlinePushListener != null && m.pushEnabled()
                && m.getConversation().getType() == TIMConversationType.C2C) {
            final TIMOfflinePushListener push = offlinePushListener;
            final TIMOfflinePushNotification notification = new TIMOfflinePushNotification("",
                    user(m.getSender()).profile.getNickName(), pushContent(m));
            post(new Runnable() {
                @Override
                public void run() {
                    push.handleNotification(notification);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> list = new ArrayList<>();
                list.add(m);
                List<TIMMessageListener> listeners;
                synchronized (TIMStore.class) {
                    listeners = new ArrayList<>(messageListeners);
                }
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(list)) {
                        break;
                    }
                }
            }
        });
    }

    private static String pushContent(TIMMessage m) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < m.getElementCount(); i++) {
            TIMElem e = m.getElement(i);
            if (e instanceof TIMTextElem) {
                text.append(((TIMTextElem) e).getText());
            } else if (e instanceof TIMCustomElem && ((TIMCustomElem) e).getDesc() != null) {
                text.append(((TIMCustomElem) e).getDesc());
            }
        }
        return text.toString();
    }

    private static boolean isLoggedIn(String id) {
        return loginId != null && loginId.equals(id);
    }

    // ---- messages ----

    /** Stores msg in the sender's conversation and delivers a copy to the peer or the group's members. */
    static void send(TIMConversation conv, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        synchronized (TIMStore.class) {
            String from = conv.owner();
            if (msg == null || msg.getElementCount() == 0) {
                fail(cb, ERR_INVALID_PARAMETERS, "empty message");
                return;
            }
            if (conv.getType() == TIMConversationType.C2C) {
                User peer = user(conv.getPeer());
                if (peer.blackList.contains(from)) {
                    fail(cb, ERR_IN_PEER_BLACKLIST, "the receiver has blacklisted the sender");
                    return;
                }
                msg.sent(conv, ++seq);
                conv.messages().add(msg);
                if (!peer.id.equals(from)) {
                    TIMMessage copy = msg.copyFor(peer.conversation(TIMConversationType.C2C, from));
                    copy.getConversation().messages().add(copy);
                    tell(copy);
                }
            } else if (conv.getType() == TIMConversationType.Group) {
                Set<String> members = group(conv.getPeer());
                members.add(from);
                msg.sent(conv, ++seq);
                conv.messages().add(msg);
                for (String member : members) {
                    if (!member.equals(from)) {
                        TIMMessage copy = msg.copyFor(user(member).conversation(TIMConversationType.Group, conv.getPeer()));
                        copy.getConversation().messages().add(copy);
                        tell(copy);
                    }
                }
            } else {
                fail(cb, ERR_INVALID_PARAMETERS, "cannot send to a system conversation");
                return;
            }
        }
        succeed(cb, msg);
    }

    /** A notice to owner that is delivered but not kept (tips and system notices are not local messages). */
    private static void notice(String owner, TIMConversationType type, String peer, String sender, TIMElem elem) {
        tell(TIMMessage.notice(user(owner).conversation(type, peer), sender, elem, ++seq));
    }

    // ---- friends ----

    /** A friend request from one identifier to another; answers the status addFriend reports. */
    static synchronized TIMFriendStatus requestFriend(String from, String to, String wording, String source) {
        User a = user(from);
        User b = user(to);
        if (a.friends.contains(to)) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
        }
        if (b.blackList.contains(from) || b.allowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
            return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
        }
        if (a.pendencyFrom(to) != null) {
            // The other side asked first: asking back makes them friends.
            makeFriends(from, to);
            return TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
        }
        b.pendencies.remove(b.pendencyFrom(from));
        b.pendencies.add(new TIMFriendFutureItem(from, TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE,
                wording, source, System.currentTimeMillis() / 1000));
        notice(to, TIMConversationType.System, "", from, new TIMSNSSystemElem(TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ));
        if (isLoggedIn(to)) {
            final List<TIMSNSChangeInfo> reqs = new ArrayList<>();
            reqs.add(new TIMSNSChangeInfo(from, wording));
            post(new Runnable() {
                @Override
                public void run() {
                    TIMFriendshipProxyListener l = proxyListener;
                    if (l != null) {
                        l.OnAddFriendReqs(reqs);
                    }
                }
            });
        }
        return TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
    }

    /** Answers the request that identifier "from" sent to "me"; false if there is none. */
    static synchronized boolean respond(String me, String from, boolean agree) {
        User u = user(me);
        TIMFriendFutureItem item = u.pendencyFrom(from);
        if (item == null) {
            return false;
        }
        u.pendencies.remove(item);
        if (agree) {
            makeFriends(me, from);
        }
        return true;
    }

    static synchronized void makeFriends(String a, String b) {
        User ua = user(a);
        User ub = user(b);
        ua.pendencies.remove(ua.pendencyFrom(b));
        ub.pendencies.remove(ub.pendencyFrom(a));
        if (ua.friends.add(b)) {
            tellAddFriend(a, b);
        }
        if (ub.friends.add(a)) {
            tellAddFriend(b, a);
        }
    }

    private static void tellAddFriend(String owner, String friend) {
        if (!isLoggedIn(owner)) {
            return;
        }
        final List<TIMUserProfile> added = new ArrayList<>();
        added.add(profileOf(friend));
        post(new Runnable() {
            @Override
            public void run() {
                TIMFriendshipProxyListener l = proxyListener;
                if (l != null) {
                    l.OnAddFriends(added);
                }
            }
        });
    }

    static synchronized void unfriend(String a, String b) {
        if (user(a).friends.remove(b)) {
            tellDelFriend(a, b);
        }
        if (user(b).friends.remove(a)) {
            tellDelFriend(b, a);
        }
    }

    private static void tellDelFriend(String owner, String friend) {
        if (!isLoggedIn(owner)) {
            return;
        }
        final List<String> removed = new ArrayList<>();
        removed.add(friend);
        post(new Runnable() {
            @Override
            public void run() {
                TIMFriendshipProxyListener l = proxyListener;
                if (l != null) {
                    l.OnDelFriends(removed);
                }
            }
        });
    }

    /** Tells the logged-in user that the profile of their friend changed. */
    static synchronized void profileChanged(String id) {
        if (loginId == null || loginId.equals(id) || !user(loginId).friends.contains(id)) {
            return;
        }
        final List<TIMUserProfile> changed = new ArrayList<>();
        changed.add(profileOf(id));
        post(new Runnable() {
            @Override
            public void run() {
                TIMFriendshipProxyListener l = proxyListener;
                if (l != null) {
                    l.OnFriendProfileUpdate(changed);
                }
            }
        });
    }

    // ---- groups ----

    private static Set<String> group(String groupId) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groups.put(groupId, members);
        }
        return members;
    }

    /** Adds a member and tells every member (the new one too) that it joined; false if already in. */
    static synchronized boolean joinGroup(String id, String groupId) {
        Set<String> members = group(groupId);
        if (!members.add(id)) {
            return false;
        }
        for (String member : members) {
            notice(member, TIMConversationType.Group, groupId, id,
                    new TIMGroupTipsElem(TIMGroupTipsType.Join, Collections.singletonList(id)));
        }
        return true;
    }

    /** Removes a member and tells it and the members left; false if it was not in. */
    static synchronized boolean leaveGroup(String id, String groupId) {
        Set<String> members = groups.get(groupId);
        if (members == null || !members.contains(id)) {
            return false;
        }
        for (String member : members) {
            notice(member, TIMConversationType.Group, groupId, id,
                    new TIMGroupTipsElem(TIMGroupTipsType.Kick, Collections.singletonList(id)));
        }
        members.remove(id);
        return true;
    }

    /** The groups id belongs to. */
    static synchronized List<String> groupsOf(String id) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
            if (e.getValue().contains(id)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** The members of a group, or null if no such group exists. */
    static synchronized List<String> membersOf(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? null : new ArrayList<>(members);
    }

    /** Sends the group's members a system notice with custom data. */
    static synchronized void groupNotice(String groupId, byte[] userData) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            return;
        }
        for (String member : members) {
            notice(member, TIMConversationType.System, "", "",
                    new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, groupId, userData));
        }
    }

    /** Drops the local messages of a conversation of owner; false if it had none. */
    static synchronized boolean deleteConversation(String owner, TIMConversationType type, String peer) {
        for (TIMConversation c : user(owner).conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                boolean had = !c.messages().isEmpty();
                c.messages().clear();
                return had;
            }
        }
        return false;
    }
}
