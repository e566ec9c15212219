/*
 * Decodes a resource's raw bytes as ARGB_8888 and puts the bitmap into an ImageView, closing the
 * stream after decoding.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 设置大图：直接从资源流解码（不按屏幕密度放大），比 setImageResource 占用内存少
 */
public class ImageUtil {

    public void setImage(Context context, ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // openRawResource returns the file's bytes without density handling, and decodeStream
        // receives no density to scale by.
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the data cannot be decoded, bitmap is null and the view shows no image.
        imageView.setImageBitmap(bitmap);
    }
}
