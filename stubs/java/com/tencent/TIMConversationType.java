// Stand-in for the Tencent IM SDK enum com.tencent.TIMConversationType: the constants the app compares with ==.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group,
    System
}
