/*
 * Holds one snapshot of a game round: the current speaker, players in a tie-break vote, the
 * winner, each player's vote, the guarded player, each player's death type and the candidates for
 * sheriff. All player references are string ids, and every field is only read and written through
 * its accessor.
 */
package cn.privevan.kllrs.bean;

import java.util.List;
import java.util.Map;

public class RoomDataBean {
    /**
     * Stays null until set, so null means no speaker has been recorded.
     */
    private String current_speaking_id;
    /**
     * A list of player id strings. Nothing here limits its size or prevents duplicates.
     */
    private List<String> pk_players;
    /**
     * winner is a free string, and no allowed values are defined in this class.
     */
    private String winner;
    private Map<String, String> votes;// 记录每个玩家的投票（player_id为键）
    private String shouweid; //被守护的玩家ID
    private Map<String, String> kills;// 记录每个玩家的死亡类型（player_id为键）
    private List<String> jingzhang_toupiao_players;//竞选警长的玩家列表

    public Map<String, String> getVotes() {
        return votes;
    }

    public void setVotes(Map<String, String> votes) {
        this.votes = votes;
    }

    public Map<String, String> getKills() {
        return kills;
    }

    public void setKills(Map<String, String> kills) {
        this.kills = kills;
    }

    public String getCurrent_speaking_id() {
        return current_speaking_id;
    }

    public void setCurrent_speaking_id(String current_speaking_id) {
        this.current_speaking_id = current_speaking_id;
    }

    public List<String> getPk_players() {
        return pk_players;
    }

    public void setPk_players(List<String> pk_players) {
        this.pk_players = pk_players;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public List<String> getJingzhang_toupiao_players() {
        return jingzhang_toupiao_players;
    }

    public void setJingzhang_toupiao_players(List<String> jingzhang_toupiao_players) {
        this.jingzhang_toupiao_players = jingzhang_toupiao_players;
    }

    public String getShouweid() {
        return shouweid;
    }

    public void setShouweid(String shouweid) {
        this.shouweid = shouweid;
    }
}
