// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupMemberInfo: one member of a group, as
// TIMGroupManager.getGroupMembers lists them (the app reads only the list's size).
package com.tencent;

public class TIMGroupMemberInfo {
    private String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }
}
