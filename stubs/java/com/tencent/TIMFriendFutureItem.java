// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendFutureItem: one pending friend request
// that another identifier sent to the user.
package com.tencent;

public class TIMFriendFutureItem {
    private String identifier;
    private TIMFutureFriendType type;
    private String addWording;
    private String addSource;
    private long addTime;

    TIMFriendFutureItem(String identifier, TIMFutureFriendType type, String addWording, String addSource, long addTime) {
        this.identifier = identifier;
        this.type = type;
        this.addWording = addWording;
        this.addSource = addSource;
        this.addTime = addTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public TIMFutureFriendType getType() {
        return type;
    }
}
