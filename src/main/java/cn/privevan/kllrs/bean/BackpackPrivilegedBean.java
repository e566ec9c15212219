package cn.privevan.kllrs.bean;

/**
 * A dress item (privilege) held in the backpack. icon is the index in icon_<type>_<icon + 1>;
 * validityTime is the expiry as "yyyy-MM-dd HH:mm:ss".
 */
public class BackpackPrivilegedBean {
    private int id;
    private int type;
    private String name;
    private int icon;
    private String validityTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }
}
