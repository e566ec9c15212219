/*
 * Shows a notification panel along the top of the screen as its own window, for one of two events
 * chosen by the bean's type. For a room invite, the accept button joins the room through the API
 * and opens the game room. For a friend request, the buttons accept or reject it through the
 * Tencent IM friendship manager. The constructor builds the view and all its handlers, show
 * attaches it to the window manager and dismiss detaches it. A timer started in the constructor
 * removes the panel three seconds later, whether or not it was answered.
 */
package cn.privevan.kllrs.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.RoomBean;
import cn.privevan.kllrs.bean.TopToastBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.GameRoomActivity;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.ShowToast;

import com.bumptech.glide.Glide;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

public class TopToast {
    /**
     * Compared with data.getType() to choose the panel's content; any other type value gets
     * neither branch, only the nick, avatar and timer.
     */
    public static final int TYPE_INVITE=1;
    public static final int TYPE_FRIEND=2;

    /**
     * Bound to the looper of the thread that builds the panel; it posts the flag change after an
     * outside touch.
     */
    private Handler handler=new Handler();

    private WindowManager mWm;
    private WindowManager.LayoutParams mParams;
    private View mView;
    private Context context;

    private ApiManager apiManager;

    private RoundImgView ivAvatar;
    private TextView tvNick;
    private TextView tvHint;
    private TextView tvHint2;
    private TextView tvAccept;
    private TextView tvIgnore;

    /**
     * Builds and wires the panel but does not display it, so the caller must call show()
     * afterwards.
     */
    public TopToast(final Context context, int duration,final TopToastBean data) {
        this.context=context;
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mParams = new WindowManager.LayoutParams();

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows beneath it.
        // FLAG_WATCH_OUTSIDE_TOUCH delivers those outside touches to the view as ACTION_OUTSIDE,
        // which the touch listener below handles.
        mParams.flags =WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // A system-level window type, so the panel is not tied to any single activity's window.
        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSLUCENT;

        mParams.gravity = Gravity.TOP;

        // Offset 2 dp below the top edge, converted to pixels for the screen's density.
        mParams.y = DensityUtil.dip2px(context,2);

        // Inflated with a null parent because the window manager, not a view group, becomes its
        // parent.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_top_toast,null);
        apiManager= HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();

        ivAvatar = (RoundImgView) mView.findViewById(R.id.iv_avatar);
        tvNick = (TextView) mView.findViewById(R.id.tv_nick);
        tvHint = (TextView) mView.findViewById(R.id.tv_hint);
        tvHint2 = (TextView) mView.findViewById(R.id.tv_hint2);
        tvAccept = (TextView) mView.findViewById(R.id.tv_accept);
        tvIgnore = (TextView) mView.findViewById(R.id.tv_ignore);

        // Glide loads the avatar asynchronously into the round view, cropped to fill it.
        Glide.with(context).load(data.getAvatar()).centerCrop().into(ivAvatar);
        tvNick.setText(data.getNick());

        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On a touch outside, the flags are replaced with the literal value 8, which drops
                // both flags set above. The change is posted, so it runs after the current event
                // dispatch, and it is skipped if the panel has already been removed.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(null != mView.getParent()) {
                                mParams.flags = 8;
                                mWm.updateViewLayout(mView, mParams);
                            }
                        }
                    });
                }
                // Returning false leaves the event unconsumed, so the child buttons still receive
                // their own touches.
                return false;
            }
        });

        if(data.getType()==TYPE_INVITE){
            // The room type picks the second hint line. Types 0, 1, 3 and 4 have text; any other
            // value keeps whatever the layout puts in tv_hint2.
            switch (data.getRoomType()){
                case 0://欢乐区
                    tvHint2.setText("10人欢乐区");
                    break;
                case 1:// 过人区
                    tvHint2.setText("12人自由麦序区");
                    break;
                case 3:// 明牌区
                    tvHint2.setText("6人明牌区");
                    break;
                case 4:  // 标准区
                    tvHint2.setText("12人标准麦序区");
                    break;
            }
            // Invites offer only the accept button.
            tvIgnore.setVisibility(View.GONE);
            tvAccept.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    // super plays the click sound, if it is enabled, before the join logic runs.
                    super.onClick(v);

                    // If the top activity's component string matches the game-room screen, the
                    // user is already in a room, so a toast asks them to leave instead of joining.
                    if(new ComponentName(context, GameRoomActivity.class).toString().equals(getTopActivity(context))){
                        MyToast.makeText(context,"请离开当前房间后再加入其他游戏", Toast.LENGTH_SHORT).show();
                    } else {
                        // onResult receives the joined room. Its battle id, IM group id, room id
                        // and type are passed to GameRoomActivity as extras, and then the panel is
                        // removed.
                        new TestResponseProcess3<RoomBean>(){
                            @Override
                            public void onResult(RoomBean room) {
                                Intent intent = new Intent(context, GameRoomActivity.class);
                                intent.putExtra("battle_id",room.getBattle_id());
                                intent.putExtra("tim_room_id",room.getTenim_group_id());
                                intent.putExtra("room_id",room.getId());
                                intent.putExtra("room_type",room.getType());
                                context.startActivity(intent);
                                dismiss();
                            }
                        }.processResult(apiManager.joinRoomById(data.getRoomId()));
                    }
                }
            });


        }else if(data.getType()==TYPE_FRIEND){
            // For friend requests, the first hint is hidden and the accept button is relabelled.
            tvHint.setVisibility(View.GONE);
            tvHint2.setText("申请加您为好友");
            tvAccept.setText("同意");

            tvAccept.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                   //同意好友申请
                    TIMFriendAddResponse response = new TIMFriendAddResponse();
                    // The reply is keyed by the requester's identifier, stores their nick as the
                    // remark, and agrees to the request and adds them back.
                    response.setIdentifier(data.getFriendIdentity());
                    response.setRemark(data.getNick());
                    response.setType(TIMFriendResponseType.AgreeAndAdd);

                    TIMFriendshipManager.getInstance().addFriendResponse(response, new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {
                            ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                        }

                        @Override
                        public void onSuccess(TIMFriendResult timFriendResult) {
                            // Only a success status continues. For any other status nothing is
                            // shown, and the panel stays until the timer removes it.
                            if(timFriendResult.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC){
                                //发送消息提醒对方
                                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,data.getFriendIdentity());
                                // After a successful add, a text message goes to the requester in
                                // a one-to-one conversation. The panel closes whether sending
                                // fails or succeeds, but only success shows the toast.
                                TIMMessage msg = new TIMMessage();
                                TIMTextElem elem = new TIMTextElem();
                                elem.setText("我已同意您的好友请求");
                                msg.addElement(elem);
                                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        dismiss();
                                    }

                                    @Override
                                    public void onSuccess(TIMMessage timMessage) {
                                        ShowToast.shortTime("添加好友成功", MyToast.ToastType.SUCCESS);
                                        dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            });


            // Rejecting sends a response without a remark. The panel closes only on success; on
            // error it stays until the three-second timer fires.
            tvIgnore.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    //拒绝好友请求
                    TIMFriendAddResponse response2 = new TIMFriendAddResponse();
                    response2.setIdentifier(data.getFriendIdentity());
                    response2.setType(TIMFriendResponseType.Reject);

                    TIMFriendshipManager.getInstance().addFriendResponse(response2, new TIMValueCallBack<TIMFriendResult>() {
                        @Override
                        public void onError(int i, String s) {}
                        @Override
                        public void onSuccess(TIMFriendResult timFriendResult) {
                            dismiss();
                        }
                    });


                }
            });



        }

        // The timer counts from construction, not from show(), and fires even after the user has
        // acted; dismiss ignores a detached view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },3000);
    }

    /**
     * Named after Toast.makeText; returns a panel that is built but not yet shown.
     */
    public static TopToast makeText(Context context, int duration,TopToastBean data){
        return new TopToast(context,duration,data);
    }

    public void show(){
        if(null != mView){
            mWm.addView(mView,mParams);
        }
    }
    public void dismiss(){
        // Removes the view only while it is attached, so the timer and the button handlers can
        // each call this without removing it twice.
        if(null != mView &&null != mView.getParent()){
            mWm.removeView(mView);
        }
    }



    /**
     * Returns the top activity of the most recent task as a ComponentName string, the same format
     * the caller compares against, or null when no list is returned.
     */
    private String getTopActivity(Context context){
        ActivityManager manager = (ActivityManager)context.getSystemService (Context.ACTIVITY_SERVICE) ;
        List< ActivityManager.RunningTaskInfo > runningTaskInfos = manager.getRunningTasks(1) ;
        if (runningTaskInfos != null )
            return (runningTaskInfos.get(0).topActivity).toString() ;
        else
            return null;
    }
}
