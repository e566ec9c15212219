/*
 * Holds the answer for one battle replay as a value object with no logic of its own, so every
 * getter returns exactly what the matching setter last stored, or null when nothing was set.
 * Players sit in user_info as UserInfoBean rows and events sit in game_info as GameInfoBean rows.
 * Both nested classes are static, so they can be built without an outer instance.
 */
package cn.privevan.kllrs.bean;

import java.util.List;
import java.util.Map;

/**
 * Replay of a past battle: the players, and per day and phase the list of events.
 */
public class ReplayInformationBean {
    /**
     * result, start_time and room_type are kept as raw strings; nothing here parses or checks
     * them.
     */
    private String result;
    private String start_time;
    private String room_type;
    private List<UserInfoBean> user_info;
    /**
     * game_info nests three levels: the list index is the day, each map key is a phase, and each
     * value is that phase's events in list order. For example, game_info.get(0) gives the first
     * day's map. Any level can be null when it was never set.
     */
    private List<Map<String, List<GameInfoBean>>> game_info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public List<UserInfoBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<UserInfoBean> user_info) {
        this.user_info = user_info;
    }

    public List<Map<String, List<GameInfoBean>>> getGame_info() {
        return game_info;
    }

    public void setGame_info(List<Map<String, List<GameInfoBean>>> game_info) {
        this.game_info = game_info;
    }

    /**
     * One event of the replay: message is its text, player_type the role it concerns.
     */
    public static class GameInfoBean {
        /**
         * type is an int, but player_type below is a String, the same Java type as
         * UserInfoBean.type, so the role of an event can be compared with a player's type without
         * conversion.
         */
        private int type;
        private String player_type;
        private String message;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPlayer_type() {
            return player_type;
        }

        public void setPlayer_type(String player_type) {
            this.player_type = player_type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * A player of the replayed battle: id, avatar, role type and final status.
     */
    public static class UserInfoBean {
        private String id;
        private String header;
        private String type;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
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
    }
}
