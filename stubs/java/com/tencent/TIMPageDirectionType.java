// Stand-in for the Tencent IM SDK enum com.tencent.TIMPageDirectionType: the constants the app compares with ==.
package com.tencent;

public enum TIMPageDirectionType {
    TIM_PAGE_DIRECTION_DOWN_TYPE
}
