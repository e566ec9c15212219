// Stand-in for the Tencent IM SDK enum com.tencent.TIMFriendResponseType: the constants the app compares with ==.
package com.tencent;

public enum TIMFriendResponseType {
    AgreeAndAdd,
    Reject
}
