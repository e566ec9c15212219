package cn.privevan.kllrs.bean;

/**
 * One day of the three-day task.
 */
public class ThreeDaysBean {
    private boolean is_complete;

    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }
}
