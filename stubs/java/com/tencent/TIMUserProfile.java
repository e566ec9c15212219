// Stand-in for the Tencent IM SDK class com.tencent.TIMUserProfile: an identifier's profile. It keeps
// its data in plain fields, because the app writes it to preferences with Gson and reads it back.
// The store hands out copies.
package com.tencent;

public class TIMUserProfile {
    private String identifier = "";
    private String nickName = "";
    private String faceUrl = "";
    private TIMFriendGenderType gender;
    private long birthday;
    private String location = "";

    TIMUserProfile() {
    }

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMFriendGenderType getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getLocation() {
        return location;
    }

    void nickName(String nickName) {
        this.nickName = nickName;
    }

    void faceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    void gender(TIMFriendGenderType gender) {
        this.gender = gender;
    }

    void birthday(long birthday) {
        this.birthday = birthday;
    }

    void location(String location) {
        this.location = location;
    }

    TIMUserProfile copy() {
        TIMUserProfile p = new TIMUserProfile(identifier);
        p.nickName = nickName;
        p.faceUrl = faceUrl;
        p.gender = gender;
        p.birthday = birthday;
        p.location = location;
        return p;
    }
}
