package cn.privevan.kllrs.bean;

/**
 * A photo of the personal space album: picture_url is the full picture, small_url the
 * thumbnail.
 */
public class PhotoBean {
    private int id;
    private String picture_url;
    private String small_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }
}
