/*
 * Holds one friend's record: user id, level, online flag, room and battle ids, type and
 * game-status codes, and game counts with a rate. Getters and setters only pass values in and out,
 * with no checks or derived values.
 */
package cn.privevan.kllrs.bean;

public class FriendinfoBean {
    private String user_id;
    private int level;
    private boolean online_status;
    private String room_id;
    private String battle_id;
    /**
     * type and game_status are raw integer codes, and no meaning for their values is defined in
     * this class.
     */
    private int type;
    private int total_count;
    private int win_count;
    /**
     * rate is stored on its own and is not computed from win_count and total_count here, so
     * changing the counts leaves it as it was.
     */
    private float rate;
    private int game_status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOnline_status() {
        return online_status;
    }

    public void setOnline_status(boolean online_status) {
        this.online_status = online_status;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }
}
