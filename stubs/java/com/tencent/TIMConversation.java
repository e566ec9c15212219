// Stand-in for the Tencent IM SDK class com.tencent.TIMConversation: one user's conversation with a
// peer (C2C), in a group (Group) or with the system (System), holding that user's local messages,
// oldest first. Paging hands messages back newest first.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public String getIdentifer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public long getUnreadMessageNum() {
        synchronized (TIMStore.class) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.isRead()) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Marks every message of the conversation read. */
    public void setReadMessage() {
        synchronized (TIMStore.class) {
            for (TIMMessage m : messages) {
                m.markRead();
            }
        }
    }

    /** Marks the messages up to and including msg read. */
    public void setReadMessage(TIMMessage msg) {
        synchronized (TIMStore.class) {
            int last = messages.indexOf(msg);
            for (int i = 0; i <= last; i++) {
                messages.get(i).markRead();
            }
        }
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMStore.send(this, msg, cb);
    }

    /** Messages from the server's roaming store; here the same store as the local one. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        getLocalMessage(count, lastMsg, cb);
    }

    /**
     * Up to count messages older than lastMsg (from the newest when lastMsg is null or not in this
     * conversation), newest first.
     */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> page;
        synchronized (TIMStore.class) {
            int end = messages.size();
            int at = lastMsg == null ? -1 : messages.indexOf(lastMsg);
            if (at >= 0) {
                end = at;
            }
            int start = count > 0 ? Math.max(0, end - count) : 0;
            page = new ArrayList<>(messages.subList(start, end));
        }
        Collections.reverse(page);
        TIMStore.succeed(cb, page);
    }

    String owner() {
        return owner;
    }

    /** The stored messages; callers hold the TIMStore lock. */
    List<TIMMessage> messages() {
        return messages;
    }
}
