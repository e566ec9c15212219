// Stand-in for the Tencent IM SDK class com.tencent.TIMGetFriendFutureListSucc: one page of pending
// friend requests and the meta for the next page.
package com.tencent;

import java.util.List;

public class TIMGetFriendFutureListSucc {
    private List<TIMFriendFutureItem> items;
    private TIMFriendFutureMeta meta;

    TIMGetFriendFutureListSucc(List<TIMFriendFutureItem> items, TIMFriendFutureMeta meta) {
        this.items = items;
        this.meta = meta;
    }

    public List<TIMFriendFutureItem> getItems() {
        return items;
    }

    public TIMFriendFutureMeta getMeta() {
        return meta;
    }
}
