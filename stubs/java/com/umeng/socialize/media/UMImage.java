// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage), which no public registry
// serves. Written from the caller in cn.privevan.kllrs.utils.ShareUtil.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given as a drawable resource. */
public class UMImage {
    final Context context;
    final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
