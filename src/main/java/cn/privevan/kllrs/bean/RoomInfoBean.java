/*
 * Carries a room's whole game state as plain fields with getters and setters and no logic, so a
 * reader always gets back the last value set. Primitive fields that were never set read 0 or
 * false, and object fields read null. Callers must therefore check the lists and nested beans
 * before use.
 */
package cn.privevan.kllrs.bean;

import java.util.List;
import java.util.Map;

/**
 * Full state of a game room, as getRoomInfo and doPerform answer it (and as the tutorial game
 * builds it). It is kept as JSON in preferences and intent extras, so every field is a plain
 * value. code and error_msg are the envelope of a bare answer (0 = success).
 */
public class RoomInfoBean {
    /**
     * code is an int that starts at 0, so a bean whose code was never set reads the same as a
     * success.
     */
    private int code;
    private String error_msg;
    /**
     * id and room_id are separate ints that both start at 0, so a value of 0 cannot tell a missing
     * id from an id of 0.
     */
    private int id;
    private int room_id;
    private String type;
    private int seq;
    /**
     * The current time is held twice: current_time as a long number and current_timestamp as an
     * unparsed string. Neither is derived from the other here, so setting one leaves the other
     * unchanged.
     */
    private long current_time;
    private String current_timestamp;
    /**
     * day and night are independent counters; nothing here keeps them in step.
     */
    private int day;
    private int night;
    private boolean speaking;
    private String message;
    /**
     * actions, players and bid_types stay null until set, and an unset list is a different case
     * from an empty one.
     */
    private List<String> actions;
    private List<PlayerBean> players;
    private RoomDataBean data;
    private List<QiangCardBean> bid_types;
    private CareerBean career;
    /**
     * level, exp and given_exp are three separate ints with no relation enforced here; for
     * example, setting exp does not change level.
     */
    private int level;
    private int exp;
    private int given_exp;
    /**
     * Score items of the game result, each {"id": item id, "count": times}.
     */
    private List<Map<String, Integer>> bt_integrators;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public String getCurrent_timestamp() {
        return current_timestamp;
    }

    public void setCurrent_timestamp(String current_timestamp) {
        this.current_timestamp = current_timestamp;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public List<PlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerBean> players) {
        this.players = players;
    }

    public RoomDataBean getData() {
        return data;
    }

    public void setData(RoomDataBean data) {
        this.data = data;
    }

    public List<QiangCardBean> getBid_types() {
        return bid_types;
    }

    public void setBid_types(List<QiangCardBean> bid_types) {
        this.bid_types = bid_types;
    }

    public CareerBean getCareer() {
        return career;
    }

    public void setCareer(CareerBean career) {
        this.career = career;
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

    public int getGiven_exp() {
        return given_exp;
    }

    public void setGiven_exp(int given_exp) {
        this.given_exp = given_exp;
    }

    public List<Map<String, Integer>> getBt_integrators() {
        return bt_integrators;
    }

    public void setBt_integrators(List<Map<String, Integer>> bt_integrators) {
        this.bt_integrators = bt_integrators;
    }
}
