// Stand-in for the Tencent IM SDK class com.tencent.TIMSNSSystemElem: a friendship notice, such as
// the one that tells a user of a friend request made to them.
package com.tencent;

public class TIMSNSSystemElem extends TIMElem {
    private TIMSNSSystemType subType;

    TIMSNSSystemElem(TIMSNSSystemType subType) {
        super(TIMElemType.SNSTips);
        this.subType = subType;
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }
}
