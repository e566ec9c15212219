// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendshipManager: the current user's profile,
// friends, friend requests (pending on the other side as future friends), responses, deletion and
// blacklist, over the in-memory store (TIMStore). A request with the other side set to need
// confirmation is pending until answered; the other side is told by a friendship notice message and
// the friendship proxy listener.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static String me(TIMValueCallBack<?> cb) {
        String me = TIMStore.current();
        if (me == null) {
            TIMStore.fail(cb, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    private static String me(TIMCallBack cb) {
        String me = TIMStore.current();
        if (me == null) {
            TIMStore.fail(cb, TIMStore.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    // ---- profiles ----

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        String me = me(cb);
        if (me != null) {
            TIMStore.succeed(cb, TIMStore.profileOf(me));
        }
    }

    /** One profile per identifier asked for, in the same order; an error if one has no IM account. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (me(cb) == null) {
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            if (!TIMStore.hasAccount(id)) {
                TIMStore.fail(cb, TIMStore.ERR_NO_ACCOUNT, "no IM account " + id);
                return;
            }
            list.add(TIMStore.profileOf(id));
        }
        TIMStore.succeed(cb, list);
    }

    /** The profiles of those identifiers that are friends of the current user, in the order asked for. */
    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        synchronized (TIMStore.class) {
            TIMStore.User u = TIMStore.user(me);
            for (String id : identifiers) {
                if (u.friends.contains(id)) {
                    list.add(TIMStore.profileOf(id));
                }
            }
        }
        TIMStore.succeed(cb, list);
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMUserProfile> list = new ArrayList<>();
        synchronized (TIMStore.class) {
            for (String id : TIMStore.user(me).friends) {
                list.add(TIMStore.profileOf(id));
            }
        }
        TIMStore.succeed(cb, list);
    }

    /** Changes the logged-in user's own profile and tells those who keep it. */
    private void changeProfile(TIMCallBack cb, Consumer<TIMUserProfile> change) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        synchronized (TIMStore.class) {
            change.accept(TIMStore.user(me).profile);
            TIMStore.profileChanged(me);
        }
        TIMStore.succeed(cb);
    }

    public void setNickName(final String nickName, TIMCallBack cb) {
        changeProfile(cb, profile -> profile.nickName(nickName));
    }

    public void setFaceUrl(final String faceUrl, TIMCallBack cb) {
        changeProfile(cb, profile -> profile.faceUrl(faceUrl));
    }

    /** The birthday as the number yyyyMMdd. */
    public void setBirthday(final long birthday, TIMCallBack cb) {
        changeProfile(cb, profile -> profile.birthday(birthday));
    }

    public void setGender(final TIMFriendGenderType gender, TIMCallBack cb) {
        changeProfile(cb, profile -> profile.gender(gender));
    }

    public void setLocation(final String location, TIMCallBack cb) {
        changeProfile(cb, profile -> profile.location(location));
    }

    /** Whether others may ask to be friends (they wait for confirmation) or not at all. */
    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        synchronized (TIMStore.class) {
            TIMStore.user(me).allowType = type;
        }
        TIMStore.succeed(cb);
    }

    // ---- friend requests ----

    /**
     * A page of the friend requests others sent to the current user, the newest first:
     * meta.getPendencySeq() requests are skipped and meta's request number taken (all when 0).
     * The meta handed back starts the next page and has a timestamp of 0 when none is left.
     */
    public void getFutureFriends(long reqFlag, long futureFlags, List<String> identifiers, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMFriendFutureItem> all;
        synchronized (TIMStore.class) {
            all = new ArrayList<>(TIMStore.user(me).pendencies);
        }
        Collections.reverse(all);
        int start = (int) Math.min(Math.max(0, meta == null ? 0 : meta.getPendencySeq()), all.size());
        long reqNum = meta == null ? 0 : meta.reqNum();
        int end = reqNum > 0 ? (int) Math.min(all.size(), start + reqNum) : all.size();
        TIMFriendFutureMeta next = new TIMFriendFutureMeta();
        next.setReqNum(reqNum);
        next.setPendencySeq(end);
        next.setTimestamp(end < all.size() ? System.currentTimeMillis() / 1000 : 0);
        next.setDirectionType(TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE);
        TIMStore.succeed(cb, new TIMGetFriendFutureListSucc(new ArrayList<>(all.subList(start, end)), next));
    }

    /** Asks each identifier to be a friend: pending, or at once a friend when they had asked first. */
    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        for (TIMAddFriendRequest req : requests) {
            TIMFriendStatus status = TIMStore.requestFriend(me, req.identifier(), req.addWording(), req.addrSource());
            results.add(new TIMFriendResult(req.identifier(), status));
        }
        TIMStore.succeed(cb, results);
    }

    /** Answers a friend request the current user received: agree and add, or reject. */
    public void addFriendResponse(TIMFriendAddResponse response, TIMValueCallBack<TIMFriendResult> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        boolean agree = response.type() == TIMFriendResponseType.AgreeAndAdd;
        if (!TIMStore.respond(me, response.identifier(), agree)) {
            TIMStore.fail(cb, TIMStore.ERR_NO_PENDENCY, "no friend request from " + response.identifier());
            return;
        }
        TIMStore.succeed(cb, new TIMFriendResult(response.identifier(), TIMFriendStatus.TIM_FRIEND_STATUS_SUCC));
    }

    /** Ends each friendship on both sides. */
    public void delFriend(TIMDelFriendType type, List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        for (TIMAddFriendRequest req : requests) {
            TIMStore.unfriend(me, req.identifier());
            results.add(new TIMFriendResult(req.identifier(), TIMFriendStatus.TIM_FRIEND_STATUS_SUCC));
        }
        TIMStore.succeed(cb, results);
    }

    // ---- blacklist ----

    /** Blacklists each identifier: the friendship ends, its request is dropped, and its messages are refused. */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (TIMStore.class) {
            TIMStore.User u = TIMStore.user(me);
            for (String id : identifiers) {
                TIMStore.unfriend(me, id);
                u.pendencies.remove(u.pendencyFrom(id));
                u.blackList.add(id);
                results.add(new TIMFriendResult(id, TIMFriendStatus.TIM_FRIEND_STATUS_SUCC));
            }
        }
        TIMStore.succeed(cb, results);
    }

    public void delBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<TIMFriendResult> results = new ArrayList<>();
        synchronized (TIMStore.class) {
            TIMStore.User u = TIMStore.user(me);
            for (String id : identifiers) {
                results.add(new TIMFriendResult(id, u.blackList.remove(id)
                        ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                        : TIMFriendStatus.TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST));
            }
        }
        TIMStore.succeed(cb, results);
    }

    public void getBlackList(TIMValueCallBack<List<String>> cb) {
        String me = me(cb);
        if (me == null) {
            return;
        }
        List<String> list;
        synchronized (TIMStore.class) {
            list = new ArrayList<>(TIMStore.user(me).blackList);
        }
        TIMStore.succeed(cb, list);
    }
}
