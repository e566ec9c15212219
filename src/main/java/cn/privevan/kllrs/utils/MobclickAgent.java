/*
 * Wraps the Umeng analytics MobclickAgent behind the same method names. onEvent, onPageStart and
 * onResume also store a row in ActionInfoDao: the name, a timestamp, and a flag ("0" for events,
 * "1" for page records). The timestamp is the current epoch seconds plus a long offset read from
 * the "ActionCacheData" preference, which defaults to 0. The remaining methods only forward to
 * Umeng.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;

import cn.privevan.kllrs.db.ActionInfoDao;

import java.util.Map;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean falg){
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(falg);
    }
    public static void onProfileSignIn(String ID){
        com.umeng.analytics.MobclickAgent.onProfileSignIn(ID);
    }
    /**
     * The attribute map goes to Umeng only; the local row stores just the event name and time.
     */
    public static void onEvent(Context context, String event, Map<String, String> map){
        com.umeng.analytics.MobclickAgent.onEvent(context, event, map);
        // For example, a clock of 1000000000 s with a stored offset of 30 gives the string
        // "1000000030".
        long currentTime = System.currentTimeMillis()/1000;
        currentTime += SharedPreferenceUtil.getSharedlongData(context, "ActionCacheData", 0L);
        ActionInfoDao actionInfoDao = ActionInfoDao.getInstance(context);
        actionInfoDao.add(event,Long.toString(currentTime),"0");
    }
    public static void onEvent(Context context, String event){
        com.umeng.analytics.MobclickAgent.onEvent(context, event);
        long currentTime = System.currentTimeMillis()/1000;
        currentTime += SharedPreferenceUtil.getSharedlongData(context, "ActionCacheData", 0L);
        ActionInfoDao actionInfoDao = ActionInfoDao.getInstance(context);
        actionInfoDao.add(event,Long.toString(currentTime),"0");
    }
    public static void onProfileSignOff(){
        com.umeng.analytics.MobclickAgent.onProfileSignOff();
    }
    public static void onPageStart(Context context, String activityName){
        com.umeng.analytics.MobclickAgent.onPageStart(activityName);
        long currentTime = System.currentTimeMillis()/1000;
        currentTime += SharedPreferenceUtil.getSharedlongData(context, "ActionCacheData", 0L);
        ActionInfoDao actionInfoDao = ActionInfoDao.getInstance(context);

        // The "page_" prefix keeps page records apart from event names in the same store, and flag
        // "1" marks them as page records.
        actionInfoDao.add("page_"+activityName,Long.toString(currentTime),"1");


    }

    /**
     * Forwards only; nothing is written locally for a page end.
     */
    public static void onPageEnd(String activityName){
        com.umeng.analytics.MobclickAgent.onPageEnd(activityName);

    }
    /**
     * Stores a page row exactly like onPageStart, with the same prefix, offset and flag, but Umeng
     * is told about a resume of the context instead of a named page.
     */
    public static void onResume(Context context, String activityName){
        com.umeng.analytics.MobclickAgent.onResume(context);

        ActionInfoDao actionInfoDao = ActionInfoDao.getInstance(context);
        long currentTime2 = System.currentTimeMillis()/1000;
        long cacheTime = SharedPreferenceUtil.getSharedlongData(context, "ActionCacheData", 0L);
        actionInfoDao.add("page_"+activityName,Long.toString(currentTime2+cacheTime),"1");
    }
    /**
     * Forwards only; no local row is written on pause.
     */
    public static void onPause(Context context){
        com.umeng.analytics.MobclickAgent.onPause(context);
    }
}
