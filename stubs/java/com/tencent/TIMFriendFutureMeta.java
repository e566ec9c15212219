// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendFutureMeta: paging of the pending
// friend requests. pendencySeq is where a page starts (0 = the newest); the meta handed back holds
// where the next page starts and a timestamp that is 0 once nothing is left.
package com.tencent;

public class TIMFriendFutureMeta {
    private long reqNum;
    private long timestamp;
    private long pendencySeq;
    private TIMPageDirectionType directionType;

    public void setReqNum(long reqNum) {
        this.reqNum = reqNum;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPendencySeq(long pendencySeq) {
        this.pendencySeq = pendencySeq;
    }

    public void setDirectionType(TIMPageDirectionType directionType) {
        this.directionType = directionType;
    }

    public long getPendencySeq() {
        return pendencySeq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    long reqNum() {
        return reqNum;
    }
}
