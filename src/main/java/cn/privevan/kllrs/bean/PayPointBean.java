package cn.privevan.kllrs.bean;

/**
 * A recharge pay point: money in yuan buys diamond (plus gold as a bonus); point is its id at
 * the pay platform; enable 1 means it can be used.
 */
public class PayPointBean {
    private int point;
    private int money;
    private int diamond;
    private int gold;
    private int enable;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
