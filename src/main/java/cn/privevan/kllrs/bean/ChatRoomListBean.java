/*
 * Holds one chat room entry as four Strings, each read and written through its own getter and
 * setter; it has no behaviour of its own.
 */
package cn.privevan.kllrs.bean;

/**
 * One public chat room (an IM group) in the chat room list.
 */
public class ChatRoomListBean {
    /**
     * group_id is a String, not a number, so two rooms are compared with equals rather than ==;
     * the accessors keep the underscore form, as in getGroup_id.
     */
    private String group_id;
    private String group_name;
    private String group_info;
    private String group_icon;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_info() {
        return group_info;
    }

    public void setGroup_info(String group_info) {
        this.group_info = group_info;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }
}
