// Not part of the Tencent IM SDK: the IM stand-in's own control surface. The host (the Robolectric
// launcher) and tests use it to act as identifiers other than the logged-in one, so that a run can
// receive messages, friend requests and group notices from someone else, and to clear the store.
// An identifier that acts here has an IM account from then on, as one the game's server imports.
// Everything goes through the same in-memory store as the TIM* stand-ins; what reaches the
// logged-in identifier is handed to its listeners on the main thread.
package com.tencent;

import java.nio.charset.Charset;

public final class TIMStandIn {
    private TIMStandIn() {
    }

    /**
     * From now on SDK calls (TIMManager, TIMFriendshipManager, TIMGroupManager) act as identifier,
     * e.g. to answer the logged-in user's friend request; null returns to the logged-in identifier.
     * Listeners still hear only what reaches the logged-in identifier.
     */
    public static void actAs(String identifier) {
        synchronized (TIMStore.class) {
            if (identifier != null) {
                TIMStore.account(identifier);
            }
            TIMStore.actingId = identifier;
        }
    }

    /** Sets the nickname and face url of an identifier's profile. */
    public static void setProfile(String identifier, String nickName, String faceUrl) {
        synchronized (TIMStore.class) {
            TIMStore.User u = TIMStore.account(identifier);
            u.profile.nickName(nickName);
            u.profile.faceUrl(faceUrl);
            TIMStore.profileChanged(identifier);
        }
    }

    /** A one-to-one text message from one identifier to another. */
    public static void sendText(String from, String to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(from, TIMConversationType.C2C, to, elem);
    }

    /** A one-to-one custom message (e.g. an invitation or a mail) with its data and description. */
    public static void sendCustom(String from, String to, String data, String desc) {
        send(from, TIMConversationType.C2C, to, custom(data, desc));
    }

    /**
     * A text message from an identifier to a group (which makes it a member), one text element
     * per part. A game room's clients send three: the text, the chat bubble worn ("-1" for
     * none) and the achievement worn.
     */
    public static void sendGroupText(String from, String groupId, String... parts) {
        TIMElem[] elems = new TIMElem[parts.length];
        for (int i = 0; i < parts.length; i++) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(parts[i]);
            elems[i] = elem;
        }
        send(from, TIMConversationType.Group, groupId, elems);
    }

    /** A custom message from an identifier to a group (e.g. a gift broadcast in a game room). */
    public static void sendGroupCustom(String from, String groupId, String data, String desc) {
        send(from, TIMConversationType.Group, groupId, custom(data, desc));
    }

    /** A friend request; answers the status addFriend would report. */
    public static TIMFriendStatus requestFriend(String from, String to, String wording) {
        TIMStore.account(from);
        return TIMStore.requestFriend(from, to, wording, "");
    }

    /** Adds an identifier to a group (made if new); its members are told by a Join tips message. */
    public static boolean joinGroup(String identifier, String groupId) {
        TIMStore.account(identifier);
        return TIMStore.joinGroup(identifier, groupId);
    }

    /** Removes an identifier from a group; it and the members are told by a Kick tips message. */
    public static boolean leaveGroup(String identifier, String groupId) {
        return TIMStore.leaveGroup(identifier, groupId);
    }

    /** A group system notice with custom data (UTF-8) to every member of a group. */
    public static void groupNotice(String groupId, String userData) {
        TIMStore.groupNotice(groupId, userData.getBytes(Charset.forName("UTF-8")));
    }

    /** Makes an IM account for an identifier, as the game's server does for each new player. */
    public static void importAccount(String identifier) {
        TIMStore.account(identifier);
    }

    /** Forgets everything: login, listeners, profiles, friends, conversations and groups. */
    public static void reset() {
        TIMStore.reset();
    }

    private static TIMCustomElem custom(String data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(Charset.forName("UTF-8")));
        elem.setDesc(desc);
        return elem;
    }

    private static void send(String from, TIMConversationType type, String peer, TIMElem... elems) {
        TIMMessage msg = new TIMMessage();
        for (TIMElem elem : elems) {
            msg.addElement(elem);
        }
        TIMConversation conv;
        synchronized (TIMStore.class) {
            conv = TIMStore.account(from).conversation(type, peer);
        }
        TIMStore.send(conv, msg, null);
    }
}
