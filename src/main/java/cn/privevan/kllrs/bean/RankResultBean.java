/*
 * Wraps a list of RankBean rows together with the current user's standing, given by is_me and
 * my_rank. The two are independent: my_rank is a separate int, not an index into rank, and nothing
 * here checks that it matches any row's rank.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * A rank list and the user's own place in it (is_me tells that the user is ranked).
 */
public class RankResultBean {
    private List<RankBean> rank;
    /**
     * When is_me is false, my_rank still returns whatever was set, 0 by default, so is_me is what
     * tells an unranked user apart from a stored rank.
     */
    private boolean is_me;
    private int my_rank;

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<RankBean> getRank() {
        return rank;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    public boolean is_me() {
        return is_me;
    }

    public void setIs_me(boolean is_me) {
        this.is_me = is_me;
    }

    public int getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(int my_rank) {
        this.my_rank = my_rank;
    }

    /**
     * One ranked player.
     */
    public static class RankBean {
        /**
         * A row's rank is stored as given; rows are not renumbered or sorted by it here.
         */
        private int rank;
        private String user_id;
        private String nickname;
        private String header;
        private int level;
        /**
         * win_rate is a float stored as given; this class neither computes nor rounds it.
         */
        private float win_rate;
        /**
         * Every row has win_rate and both monthly counters; any of them that was never set reads
         * as 0.
         */
        private int caifu_month;
        private int renqi_month;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public float getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(float win_rate) {
            this.win_rate = win_rate;
        }

        public int getCaifu_month() {
            return caifu_month;
        }

        public void setCaifu_month(int caifu_month) {
            this.caifu_month = caifu_month;
        }

        public int getRenqi_month() {
            return renqi_month;
        }

        public void setRenqi_month(int renqi_month) {
            this.renqi_month = renqi_month;
        }
    }
}
