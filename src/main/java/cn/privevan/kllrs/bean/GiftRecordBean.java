package cn.privevan.kllrs.bean;

/**
 * One gift received by the owner of a personal space: the sender's nickname, the gift, how many
 * and when (ts).
 */
public class GiftRecordBean {
    private String nickname;
    private String gift_name;
    private int count;
    private String ts;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
