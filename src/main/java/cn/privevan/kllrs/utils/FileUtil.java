/*
 * Returns the directory at dirPath, creating it first if it does not exist, or null when it cannot
 * be created.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 返回缓存目录 dirPath，不存在时创建；无法创建时返回 null
     */
    public static File getPhotoCacheDir(Context context, String dirPath) {
        File dir = new File(dirPath);
        // mkdirs is tried only when the directory is missing, and a failure returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
