// Stand-in for the Tencent IM SDK class com.tencent.TIMAddFriendRequest: one identifier to add (or,
// for delFriend, to remove) with the request's wording and source.
package com.tencent;

public class TIMAddFriendRequest {
    private String identifier;
    private String addWording;
    private String addrSource;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setAddrSource(String addrSource) {
        this.addrSource = addrSource;
    }

    String identifier() {
        return identifier;
    }

    String addWording() {
        return addWording;
    }

    String addrSource() {
        return addrSource;
    }
}
