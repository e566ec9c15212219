// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendAddResponse: the answer to a friend
// request received from an identifier (agree and add, or reject).
package com.tencent;

public class TIMFriendAddResponse {
    private String identifier;
    private String remark;
    private TIMFriendResponseType type;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(TIMFriendResponseType type) {
        this.type = type;
    }

    String identifier() {
        return identifier;
    }

    TIMFriendResponseType type() {
        return type;
    }
}
