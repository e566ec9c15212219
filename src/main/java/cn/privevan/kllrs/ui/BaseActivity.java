/*
 * Shared base for the app's screens: on creation it gets an ApiManager, caches the screen size and
 * restores the logged-in user from the JSON stored under "user_info_json", exposing it through the
 * public userInfo and openId fields. setContentView applies the status bar style once the layout
 * exists. The lifecycle overrides report page start and end through MobclickAgent, re-read the
 * cached user on every resume and release the status bar helper on destroy. refreshUserInfo
 * fetches the user from the server and writes that same cache key, so a later resume of any screen
 * picks the new data up through refresh.
 */
package cn.privevan.kllrs.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Callback run by refreshUserInfo once the server reply has been handled, whether or not a
     * user came back.
     */
    public interface OnUpdateUserListener{
        void onUpdate();
    }
    /**
     * When set, its returned string is appended to the class name as "Name_suffix" for the page
     * names sent in onResume and onPause.
     */
    public ActivityCallBack activityCallBack;
    private ApiManager manager;
    private int screenWidth;
    private int screenHeight;
    public String openId;
    /**
     * Null until a cached user JSON has been read; onCreate and refresh fill it from the cache,
     * and refreshUserInfo replaces it with the server copy.
     */
    public UserInfo userInfo;
    public interface ActivityCallBack{
        String activityCallBack();
    }
    public ImmersionBar immersionBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUtil httpUtil = HttpUtil.getInstance(TIMConstant.BASE_URL);
        manager = httpUtil.getApiManager();
        screenWidth = DensityUtil.getScreenWidth(this);
        screenHeight = DensityUtil.getScreenHeight(this);
        // The empty default means a missing key skips parsing and leaves userInfo and openId null.
        String json = SharedPreferenceUtil.getSharedStringData(this,"user_info_json","");
        if(null != json && !"".equals(json)){
            Gson gson = new Gson();
            userInfo = gson.fromJson(json,UserInfo.class);
            openId = userInfo.getOpen_id();
        }

    }
    /**
     * Styling runs after super.setContentView so it is applied to a window that already has its
     * content; subclasses that return false from isOPenStatusBarStyle keep the default bar.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if(isOPenStatusBarStyle()){
            setStatusBarStyle();
        }
    }

    public boolean isOPenStatusBarStyle(){
        return true;
    }

    public void setStatusBarStyle(){
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white) //状态栏颜色，不写默认透明色
                .flymeOSStatusBarFontColor(R.color.black) //修改flyme OS状态栏字体颜色
                .statusBarDarkFont(true, 1f) //状态栏字体是深色，不写默认为亮色
                .init();
    }

    /**
     * Takes a color resource id, not a color value; only API 21 and up changes the color, and any
     * exception, such as one for an unknown resource id, is printed and swallowed.
     */
    public void setWindowStatusBarColor(int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the status bar translucent from API 19, and fully transparent with content laid out
     * under it from API 21; because of requestFeature this has to be called before the content
     * view is set, as Android rejects feature requests afterwards.
     */
    public void transparentStatusBar(){
        if (Build.VERSION.SDK_INT >= 19) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT>=21) {//全透明
            Window window = getWindow();
            //透明状态栏
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Keeps viewGroup above the soft keyboard by recomputing its bottom margin on every global
     * layout of the window; type 1 expects LinearLayout params and subtracts 52dp from the gap,
     * any other type expects RelativeLayout params and uses the gap as is, so the parent layout
     * must match the type passed.
     */
    public void resetSendMsgRl(final ViewGroup viewGroup, final int type) {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = getScreenHeight();
                // 屏幕高度-App显示部分高度d
                final int cha = screenHeight - rect.bottom;

                if (type == 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                    // At density 3, 52dp is 156 px, so a gap of 820 gives a bottom margin of 664;
                    // with the keyboard hidden cha is 0 or less and the margin resets to 0.
                    if (cha > 0) {
                        layoutParams.setMargins(0, 0, 0, cha - DensityUtil.dip2px(BaseActivity.this, 52));
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    viewGroup.requestLayout();
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, cha);
                    viewGroup.requestLayout();
                }

            }
        });
    }

    public int getScreenWidth(){
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * userInfo must already be loaded because its user id is sent. Only a non-null result is
     * written to the cache, and the listener runs even for a null result.
     */
    public void refreshUserInfo(final OnUpdateUserListener listener){
        // The reply writes the same "user_info_json" key that onCreate and refresh read, so every
        // screen sees it on its next resume.
        new TestResponseProcess3<UserInfo>() {
            @Override
            public void onResult(UserInfo o) {
                if(o != null){
                    SharedPreferenceUtil.setSharedStringData(BaseActivity.this,
                            "user_info_json",new Gson().toJson(o));
                    userInfo = o;
                    openId = o.getOpen_id();
                }
                listener.onUpdate();
            }
        }.processResult(manager.getUserInfo(userInfo.getUser_id()));
    }

    /**
     * Re-reads the cached user so data saved by refreshUserInfo on another screen shows here; with
     * no cache the current fields are left as they are.
     */
    public void refresh(){
        String json = SharedPreferenceUtil.getSharedStringData(this,"user_info_json","");
        if(null != json && !"".equals(json)){
            Gson gson = new Gson();
            userInfo = gson.fromJson(json,UserInfo.class);
            openId = userInfo.getOpen_id();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(activityCallBack != null){
            // MainActivity and MessageActivity send no page start from here, with or without a
            // callback.
            if(!getLocalClassName().equals("MainActivity") && !getLocalClassName().equals("MessageActivity")){
                MobclickAgent.onPageStart(this,getLocalClassName()+"_"+activityCallBack.activityCallBack());
            }
        }else{
            if(!getLocalClassName().equals("MainActivity") && !getLocalClassName().equals("MessageActivity")){
                MobclickAgent.onPageStart(this,getLocalClassName());
            }
        }
        MobclickAgent.onResume(this,getLocalClassName());
        // Runs on every resume, so userInfo reflects the cache as of its last write.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is built the same way as in onResume so this end matches the start sent
        // there.
        if(activityCallBack != null){
            MobclickAgent.onPageEnd(getLocalClassName()+"_"+activityCallBack.activityCallBack());
        }else{
            if(!getLocalClassName().equals("MainActivity") && !getLocalClassName().equals("MessageActivity")){
                MobclickAgent.onPageEnd(getLocalClassName());
            }
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != immersionBar){
            immersionBar.destroy();
        }
    }

    /**
     * Detaches the drawables from each ImageView in the list; an empty list does nothing.
     */
    public void releaseImageView(List<ImageView> list){
        if(list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                ImageView imageView = list.get(i);
                Drawable d = imageView.getDrawable();
                if(d!=null){
                    // 解除drawable对view的引用
                    d.setCallback(null);
                }
                imageView.setImageDrawable(null);
                imageView.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Login and Splash screens, matched by substring, skip both the back sound and keyboard
        // hiding, while GameRoomActivity, matched exactly, skips only the sound; the sound plays
        // unless the playSound preference is false, which defaults to on.
        if(!getLocalClassName().contains("LoginActivity") && !getLocalClassName().contains("SplashActivity")){
            if(!getLocalClassName().equals("GameRoomActivity")){
                if(SharedPreferenceUtil.getSharedBooleanData(this,"playSound", true)){
                    SoundPlayerUtil.getInstance(this).playNewVoice(R.raw.back_all);
                }
            }
            hideSoftInput();
        }
    }

    /**
     * Empty by default; subclasses override it to handle their own clicks.
     */
    public void onClick(View view){

    }

    /**
     * Does nothing unless some view has focus and is attached to a window.
     */
    public void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
