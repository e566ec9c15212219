// Stand-in for the RxGalleryFinal library
// (cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent), which no public registry
// serves. Written from the callers in ChatActivity and PersonalSpaceActivity.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

/** The images picked in one multiple-choice pick. */
public class ImageMultipleResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
