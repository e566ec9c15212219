// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupManager: the current user's groups,
// joining one, and its members, over the in-memory store (TIMStore). A group exists once anyone
// joins it or sends a message to it; joining is granted at once and every member is told by a
// Join tips message.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        String me = TIMStore.current();
        if (me == null) {
            TIMStore.fail(cb, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (String groupId : TIMStore.groupsOf(me)) {
            list.add(new TIMGroupBaseInfo(groupId));
        }
        TIMStore.succeed(cb, list);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String me = TIMStore.current();
        if (me == null) {
            TIMStore.fail(cb, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            TIMStore.fail(cb, TIMStore.ERR_INVALID_PARAMETERS, "no group id");
            return;
        }
        TIMStore.joinGroup(me, groupId);
        TIMStore.succeed(cb);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<String> members = TIMStore.membersOf(groupId);
        if (members == null) {
            TIMStore.fail(cb, TIMStore.ERR_GROUP_NOT_FOUND, "group " + groupId + " does not exist");
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (String member : members) {
            list.add(new TIMGroupMemberInfo(member));
        }
        TIMStore.succeed(cb, list);
    }
}
