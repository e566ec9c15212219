// Stand-in for the Tencent IM SDK enum com.tencent.TIMSNSSystemType: the constants the app compares with ==.
package com.tencent;

public enum TIMSNSSystemType {
    TIM_SNS_SYSTEM_ADD_FRIEND_REQ
}
