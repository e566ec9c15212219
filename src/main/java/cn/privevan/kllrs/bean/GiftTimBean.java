/*
 * Models a gift notice on two levels: the outer object carries the message type as a String and a
 * content text, and the nested UserInfoBean carries both parties and the amounts. All fields are
 * private with plain getters and setters; nothing is computed or checked, so every value is
 * whatever was set or parsed into it.
 */
package cn.privevan.kllrs.bean;

/**
 * A gift notice sent as JSON in an IM custom message to the game room (type "3").
 */
public class GiftTimBean {
    /**
     * type is a String, so the message type is matched as text such as "3" with equals, not as the
     * number 3.
     */
    private String type;
    private String content;
    /**
     * Null until set, so reading getUserInfo().getSender() needs a null check for a notice that
     * has no userInfo object.
     */
    private UserInfoBean userInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Who sent what to whom: gift image, count and group count, the sender's caifu (wealth)
     * and the receiver's renqi (popularity) gained.
     */
    public static class UserInfoBean {
        /**
         * Each side has a display name and an id stored as separate Strings; nothing here ties a
         * name to its id.
         */
        private String sender;
        private String senderId;
        private String receiver;
        private String receiverId;
        private String imgUrl;
        /**
         * giftCount and groupCount are independent ints with no relation kept between them; any
         * count that was never set reads as 0.
         */
        private int giftCount;
        private int groupCount;
        /**
         * caifu and renqi are stored as given; this class does not derive them from the gift or
         * group counts.
         */
        private int caifu;
        private int renqi;

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getCaifu() {
            return caifu;
        }

        public void setCaifu(int caifu) {
            this.caifu = caifu;
        }

        public int getRenqi() {
            return renqi;
        }

        public void setRenqi(int renqi) {
            this.renqi = renqi;
        }
    }
}
