package cn.privevan.kllrs.ui;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RoomDataAdapter;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundGameRoomBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.MyToast;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {
    @Bind(R.id.iv_btn_gift)
    ImageView ivBtnGift;
    @Bind(R.id.iv_btn_dead)
    ImageView ivBtnDead;
    @Bind(R.id.iv_wenzi)
    ImageView ivWenzi;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_icon_mic)
    ImageView ivIconMic;
    @Bind(R.id.iv_gift_cheng)
    ImageView ivGiftCheng;
    @Bind(R.id.iv_gift_bg)
    ImageView ivGiftBg;
    @Bind(R.id.iv_room_gift)
    ImageView ivRoomGift;
    @Bind(R.id.iv_bg_big)
    ImageView ivBgBig;
    @Bind(R.id.btn_ready)//准备
    ImageView ivReady;
    @Bind(R.id.btn_cancel_ready)
    ImageView ivCancelReady;
    private ApiManager apiManager;
    private RoomDataAdapter roomDataAdapter;
    private String battleId = "";
    private RoomInfoBean roomData;
    private SoundPlayerUtil soundPlayerUtil;

    private String roomDataJson = "";
    private boolean isRunning = true;
    /**
     * Message 0 is the poll tick; once isRunning is false, a queued tick does nothing and polling
     * ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isRunning)
                        getRoomData();
                    break;
            }
        }
    };

    AIGameDataFactory aiGameDataFactory;
    boolean isUseAI = false;

    public void getRoomData() {
        // AI mode redraws from local factory data every 500 ms without calling the server.
        if (isUseAI) {
            this.roomDataAdapter.setData(aiGameDataFactory.gameInfoBean);
            this.roomDataAdapter.notifyDataChange();
            mHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            // Sends seq "0" until roomData is set, then roomData's seq.
            new TestResponseProcess3<RoomInfoBean>(this, true) {

                @Override
                public void onResult(RoomInfoBean o) {
                    //判断数据是否变化
                    String objectJson = new Gson().toJson(o);
                    // The adapter is refreshed only when the serialized response differs from
                    // roomDataJson.
                    if (!roomDataJson.equals(objectJson)) {
                        roomDataAdapter.setData(o);
                        roomDataAdapter.notifyDataChange();
                    }
                }

                @Override
                public void onResultError(Throwable e, int errorCode) {
                    // Any error stops the polling loop.
                    isRunning = false;

                    // Code 2006 leaves the room: closes mic and speaker, exits the voice room,
                    // drops the saved room data and closes the screen.
                    if (errorCode == 2006) {
                        ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                        closeGCMic(); //退出房间,关闭本地麦克风
                        closeGCSpeaker();//退出房间，关闭语音
                        AVManager.getInstance(GameRoomActivity.this).exitRoom();
                        SharedPreferenceUtil.remove(GameRoomActivity.this, "room_data");
                        finish();
                        isRunning = false;
                    }
                    if (errorCode == -1
                            || errorCode == 9999
                            || errorCode == 1006
                            || errorCode == 1003) {
                        isRunning = false;
                    }
                }
            }.processResult(apiManager.getRoomInfo(battleId, roomData == null ? "0" : (roomData.getSeq() + ""), "1"));

            // The next tick is queued every time a request is issued, so polling stops only when
            // isRunning is false at dispatch.
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume; removed only in onDestroy.
        roomDataAdapter.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SoundBackPlayerUtil.getInstance(this).playBackSound(true);
        SoundBackPlayerUtil.getInstance(this).setUsed(true);
        SoundGameRoomBackPlayerUtil.getInstance(this).playBackSound(false);//关闭背景音乐


        // Cleared before teardown, so a tick still in the queue won't fetch data after the room is
        // exited.
        isRunning = false;
        roomDataAdapter.deleteObserver(this);
        AVManager.getInstance(this).exitRoom();
        soundPlayerUtil.releaseAll();
        // Saved room data is reset to an empty string, not removed as on error 2006.
        SharedPreferenceUtil.setSharedStringData(this, "room_data", "");

        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivBgBig);
        imageViewList.add(ivGiftBg);
        imageViewList.add(ivGiftCheng);
        imageViewList.add(ivBtnDead);
        imageViewList.add(ivCancelReady);
        imageViewList.add(ivIconMic);
        imageViewList.add(ivShare);
        imageViewList.add(ivWenzi);
        imageViewList.add(ivReady);
        imageViewList.add(ivRoomGift);
        imageViewList.add(ivBtnGift);
        releaseImageView(imageViewList);
    }

}
