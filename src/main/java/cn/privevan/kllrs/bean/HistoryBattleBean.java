package cn.privevan.kllrs.bean;

/**
 * One past battle of the history list: the role played, won or lost, room type, time and the
 * replay id that opens its details.
 */
public class HistoryBattleBean {
    private int replay_id;
    private int type;
    private String role;
    private boolean result;
    private String ts;

    public int getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(int replay_id) {
        this.replay_id = replay_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
