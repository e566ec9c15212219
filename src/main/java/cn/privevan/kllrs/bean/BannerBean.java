package cn.privevan.kllrs.bean;

/**
 * One banner of the index page: picture url, type (what a tap opens), url or keyword, notice
 * content, and wolf_check 1 for the banner the guide's wolf points at.
 */
public class BannerBean {
    private int id;
    private int type;
    private String picture;
    private String url;
    private String content;
    private int wolf_check;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWolf_check() {
        return wolf_check;
    }

    public void setWolf_check(int wolf_check) {
        this.wolf_check = wolf_check;
    }
}
