package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * Avatar urls of the top five of each rank list, and when they were fetched (millis, set by the
 * client before it caches the bean as JSON).
 */
public class RankTopFiveBean {
    private List<String> caifu;
    private List<String> renqi;
    private List<String> level;
    private long timestamp;

    public List<String> getCaifu() {
        return caifu;
    }

    public void setCaifu(List<String> caifu) {
        this.caifu = caifu;
    }

    public List<String> getRenqi() {
        return renqi;
    }

    public void setRenqi(List<String> renqi) {
        this.renqi = renqi;
    }

    public List<String> getLevel() {
        return level;
    }

    public void setLevel(List<String> level) {
        this.level = level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
