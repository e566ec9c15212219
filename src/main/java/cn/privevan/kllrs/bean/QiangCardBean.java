package cn.privevan.kllrs.bean;

/**
 * An identity card that can be bid for at the start of a game: the role type, its price in gold
 * or diamonds, and how many are left.
 */
public class QiangCardBean {
    private String type;
    private int gold;
    private int diamond;
    private int count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
