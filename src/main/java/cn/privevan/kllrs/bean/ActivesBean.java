/*
 * Plain data for one entry of getActives, with nested SignBean days that each list GiftListBean
 * and DressListBean rewards. Every getter and setter only reads or stores its field, with no
 * checks or defaults, so a value never set stays 0, false or null. The three lists data, sign and
 * daily_task hold the contents of an entry, and any of them can be null.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * One activity or task entry of getActives. id tells which one it is (e.g. 2 the seven-day sign-in,
 * 3 the daily tasks, 4 the three-day task). It is also sent as JSON in intent extras and parsed
 * back, so every field is a plain value.
 */
public class ActivesBean {
    private int id;
    private String name;
    private String content;
    private String icon;
    private String url;
    private String miaoshu;
    private int first_pay;
    /**
     * is_prize is an int, while is_prized and is_buy are booleans. getIs_prize therefore returns
     * the number, and is_prized() and is_buy() return the flags.
     */
    private int is_prize;
    private boolean is_prized;
    private boolean is_buy;
    /**
     * These lists stay null unless set, so code that walks them must check for null first.
     */
    private List<ThreeDaysBean> data;
    private List<SignBean> sign;
    private List<DailyTaskBean> daily_task;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public int getFirst_pay() {
        return first_pay;
    }

    public void setFirst_pay(int first_pay) {
        this.first_pay = first_pay;
    }

    public int getIs_prize() {
        return is_prize;
    }

    public void setIs_prize(int is_prize) {
        this.is_prize = is_prize;
    }

    /**
     * These two boolean accessors are named after the field itself, unlike SignBean's isIs_today,
     * which uses the isIs_ form.
     */
    public boolean is_prized() {
        return is_prized;
    }

    public void setIs_prized(boolean is_prized) {
        this.is_prized = is_prized;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public List<ThreeDaysBean> getData() {
        return data;
    }

    public void setData(List<ThreeDaysBean> data) {
        this.data = data;
    }

    public List<SignBean> getSign() {
        return sign;
    }

    public void setSign(List<SignBean> sign) {
        this.sign = sign;
    }

    public List<DailyTaskBean> getDaily_task() {
        return daily_task;
    }

    public void setDaily_task(List<DailyTaskBean> daily_task) {
        this.daily_task = daily_task;
    }

    /**
     * One day of the seven-day sign-in: id is the 1-based day, status 0 unclaimed and 1 claimed.
     */
    public static class SignBean {
        private int id;
        private int gold;
        private int status;
        private boolean is_today;
        /**
         * gift_list and dress_list are separate lists of one day's rewards next to gold, and
         * either may be null since nothing gives them a default.
         */
        private List<GiftListBean> gift_list;
        private List<DressListBean> dress_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isIs_today() {
            return is_today;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }

        public List<DressListBean> getDress_list() {
            return dress_list;
        }

        public void setDress_list(List<DressListBean> dress_list) {
            this.dress_list = dress_list;
        }

        /**
         * A gift of the day: gift id, its icon url and how many.
         */
        public static class GiftListBean {
            private int id;
            private String icon;
            /**
             * How many of this gift the day gives, stored as given with no range check.
             */
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * A dress item of the day, named by type and id (icon_<type>_<id>).
         */
        public static class DressListBean {
            /**
             * id and type together pick the dress icon; for example, type 2 and id 5 give
             * icon_2_5.
             */
            private int id;
            private int type;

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
        }
    }
}
