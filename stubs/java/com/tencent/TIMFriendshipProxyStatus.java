// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendshipProxyStatus: the app names the type
// only (in TIMFriendshipProxyListener); the in-memory store has no proxy to change status.
package com.tencent;

public final class TIMFriendshipProxyStatus {
    private TIMFriendshipProxyStatus() {
    }
}
