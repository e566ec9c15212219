/*
 * Describes one chat row with plain fields and no logic, so whoever builds it must set every field
 * the chosen layout reads. Unset ints stay 0 and unset strings stay null.
 */
package cn.privevan.kllrs.bean;

/**
 * One row of the game room chat, built by the code; not JSON. type picks the row layout, subtype
 * and achType refine it; context is the text shown.
 */
public class RoomMessageBean {
    private int type;
    private int subtype;
    /**
     * timId, nick, avatar and userType are free strings; nothing here checks them, so a row built
     * without them holds null in each.
     */
    private String timId;
    private String nick;
    private String avatar;
    private String userType;
    private String context;
    /**
     * seat and num start at 0, so a seat of 0 reads the same as a seat that was never set.
     */
    private int seat;
    private int num;
    /**
     * achType is independent of subtype; setting one never changes the other.
     */
    private int achType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getTimId() {
        return timId;
    }

    public void setTimId(String timId) {
        this.timId = timId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAchType() {
        return achType;
    }

    public void setAchType(int achType) {
        this.achType = achType;
    }
}
