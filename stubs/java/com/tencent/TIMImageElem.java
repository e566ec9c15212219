// Stand-in for the Tencent IM SDK class com.tencent.TIMImageElem: an image element made from a local
// file. Its image list holds the thumbnail, large and original sizes, in that order.
package com.tencent;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> images = new ArrayList<>();
        if (path != null) {
            for (int i = 0; i < 3; i++) {
                images.add(new TIMImage(path));
            }
        }
        return images;
    }
}
