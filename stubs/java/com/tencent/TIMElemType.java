// Stand-in for the Tencent IM SDK enum com.tencent.TIMElemType: the constants the app compares with ==.
package com.tencent;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    Custom,
    GroupTips,
    GroupSystem,
    SNSTips
}
