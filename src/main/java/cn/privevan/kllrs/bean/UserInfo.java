/*
 * Holds a user's profile as plain fields with getters and setters and no logic, so every value
 * comes back exactly as it was set, and unset fields read 0, false or null. Nothing here derives
 * one field from another, so values that belong together must be set together. The two nested
 * classes are static.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * The user's profile, as getUserInfo, getIqiyiInfo and getNearBy answer it; the logged-in user's
 * is also cached as JSON in preferences.
 */
public class UserInfo {
    /**
     * user_id and open_id are separate string ids; nothing here checks that either one is
     * non-empty.
     */
    private String user_id;
    private String open_id;
    /**
     * server_id is an int, so a profile without it reads as server 0.
     */
    private int server_id;
    private String access_token;
    /**
     * Unlike RankTopFiveBean.timestamp, which is in milliseconds, this value is in seconds, so
     * multiply it by 1000 before comparing the two; for example, 60 here equals 60,000 there.
     */
    private long timestamps;  // server time in seconds
    /**
     * tenim_tls_identifier and tenim_tls_signature are held as a pair of strings, and setting one
     * leaves the other unchanged.
     */
    private String tenim_tls_identifier;
    private String tenim_tls_signature;
    private String nickname;
    private String header;
    /**
     * sex, birthday, province and city are unparsed strings; no format is enforced here.
     */
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String label;
    private String declaration;
    /**
     * photos is null until set, which is a different case from an empty list.
     */
    private List<String> photos;
    private boolean profile_completed;
    /**
     * guide is a plain int with no range check, and it reads 0 when not set.
     */
    private int guide;
    /**
     * level and exp are not linked here; setting exp never changes level.
     */
    private int level;
    private int exp;
    /**
     * gold is a long while diamond is an int, so copying gold into an int overflows above
     * 2,147,483,647.
     */
    private long gold;
    private int diamond;
    /**
     * caifu and renqi each have a separate _month counterpart; nothing here derives the monthly
     * value from the total or the reverse.
     */
    private int caifu;
    private int caifu_month;
    private int renqi;
    private int renqi_month;
    /**
     * win_rate is stored as given and is not derived from win_count and total_count; for example,
     * 3 wins out of 4 games does not set it to 0.75.
     */
    private int total_count;
    private int win_count;
    private float win_rate;
    /**
     * achievement_weared is an int that reads 0 when not set.
     */
    private int achievement_weared;
    /**
     * used_props holds entries of the nested typeBean class below and is null until set.
     */
    private List<typeBean> used_props;
    /**
     * The three accept_ switches start false, so a profile that never set them reads as refusing
     * all three.
     */
    private boolean accept_friend_request;
    private boolean accept_stranger_message;
    private boolean accept_location;
    /**
     * longitude and latitude are doubles that default to 0.0, so an unset position reads as 0, 0
     * rather than as missing. distance is a separate unparsed string.
     */
    private double longitude;
    private double latitude;
    private String distance;
    /**
     * The room the user is in, or null.
     */
    private RoomBean room;
    /**
     * room12_open_datetime is an unparsed string, and room12_valid_time is a list of Integer
     * values; unboxing a null element throws NullPointerException.
     */
    private String room12_open_datetime;
    private List<Integer> room12_valid_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public String getTenim_tls_identifier() {
        return tenim_tls_identifier;
    }

    public void setTenim_tls_identifier(String tenim_tls_identifier) {
        this.tenim_tls_identifier = tenim_tls_identifier;
    }

    public String getTenim_tls_signature() {
        return tenim_tls_signature;
    }

    public void setTenim_tls_signature(String tenim_tls_signature) {
        this.tenim_tls_signature = tenim_tls_signature;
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

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public boolean isProfile_completed() {
        return profile_completed;
    }

    public void setProfile_completed(boolean profile_completed) {
        this.profile_completed = profile_completed;
    }

    public int getGuide() {
        return guide;
    }

    public void setGuide(int guide) {
        this.guide = guide;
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

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getCaifu() {
        return caifu;
    }

    public void setCaifu(int caifu) {
        this.caifu = caifu;
    }

    public int getCaifu_month() {
        return caifu_month;
    }

    public void setCaifu_month(int caifu_month) {
        this.caifu_month = caifu_month;
    }

    public int getRenqi() {
        return renqi;
    }

    public void setRenqi(int renqi) {
        this.renqi = renqi;
    }

    public int getRenqi_month() {
        return renqi_month;
    }

    public void setRenqi_month(int renqi_month) {
        this.renqi_month = renqi_month;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getWin_count() {
        return win_count;
    }

    public void setWin_count(int win_count) {
        this.win_count = win_count;
    }

    public float getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(float win_rate) {
        this.win_rate = win_rate;
    }

    public int getAchievement_weared() {
        return achievement_weared;
    }

    public void setAchievement_weared(int achievement_weared) {
        this.achievement_weared = achievement_weared;
    }

    public List<typeBean> getUsed_props() {
        return used_props;
    }

    public void setUsed_props(List<typeBean> used_props) {
        this.used_props = used_props;
    }

    public boolean isAccept_friend_request() {
        return accept_friend_request;
    }

    public void setAccept_friend_request(boolean accept_friend_request) {
        this.accept_friend_request = accept_friend_request;
    }

    public boolean isAccept_stranger_message() {
        return accept_stranger_message;
    }

    public void setAccept_stranger_message(boolean accept_stranger_message) {
        this.accept_stranger_message = accept_stranger_message;
    }

    public boolean isAccept_location() {
        return accept_location;
    }

    public void setAccept_location(boolean accept_location) {
        this.accept_location = accept_location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public String getRoom12_open_datetime() {
        return room12_open_datetime;
    }

    public void setRoom12_open_datetime(String room12_open_datetime) {
        this.room12_open_datetime = room12_open_datetime;
    }

    public List<Integer> getRoom12_valid_time() {
        return room12_valid_time;
    }

    public void setRoom12_valid_time(List<Integer> room12_valid_time) {
        this.room12_valid_time = room12_valid_time;
    }

    /**
     * A dress item in use: its id, type and icon index.
     */
    public static class typeBean {
        /**
         * Unlike StoreLimitBuyBean.DressPrizeBean, this entry also carries an id, and all three
         * ints read 0 when unset.
         */
        private int id;
        private int type;
        private int icon;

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

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    /**
     * The room the user is in: ids of the room, its battle and its IM group, and the room type.
     */
    public static class RoomBean {
        /**
         * Inside UserInfo the name RoomBean means this nested class, not the top-level RoomBean of
         * the same package. The room field is therefore read with getRoom_id, where the top-level
         * class uses getId.
         */
        private String room_id;
        private String battle_id;
        private String tenim_group_id;
        private int type;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getBattle_id() {
            return battle_id;
        }

        public void setBattle_id(String battle_id) {
            this.battle_id = battle_id;
        }

        public String getTenim_group_id() {
            return tenim_group_id;
        }

        public void setTenim_group_id(String tenim_group_id) {
            this.tenim_group_id = tenim_group_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
