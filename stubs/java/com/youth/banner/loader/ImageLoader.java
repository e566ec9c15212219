// Stand-in for the Banner 1.x library (com.youth.banner.loader.ImageLoader), which no public
// registry serves. Written from the caller IndexFragment.GlideImageLoader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Shows one banner image, given as the path from the list handed to setImages. */
public abstract class ImageLoader {

    public ImageLoader() {
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
