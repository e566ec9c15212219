/*
 * Shows a simpler notification panel along the top of the screen, with a nick, a description line
 * and one button that only closes it. Window setup, outside-touch handling, show/dismiss and the
 * three-second auto-dismiss follow the same pattern as TopToast. There is no branching on the
 * bean's type and no network or IM call.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.TopToastBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.utils.DensityUtil;

public class TopToast1 {
    private Handler handler=new Handler();

    private WindowManager mWm;
    private WindowManager.LayoutParams mParams;
    private View mView;
    private Context context;

    private ApiManager apiManager;

    private TextView tvNick;
    private TextView tvHint2;
    private TextView tvAccept;

    public TopToast1(final Context context, int duration, final TopToastBean data) {
        this.context=context;
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mParams = new WindowManager.LayoutParams();

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Touches outside are passed through to the windows beneath and reported to the view as
        // ACTION_OUTSIDE.
        mParams.flags =WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSLUCENT;

        mParams.gravity = Gravity.TOP;

        mParams.y = DensityUtil.dip2px(context,2);

        apiManager= HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();

        mView = LayoutInflater.from(context).inflate(R.layout.layout_top_toast1,null);

        tvNick = (TextView) mView.findViewById(R.id.tv_nick);
        tvHint2 = (TextView) mView.findViewById(R.id.tv_hint2);
        tvAccept = (TextView) mView.findViewById(R.id.tv_accept);

        tvNick.setText(data.getNick());

        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // After an outside touch, the flags become the literal 8 on the next message-loop
                // turn, but only while the panel is still attached.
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
                return false;
            }
        });

        // The second line shows the bean's free-form description.
        tvHint2.setText(data.getDesc());

        tvAccept.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                // super plays the click sound when it is enabled, then the panel closes.
                super.onClick(v);
                dismiss();
            }
        });


        // Counts from construction, so if show() is called late, the panel stays visible for less
        // than three seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },3000);


    }


    public void show(){
        if(null != mView){
            mWm.addView(mView,mParams);
        }
    }
    public void dismiss(){
        // Removes the view only while it is attached, so the button and the timer can both call
        // this.
        if(null != mView &&null != mView.getParent()){
            mWm.removeView(mView);
        }
    }


    /**
     * Returns a panel that is built but hidden; call show() to display it.
     */
    public static TopToast1 makeText(Context context, int duration, TopToastBean data){
        return new TopToast1(context,duration,data);
    }


}
