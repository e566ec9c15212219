package cn.privevan.kllrs.bean;

/**
 * Answer of quick match: rate is the polling delay in milliseconds for checkNewRoom.
 */
public class RoomRateBean {
    private long rate;

    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }
}
