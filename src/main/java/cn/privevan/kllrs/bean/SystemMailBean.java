/*
 * Holds one system mail as plain fields plus a static nested PrizeBean, with no logic, so every
 * getter returns what was last set. Currency prizes are held directly in gold and diamond. Item
 * prizes are lists in gift_prize and dress_prize, and both lists use the same PrizeBean type.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * A system mail, possibly with prizes (gold, diamonds, gifts, dress items). It is also sent as
 * JSON in an intent extra.
 */
public class SystemMailBean {
    private int id;
    private int type;
    private String title;
    private String content;
    /**
     * timestamp is an unparsed string; nothing here turns it into a time value.
     */
    private String timestamp;
    /**
     * is_read and is_prize both start false. Their accessors differ: isIs_read uses the is prefix,
     * while getIs_prize uses get.
     */
    private boolean is_read;
    private boolean is_prize;
    /**
     * gold and diamond read 0 when not set.
     */
    private int gold;
    private int diamond;
    /**
     * gift_prize and dress_prize stay null until set, so code reading them must handle null as
     * well as an empty list.
     */
    private List<PrizeBean> gift_prize;
    private List<PrizeBean> dress_prize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean getIs_prize() {
        return is_prize;
    }

    public void setIs_prize(boolean is_prize) {
        this.is_prize = is_prize;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public List<PrizeBean> getGift_prize() {
        return gift_prize;
    }

    public void setGift_prize(List<PrizeBean> gift_prize) {
        this.gift_prize = gift_prize;
    }

    public List<PrizeBean> getDress_prize() {
        return dress_prize;
    }

    public void setDress_prize(List<PrizeBean> dress_prize) {
        this.dress_prize = dress_prize;
    }

    /**
     * A prize entry: a gift (id, count) or a dress item (type, icon index).
     */
    public static class PrizeBean {
        /**
         * One class serves both kinds of prize: a gift uses id and count, a dress item uses type
         * and icon, and the pair an entry does not set stays 0.
         */
        private int id;
        private int count;
        private int type;
        private int icon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
