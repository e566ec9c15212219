// Stand-in for the Tencent IM SDK enum com.tencent.TIMFutureFriendType: the constants the app compares with ==.
package com.tencent;

public enum TIMFutureFriendType {
    TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE
}
