// Stand-in for the Tencent IM SDK enum com.tencent.TIMFriendAllowType: the constants the app compares with ==.
package com.tencent;

public enum TIMFriendAllowType {
    TIM_FRIEND_DENY_ANY,
    TIM_FRIEND_NEED_CONFIRM
}
