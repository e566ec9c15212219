/*
 * Holds a time-limited bundle as plain fields plus a static nested DressPrizeBean for its
 * contents, with no logic, so values come back exactly as set. The price and validity belong to
 * the bundle as a whole, since each DressPrizeBean carries only a type and an icon index. Unlike
 * StoreItemBean, the entries have no id or price of their own.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * A time-limited store bundle: its price in gold or diamonds, validity in days and the dress
 * items in it.
 */
public class StoreLimitBuyBean {
    private int id;
    private String name;
    /**
     * limit_gold and limit_diamond are independent ints, each reading 0 when not set.
     */
    private int limit_gold;
    private int limit_diamond;
    private int validityTime;
    /**
     * dress_prize is null until set, and a bundle whose list was never set is a different case
     * from one with an empty list.
     */
    private List<DressPrizeBean> dress_prize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLimit_gold() {
        return limit_gold;
    }

    public void setLimit_gold(int limit_gold) {
        this.limit_gold = limit_gold;
    }

    public int getLimit_diamond() {
        return limit_diamond;
    }

    public void setLimit_diamond(int limit_diamond) {
        this.limit_diamond = limit_diamond;
    }

    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }

    public List<DressPrizeBean> getDress_prize() {
        return dress_prize;
    }

    public void setDress_prize(List<DressPrizeBean> dress_prize) {
        this.dress_prize = dress_prize;
    }

    /**
     * A dress item of the bundle: its type and icon index.
     */
    public static class DressPrizeBean {
        private int type;
        private int icon;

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
