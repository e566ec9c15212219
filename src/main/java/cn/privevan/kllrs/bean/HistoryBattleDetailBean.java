/*
 * Describes one finished battle: its id, start and end times, result, room type, per-user entries
 * and game details. The nested collections are untyped maps, so readers pick values out by key and
 * cast them themselves.
 */
package cn.privevan.kllrs.bean;

import java.util.List;
import java.util.Map;

public class HistoryBattleDetailBean {

    /**
     * battle_id is an int here, while FriendinfoBean keeps a battle_id as a String.
     */
    private int battle_id;
    /**
     * Times and the result stay as strings, and nothing here parses or checks them.
     */
    private String start_time;
    private String end_time;
    private String result;
    private String room_type;
    /**
     * Each entry is a key-to-value map for one user. A key that is absent yields null, and values
     * must be cast by the reader.
     */
    private List<Map<String, Object>> user_info;
    /**
     * Three levels of nesting: a list of maps, each mapping a string key to a list of key-to-value
     * maps.
     */
    private List<Map<String,List<Map<String,Object>>>> game_info;

    public List<Map<String, Object>> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<Map<String, Object>> user_info) {
        this.user_info = user_info;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getBattle_id() {
        return battle_id;
    }

    public void setBattle_id(int battle_id) {
        this.battle_id = battle_id;
    }

    public List<Map<String, List<Map<String, Object>>>> getGame_info() {
        return game_info;
    }

    public void setGame_info(List<Map<String, List<Map<String, Object>>>> game_info) {
        this.game_info = game_info;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }
}
