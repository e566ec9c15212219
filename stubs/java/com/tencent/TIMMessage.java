// Stand-in for the Tencent IM SDK class com.tencent.TIMMessage: a message of elements. Once sent it
// sits in the sender's conversation; the receiver gets its own copy, unread, in its conversation
// with the sender (or in the group's).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self = true;
    private boolean read = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private long seq;
    private int customInt;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    /** Adds an element; 0 means it was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMStore.profileOf(sender);
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /** Whether the message may be pushed while its receiver is offline (default yes). */
    boolean pushEnabled() {
        return offlinePushSettings == null || offlinePushSettings.enabled();
    }

    /** Marks this message as the one its sender just sent in conversation. */
    void sent(TIMConversation conversation, long seq) {
        this.conversation = conversation;
        this.sender = conversation.owner();
        this.self = true;
        this.read = true;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.seq = seq;
    }

    /** The receiver's copy, unread, in the receiver's conversation. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage m = new TIMMessage();
        m.elements.addAll(elements);
        m.conversation = receiverConversation;
        m.sender = sender;
        m.self = sender.equals(receiverConversation.owner());
        m.read = m.self;
        m.timestamp = timestamp;
        m.seq = seq;
        m.customInt = customInt;
        m.offlinePushSettings = offlinePushSettings;
        return m;
    }

    /** A notice from sender to the owner of conversation, unread. */
    static TIMMessage notice(TIMConversation conversation, String sender, TIMElem elem, long seq) {
        TIMMessage m = new TIMMessage();
        m.elements.add(elem);
        m.conversation = conversation;
        m.sender = sender;
        m.self = false;
        m.read = false;
        m.seq = seq;
        return m;
    }

    void markRead() {
        read = true;
    }

    long seq() {
        return seq;
    }
}
