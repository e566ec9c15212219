package cn.privevan.kllrs.bean;

/**
 * What a top toast shows, built by the code; not JSON. type 1 is a room invitation (roomId,
 * roomType), type 2 a friend request (friendIdentity); desc is the text of a notice.
 */
public class TopToastBean {
    private int type;
    private String avatar;
    private String nick;
    private String desc;
    private String roomId;
    private int roomType;
    private String friendIdentity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getFriendIdentity() {
        return friendIdentity;
    }

    public void setFriendIdentity(String friendIdentity) {
        this.friendIdentity = friendIdentity;
    }
}
