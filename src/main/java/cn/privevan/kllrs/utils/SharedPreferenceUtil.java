/*
 * Wraps the app's single preference file, "kllrs_config". Plain values go through typed getters
 * and setters. Lists and maps are stored as Gson JSON strings; objects are stored as Base64 of
 * Java serialization. Methods without a Context go through KllrsApplication's instance, so they
 * depend on it already being set.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.bean.GiftBean;
import cn.privevan.kllrs.bean.PlayerBean;

/**
 * 本地设置存储（一个 SharedPreferences 文件）。列表和 Map 以 Gson JSON 保存；
 * getSharedObjectData/setSharedObjectData 保存任意可序列化对象（Java 序列化后 Base64），
 * 读回时保持原来的类型（例如 List<Integer> 仍是 Integer）。
 * 不带 Context 的方法使用 Application。
 */
public class SharedPreferenceUtil {

    /**
     * Every method reads this one file, so renaming it loses all saved values.
     */
    private static final String FILE_NAME = "kllrs_config";
    private static final String KEY_FRIEND_COUNT = "friend_count";

    private static SharedPreferences getSp(Context context) {
        // Using the application context means the same file is returned whichever context is
        // passed in.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        return getSp(KllrsApplication.getInstance());
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as "".
        return getSharedStringData(context, key, "");
    }

    public static String getSharedStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply() writes to disk in the background; later reads in the same process see the new
        // value at once.
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getSharedlongData(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void setSharedlongData(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * 开关类设置（playSound、playBackSound、isMsgNotification、isPush）未保存时取调用方给的默认值 true
     */
    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 清空全部设置（退出登录时）
     */
    public static void clearAll(Context context) {
        // Removes every key in the file, including "user_info_json", so the device switches fall
        // back to true.
        getSp(context).edit().clear().apply();
    }

    public static int getFriendCount(Context context) {
        // Reads 0 when no count has been saved.
        return getSp(context).getInt(KEY_FRIEND_COUNT, 0);
    }

    public static void setFriendCount(Context context, int count) {
        getSp(context).edit().putInt(KEY_FRIEND_COUNT, count).apply();
    }

    /**
     * 最近同局的玩家（用户 id -> 玩家信息），保持插入顺序
     */
    public static LinkedHashMap<String, PlayerBean.InfoBean> getDataList(String key) {
        // A missing or empty key gives an empty map. The TypeToken makes Gson build a
        // LinkedHashMap, which keeps the saved order.
        String json = getSp().getString(key, "");
        if ("".equals(json)) {
            return new LinkedHashMap<>();
        }
        return new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, PlayerBean.InfoBean>>() {
        }.getType());
    }

    public static void setDataList(Context context, String key, LinkedHashMap<String, PlayerBean.InfoBean> map) {
        // The whole map is saved as one string, replacing the previous one.
        getSp(context).edit().putString(key, new Gson().toJson(map)).apply();
    }

    /**
     * 缓存的礼物列表；没有缓存时返回空列表
     */
    public static List<GiftBean> getGiftDialogList(String key) {
        String json = getSp().getString(key, "");
        if ("".equals(json)) {
            // A new empty list is returned, so callers can add to it.
            return new java.util.ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<GiftBean>>() {
        }.getType());
    }

    public static void setGiftDialogList(Context context, String key, List<GiftBean> list) {
        getSp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * 未查看的成就（成就 id -> 是否未查看）；没有保存时返回 null
     */
    public static Map<Integer, Boolean> getAchievementMap(String key) {
        String json = getSp().getString(key, "");
        if ("".equals(json)) {
            // Unlike the list and map getters above, a missing key returns null here, so callers
            // must check for it.
            return null;
        }
        // JSON object keys are strings, such as "3"; the TypeToken turns them back into Integer
        // keys.
        return new Gson().fromJson(json, new TypeToken<Map<Integer, Boolean>>() {
        }.getType());
    }

    public static void setAchievementMap(Context context, String key, Map<Integer, Boolean> map) {
        getSp(context).edit().putString(key, new Gson().toJson(map)).apply();
    }

    /**
     * 读取 setSharedObjectData 保存的对象；没有保存或无法读取时返回 null
     */
    public static Object getSharedObjectData(Context context, String key) {
        String data = getSp(context).getString(key, "");
        if ("".equals(data)) {
            return null;
        }
        try {
            // Decodes with the same Base64 flags used when saving. A stored class that has since
            // changed can make readObject throw, which returns null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setSharedObjectData(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable throws here; the exception is caught and the old
            // stored value stays.
            out.writeObject(object);
            out.close();
            // Base64 is used because preferences can only hold text, not raw bytes.
            getSp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
