package cn.privevan.kllrs.bean;

/**
 * One logged analytics row (event name, time in seconds, type "0" event or "1" page), as kept
 * by ActionInfoDao and sent in the "events" list of summitActionInfo.
 */
public class ActionInfosBean {
    private String event;
    private String time;
    private String type;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
