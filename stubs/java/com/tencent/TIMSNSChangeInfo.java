// Stand-in for the Tencent IM SDK class com.tencent.TIMSNSChangeInfo: one friend request as the
// friendship proxy listener is told of it.
package com.tencent;

public class TIMSNSChangeInfo {
    private String identifier;
    private String wording;

    TIMSNSChangeInfo(String identifier, String wording) {
        this.identifier = identifier;
        this.wording = wording;
    }

    public String getIdentifier() {
        return identifier;
    }
}
