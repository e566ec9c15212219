/*
 * Holds the current RoomInfoBean, saves it as JSON under "room_data" in shared preferences on
 * every setData, and passes it to java.util.Observable observers when notifyDataChange is called.
 * setData by itself notifies no one.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;

import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

import java.util.Observable;

public class RoomDataAdapter extends Observable {
    private RoomInfoBean data;
    private Context context;

    public RoomDataAdapter(Context context, RoomInfoBean data) {
        this.data = data;
        this.context = context;
    }

    public void setData(RoomInfoBean data) {
        // A bean with null players counts as a partial update: only current time, timestamp and
        // seq are copied, so the held bean must already be non-null.
        if (data.getPlayers() != null) {
            this.data = data;
        } else {
            this.data.setCurrent_time(data.getCurrent_time());
            this.data.setCurrent_timestamp(data.getCurrent_timestamp());
            this.data.setSeq(data.getSeq());
        }
        SharedPreferenceUtil.setSharedStringData(context, "room_data", new Gson().toJson(this.data));
    }

    public void notifyDataChange() {
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(data);
    }
}
