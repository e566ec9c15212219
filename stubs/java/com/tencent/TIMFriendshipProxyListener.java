// Stand-in for the Tencent IM SDK interface com.tencent.TIMFriendshipProxyListener: told of changes
// to the logged-in user's friends and of friend requests made to them.
package com.tencent;

import java.util.List;

public interface TIMFriendshipProxyListener {
    void OnAddFriends(List<TIMUserProfile> users);

    void OnDelFriends(List<String> identifiers);

    void OnFriendProfileUpdate(List<TIMUserProfile> profiles);

    void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs);

    void OnAddFriendGroups(List<TIMFriendGroup> groups);

    void OnDelFriendGroups(List<String> names);

    void OnFriendGroupUpdate(List<TIMFriendGroup> groups);

    void OnProxyStatusChange(TIMFriendshipProxyStatus status);
}
