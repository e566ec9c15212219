// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendResult: the outcome of a friend
// operation for one identifier.
package com.tencent;

public class TIMFriendResult {
    private String identifier;
    private TIMFriendStatus status;

    TIMFriendResult(String identifier, TIMFriendStatus status) {
        this.identifier = identifier;
        this.status = status;
    }

    public TIMFriendStatus getStatus() {
        return status;
    }
}
