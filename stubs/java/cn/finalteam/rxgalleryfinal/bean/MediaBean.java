// Stand-in for the RxGalleryFinal library (cn.finalteam.rxgalleryfinal.bean.MediaBean), which no
// public registry serves. Written from the callers in ChatActivity and PersonalSpaceActivity.
package cn.finalteam.rxgalleryfinal.bean;

/** One picked image file. */
public class MediaBean {
    private String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
