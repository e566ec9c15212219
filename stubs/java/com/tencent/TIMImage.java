// Stand-in for the Tencent IM SDK class com.tencent.TIMImage: one size of a sent image. With no
// server to upload to, every size is the sent file itself: its url is the file's path and getImage
// reads the file.
package com.tencent;

public class TIMImage {
    private String url;

    TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void getImage(TIMValueCallBack<byte[]> cb) {
        TIMStore.readFile(url, cb);
    }
}
