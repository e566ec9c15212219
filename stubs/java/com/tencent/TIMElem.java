// Stand-in for the Tencent IM SDK class com.tencent.TIMElem: one element of a message. The element
// classes the app casts to all extend it.
package com.tencent;

public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
