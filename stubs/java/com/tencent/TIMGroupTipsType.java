// Stand-in for the Tencent IM SDK enum com.tencent.TIMGroupTipsType: the constants the app compares with ==.
package com.tencent;

public enum TIMGroupTipsType {
    Join,
    Kick
}
