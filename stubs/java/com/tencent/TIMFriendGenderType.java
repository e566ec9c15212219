// Stand-in for the Tencent IM SDK enum com.tencent.TIMFriendGenderType: the constants the app compares with ==.
package com.tencent;

public enum TIMFriendGenderType {
    Male,
    Female
}
