/*
 * Blurs a bitmap for frosted backgrounds. toBlur scales the source down and copies it into a
 * mutable ARGB_8888 bitmap. It then runs three rounds of boxBlur, first along rows into temp and
 * then along columns back into pixels, and writes pixels back into the bitmap. index and clamp map
 * a line and position to the flat array and hold reads to the edge pixels.
 */
package cn.privevan.kllrs.utils;

import android.graphics.Bitmap;

/**
 * 毛玻璃背景：先缩小到 1/8，再做三遍横竖方向的盒式模糊（近似高斯），返回缩小后的模糊图
 * （显示时由 ImageView 拉伸）
 */
public class FastBlurUtil {

    private static final int SCALE = 8;

    public static Bitmap toBlur(Bitmap src, int radius) {
        // Math.max keeps small images at least 1 pixel; for example, a width of 5 / 8 = 0 becomes
        // 1.
        int width = Math.max(1, src.getWidth() / SCALE);
        int height = Math.max(1, src.getHeight() / SCALE);
        // The copy makes the bitmap mutable, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled image without any blur.
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[width * height];
        for (int pass = 0; pass < 3; pass++) {
            // Rows go from pixels into temp, then columns go from temp back into pixels, so the
            // result of each round ends in pixels.
            boxBlur(pixels, temp, width, height, radius, true);
            boxBlur(temp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向上的滑动窗口平均，窗口为 [i - radius, i + radius]，边缘外取边缘像素
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window for position 0, [-radius, radius]; positions before 0 are read as
            // the edge pixel.
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha between 0 and 255 rather than sign-extending it.
                a += (p >>> 24);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum divided by window, truncated. Example with radius
                // 1: 10, 20 and 30 average to 20. A channel sum stays at most 255 * window, so it
                // fits in an int.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the pixel at i - radius leaves and the pixel at i +
                // radius + 1 enters, each clamped to the edges.
                int pOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows read along a row-major line; columns treat line as the x coordinate and i as y.
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
