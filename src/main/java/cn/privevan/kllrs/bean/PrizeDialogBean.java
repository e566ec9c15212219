package cn.privevan.kllrs.bean;

/**
 * One row of the prize dialog: name, count and icon. icon is either a mipmap name (e.g.
 * "icon_gold_big") or an image url. Built by the code; not JSON.
 */
public class PrizeDialogBean {
    private String name;
    private int count;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
