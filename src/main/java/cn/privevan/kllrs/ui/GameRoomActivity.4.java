package cn.privevan.kllrs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.Payload;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.tmg.AVManager;
import cn.privevan.kllrs.utils.AIGameDataFactory;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.GiftDialog;
import cn.privevan.kllrs.view.InvitDialog;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.ZibaoDialog;
import com.tencent.av.sdk.AVAudioCtrl;
import java.util.Observer;

public class GameRoomActivity extends BaseActivity implements Observer {

    AIGameDataFactory aiGameDataFactory;
    private ZibaoDialog zibaoDialog;
    private GiftDialog giftDialog;
    private InvitDialog invitDialog;
    private RoomInfoBean myRoomInfo;
    private SoundPlayerUtil soundPlayerUtil;
    private boolean isOpenMic = false;
    private boolean isLiandian = false;
    private boolean isLiandianToast = false;
    @Bind(R.id.et_type)
    EditText etType;
    /**
     * 按钮点击间隔时间
     */
    private Handler pbCdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isLiandian = false;
                isLiandianToast = false;
            }
        }
    };
    private boolean showWenZiInput = false;

    boolean isUseAI = false;

    private void SetEnableMic(boolean bEnableMic) {

        // In AI games the audio SDK is never called and isOpenMic keeps its current value.
        if (isUseAI) return;
        boolean bResult = AVManager.getInstance(this).getAVContext().getAudioCtrl().enableMic(bEnableMic, callback2);
        if (!bResult) {
            // the call failed: retry unless the mic is already in the requested state
            int nMicState = AVManager.getInstance(this).getAVContext().getAudioCtrl().getMicState();
            // Only states 0 and 1 can update isOpenMic here; state 2 always retries, and any other
            // value leaves the flag as it was.
            switch (nMicState) {

                case 0:
                    if (bEnableMic) {
                        Retry2(bEnableMic);
                    } else {
                        isOpenMic = false;
                    }
                    break;
                case 1:
                    if (bEnableMic) {
                        isOpenMic = true;
                    } else {
                        Retry2(bEnableMic);
                    }
                    break;
                case 2:
                    Retry2(bEnableMic);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isOpenMic follows the SDK result only when nCode is 0; any other code keeps the previous
     * value.
     */
    AVAudioCtrl.EnableMicCompleteCallback callback2 = new AVAudioCtrl.EnableMicCompleteCallback() {
        protected void onComplete(boolean bOper, int nCode) {
            super.onComplete(bOper, nCode);
            if (nCode == 0) {
                isOpenMic = bOper;
            }
        }
    };

    public void openGCSpeaker() {
        SetEnableSpeaker(true);
    }

    public void closeGCSpeaker() {
        SetEnableSpeaker(false);
    }

    public void openGCMic() {
        SetEnableMic(true);
    }

    public void closeGCMic() {
        SetEnableMic(false);
    }

    @Override
    @OnClick({2131755141, 2131755250, 2131755251, 2131755268, 2131755269, 2131755270, 2131755272, 2131755273,
            2131755274, 2131755288, 2131755290, 2131755266, 2131755271, 2131755267, 2131755287, 2131755285})
    public void onClick(View view) {
        Payload payload = null;
        Payload.ParamsBean paramsBean = null;
        // Each case builds its own Payload; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.iv_back://返回
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局返回);
                quiteRoom();
                break;
            case R.id.iv_invite://邀请
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局邀请);
                invitDialog.show();
                break;
            case R.id.iv_share://帮助
                MobclickAgent.onEvent(this, BuriedointPUtil.普通开局帮助);
                Intent intent4 = new Intent(this, WebViewWithTopbarActivity.class);
                intent4.putExtra("url", "https://res.gamehelp.example/mix/web/help/index.html");
                startActivity(intent4);
                break;
            case R.id.btn_jingxuan://精选局首
                //type=jingzhang_jingxuanjushou
                payload = new Payload();
                payload.setType("jingzhang_jingxuanjushou");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 13, 0, myRoomInfo);
                break;
            case R.id.btn_zibao://自爆

                // The listener is replaced on every click, so only the latest one handles the
                // dialog's buttons.
                zibaoDialog.setOnDialogClickListener(new ZibaoDialog.OnDialogClickListener() {
                    @Override
                    public void onPositive() {
                        soundPlayerUtil.playSoundOnce(R.raw.voice_wolf_zibao);
                        Payload payload = new Payload();
                        payload.setType("zibao");
                        Payload.ParamsBean paramsBean = new Payload.ParamsBean();
                        payload.setParams(paramsBean);
                        doAction(payload, 18, 0, myRoomInfo);
                    }

                    @Override
                    public void onNegative() {
                        zibaoDialog.dismiss();
                    }
                });
                zibaoDialog.show();
                break;

            case R.id.btn_ready://准备
                // Ready and cancel-ready share one flag, so pressing either blocks both for one
                // second.
                if (!isLiandian) {
                    MobclickAgent.onEvent(this, BuriedointPUtil.普通开局准备);
                    payload = new Payload();
                    payload.setType("zhunbei");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 0, 0, myRoomInfo);
                    // Set after the action is sent; a second tap within the 1000 ms window only
                    // shows the warning.
                    isLiandian = true;
                    pbCdHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // The warning toast appears at most once per throttle window, however many
                    // taps arrive.
                    if (!isLiandianToast) {
                        isLiandianToast = true;
                        ShowToast.shortTime("不要点太快哦", MyToast.ToastType.ERROR);
                    }
                }
                break;
            case R.id.btn_cancel_ready://取消准备
                if (!isLiandian) {
                    payload = new Payload();
                    payload.setType("quxiaozhunbei");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 1, 0, myRoomInfo);
                    isLiandian = true;
                    pbCdHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if (!isLiandianToast) {
                        isLiandianToast = true;
                        ShowToast.shortTime("不要点太快哦", MyToast.ToastType.ERROR);
                    }
                }
                break;
            // Sends the same type and code, 9, as the non-AI branch of btn_jieshu.
            case R.id.btn_abort:
                payload = new Payload();
                payload.setType("jieshu");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 9, 0, myRoomInfo);
                break;
            case R.id.btn_abort_jingxuan://退出精选
                payload = new Payload();
                payload.setType("tuichu_jingxuan");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 14, 0, myRoomInfo);
                break;
            case R.id.btn_jinyan://禁言
                payload = new Payload();
                payload.setType("jinmai");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                MobclickAgent.onEvent(this, BuriedointPUtil.禁他人麦);
                doAction(payload, 10, 0, myRoomInfo);
                break;
            case R.id.btn_cancel_jinyan://取消禁言
                payload = new Payload();
                payload.setType("jinmai_jieshu");
                paramsBean = new Payload.ParamsBean();
                payload.setParams(paramsBean);
                doAction(payload, 11, 0, myRoomInfo);
                break;

            case R.id.btn_jieshu://结束发言
                // In AI games no action is sent; ending the turn only advances the local data
                // loop.
                if (isUseAI) {
                    aiGameDataFactory.startDataLoop();
                } else {
                    MobclickAgent.onEvent(this, BuriedointPUtil.结束发言);
                    payload = new Payload();
                    payload.setType("jieshu");
                    paramsBean = new Payload.ParamsBean();
                    payload.setParams(paramsBean);
                    doAction(payload, 9, 0, myRoomInfo);
                }
                break;
            case R.id.iv_chat_close:
                hideSoftInput();
                break;
            case R.id.iv_wenzi:
                showWenZiInput = false;
                etType.requestFocus();
                etType.setFocusable(true);
                // The keyboard is requested 200 ms after focus is taken, so that the edit text
                // already has focus when showSoftInput runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etType, 0);
                    }
                }, 200);
                break;
            case R.id.iv_btn_gift:
                showWenZiInput = true;
                // The gift dialog may not exist yet; the tap still sets showWenZiInput to true.
                if (giftDialog != null)
                    giftDialog.show();
                break;
        }
    }
}
