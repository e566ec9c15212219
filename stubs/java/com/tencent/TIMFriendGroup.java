// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendGroup: the app names the type only (in
// TIMFriendshipProxyListener); the stand-in keeps no friend groups.
package com.tencent;

public final class TIMFriendGroup {
    private TIMFriendGroup() {
    }
}
