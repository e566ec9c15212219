/*
 * Looks up the ids of mipmap and drawable resources in this app's package by name.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;

/**
 * 按名字在运行时查找资源 id（例如 "icon_1_" + n）；找不到时为 0
 */
public class ResourceUtil {

    /**
     * Returns a boxed Integer from an int lookup, so the result is never null; a missing name
     * gives 0.
     */
    public static Integer getMipmapResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
