// Stand-in for the Tencent IM SDK enum com.tencent.TIMFriendStatus: the result codes of friend
// operations. The app compares the first four; TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD is what
// addFriend answers when the other side refuses all requests or has the asker on its blacklist.
package com.tencent;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_SUCC,
    TIM_ADD_FRIEND_STATUS_PENDING,
    TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND,
    TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST,
    TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD
}
