/*
 * Describes one gift with its id, name, icon, gold and renqi amounts, plus a choosed flag that
 * sits beside these data fields but is set by the panel.
 */
package cn.privevan.kllrs.bean;

/**
 * A gift of the gift list. choosed is the selection flag of the gift panel, not a server field.
 */
public class GiftBean {
    private int id;
    private String name;
    private String icon;
    private int gold;
    private int renqi;
    /**
     * Defaults to false, so every newly built gift starts unselected; nothing in this class clears
     * the flag on other gifts, so having only one gift selected is not kept here.
     */
    private boolean choosed;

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

    public int getRenqi() {
        return renqi;
    }

    public void setRenqi(int renqi) {
        this.renqi = renqi;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
