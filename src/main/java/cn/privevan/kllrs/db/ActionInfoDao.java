/*
 * Keeps one shared instance, created lazily on the first getInstance call, whose helper owns a
 * single SQLite table. add inserts one row, findAll reads every row back in insertion order, and
 * clear deletes them all. Each public method is synchronized on that instance, so an insert, a
 * read and a delete never run at the same time.
 */
package cn.privevan.kllrs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.privevan.kllrs.bean.ActionInfosBean;

/**
 * 行为统计的本地缓存：MobclickAgent 记下的事件（event、time、type："0" 事件，"1" 页面）存在这里，
 * 由 MainActivity.beginActionHeart 取出全部上报，成功后清空。
 */
public class ActionInfoDao {

    private static final String DB_NAME = "action_info.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "action_info";

    private static ActionInfoDao instance;
    private DbHelper helper;

    private ActionInfoDao(Context context) {
        // The application context is used so the long-lived singleton does not keep whichever
        // Activity first asked for it.
        helper = new DbHelper(context.getApplicationContext());
    }

    public static synchronized ActionInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new ActionInfoDao(context);
        }
        return instance;
    }

    public synchronized void add(String event, String time, String type) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("time", time);
        values.put("type", type);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 全部记录，按记录的先后顺序
     */
    public synchronized List<ActionInfosBean> findAll() {
        List<ActionInfosBean> list = new ArrayList<>();
        // Ordering by the AUTOINCREMENT _id returns rows in the order add inserted them, because
        // ids only increase.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"event", "time", "type"},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                ActionInfosBean bean = new ActionInfosBean();
                bean.setEvent(cursor.getString(0));
                bean.setTime(cursor.getString(1));
                bean.setType(cursor.getString(2));
                list.add(bean);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    public synchronized void clear() {
        // A null where-clause deletes every row but keeps the table.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, time TEXT, type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so records not yet sent are lost rather than
            // migrated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
