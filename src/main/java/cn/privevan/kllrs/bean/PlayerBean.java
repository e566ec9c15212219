/*
 * Describes one seat and its occupant, mixing game state such as status, phase and role type with
 * flags about the seat such as is_me and host. InfoBean nests the occupant's profile and typeBean
 * the dress items listed in that profile, so a seat's dress items are reached as
 * getInfo().getUsed_props(). The class only stores values: nothing converts phase_endts into
 * phase_endts_timestamp, and nothing keeps the boolean flags consistent with each other.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * A seat of the game room (element of RoomInfoBean.players): the player's id, role type,
 * status ("alive", "dead", "left"...), the phase and its end time, and the player's profile
 * in info. Gson parses it and also writes it back to JSON.
 */
public class PlayerBean {
    private String id;
    /**
     * seatNum is a plain int with no range check; an unset seat reads as 0, so it cannot be told
     * apart from a seat set to 0.
     */
    private int seatNum;
    /**
     * The role type, status and online_status are Strings, so they are compared with equals; == on
     * Strings tests identity, not content.
     */
    private String type;
    private String status;
    private String online_status;
    private String dead_reason;
    private String phase;
    /**
     * phase_endts and phase_endts_timestamp are separate fields; the String is never parsed into
     * the long here, so one can be set without the other and the two can disagree.
     */
    private String phase_endts;
    private long phase_endts_timestamp;
    /**
     * items is a single String, not a list, so any structure inside it is left for the reader to
     * split.
     */
    private String items;
    /**
     * is_jingxuan is an int while the other is_ flags are booleans, so it is tested against a
     * number rather than used directly as a condition; unset, it reads as 0.
     */
    private int is_jingxuan;
    private boolean is_me;
    private boolean host;
    private boolean is_jingzhang;
    private boolean is_shouwei;
    private InfoBean info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getDead_reason() {
        return dead_reason;
    }

    public void setDead_reason(String dead_reason) {
        this.dead_reason = dead_reason;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getPhase_endts() {
        return phase_endts;
    }

    public void setPhase_endts(String phase_endts) {
        this.phase_endts = phase_endts;
    }

    public long getPhase_endts_timestamp() {
        return phase_endts_timestamp;
    }

    public void setPhase_endts_timestamp(long phase_endts_timestamp) {
        this.phase_endts_timestamp = phase_endts_timestamp;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public int getIs_jingxuan() {
        return is_jingxuan;
    }

    public void setIs_jingxuan(int is_jingxuan) {
        this.is_jingxuan = is_jingxuan;
    }

    /**
     * isIs_me and is_me both return the same field, one in the isX form and one under the field's
     * own name, so the two can never give different answers.
     */
    public boolean isIs_me() {
        return is_me;
    }

    public boolean is_me() {
        return is_me;
    }

    public void setIs_me(boolean is_me) {
        this.is_me = is_me;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * Unlike is_me, is_jingzhang and is_shouwei have only the getter named after the field,
     * without an isIs_ form.
     */
    public boolean is_jingzhang() {
        return is_jingzhang;
    }

    public void setIs_jingzhang(boolean is_jingzhang) {
        this.is_jingzhang = is_jingzhang;
    }

    public boolean is_shouwei() {
        return is_shouwei;
    }

    public void setIs_shouwei(boolean is_shouwei) {
        this.is_shouwei = is_shouwei;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The player's profile as the room shows it. used_props are the dress items in use.
     */
    public static class InfoBean {
        /**
         * user_id and member_id are separate String ids, and name and nickname are separate texts;
         * nothing here links them or falls back from one to the other when one is null.
         */
        private String user_id;
        private String member_id;
        private String name;
        private String nickname;
        private String header;
        /**
         * sex and birthday are Strings, so no format is enforced; code that parses birthday has to
         * expect any text, or null.
         */
        private String sex;
        private String birthday;
        private String province;
        private String city;
        private String label;
        private String grade_name;
        /**
         * level, exp, caifu and privilege_step are ints that default to 0, so a profile that never
         * set them reads as level 0 with 0 exp rather than as unknown.
         */
        private int level;
        private int exp;
        private int caifu;
        private int privilege_step;
        /**
         * used_props stays null until set, not an empty list, so looping over getUsed_props()
         * without a null check throws NullPointerException.
         */
        private List<typeBean> used_props;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getCaifu() {
            return caifu;
        }

        public void setCaifu(int caifu) {
            this.caifu = caifu;
        }

        public int getPrivilege_step() {
            return privilege_step;
        }

        public void setPrivilege_step(int privilege_step) {
            this.privilege_step = privilege_step;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this profile's list.
         */
        public List<typeBean> getUsed_props() {
            return used_props;
        }

        public void setUsed_props(List<typeBean> used_props) {
            this.used_props = used_props;
        }
    }

    /**
     * A dress item in use: its type and icon index.
     */
    public static class typeBean {
        /**
         * Both ints default to 0, so an item whose fields were never set reads as type 0, icon 0.
         */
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
