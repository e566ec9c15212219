// Stand-in for the Tencent IM SDK enum com.tencent.TIMDelFriendType: the constants the app compares with ==.
package com.tencent;

public enum TIMDelFriendType {
    TIM_FRIEND_DEL_BOTH
}
