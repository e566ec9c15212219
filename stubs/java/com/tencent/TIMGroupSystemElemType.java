// Stand-in for the Tencent IM SDK enum com.tencent.TIMGroupSystemElemType: the constants the app compares with ==.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_CUSTOM_INFO
}
