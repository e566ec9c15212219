// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupTipsElem: a group notice that members
// joined or were removed.
package com.tencent;

import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType;
    private List<String> userList;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, List<String> userList) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
        this.userList = userList;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public List<String> getUserList() {
        return userList;
    }
}
