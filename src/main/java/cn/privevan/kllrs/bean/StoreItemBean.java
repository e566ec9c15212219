/*
 * Holds one store item as six ints with getters and setters and no logic; any field left unset
 * reads 0.
 */
package cn.privevan.kllrs.bean;

/**
 * A store item (dress item): type and icon name its picture (icon_<type>_<icon + 1>), price in
 * gold or diamonds, validityTime in days.
 */
public class StoreItemBean {
    private int id;
    private int type;
    /**
     * icon is one less than the number in the picture name; for example, type 3 with icon 0 gives
     * icon_3_1.
     */
    private int icon;
    /**
     * gold and diamond are separate prices, and either one left unset reads 0.
     */
    private int gold;
    private int diamond;
    /**
     * validityTime counts whole days as an int; multiply by 86,400 to get seconds, so 7 days is
     * 604,800.
     */
    private int validityTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }
}
