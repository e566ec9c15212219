/*
 * Plain data holder for one backpack gift: five private fields, each read and written only through
 * its own getter and setter, with no checks and no derived values.
 */
package cn.privevan.kllrs.bean;

/**
 * A gift held in the backpack and how many of it.
 */
public class BackpackGiftBean {
    private int id;
    private String name;
    private String icon;
    private int gold;
    /**
     * count is a plain int, so nothing here keeps it positive, and a gift whose count was never
     * set reads as 0.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
