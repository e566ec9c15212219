/*
 * Shows the end-of-game screen. It reads the room result passed as JSON in the intent, picks a win
 * or lose header, background and sound from the player's side, and gives the same data to two
 * pager fragments. Three seconds after start, two Timers animate the gained points and the level
 * progress; their threads only post message codes to the main-thread handler, which does the view
 * updates. roomData is shared by the timers and onDestroy, which nulls it so the next tick cancels
 * its timer. The confirm button appears once the score count-up ends, and tapping it returns
 * RESULT_OK.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GameResultFragmentPagerAdapter;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.ui.fragment.GameResult1Fragment;
import cn.privevan.kllrs.ui.fragment.GameResult2Fragment;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ShareUtil;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.utils.SwitchUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class GameResultActivity extends BaseActivity {

    @Bind(R.id.iv_top_title)
    ImageView ivTopTitle;
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_weibo)
    ImageView ivWeibo;
    @Bind(R.id.iv_sure)
    ImageView ivSure;

    @Bind(R.id.img_levelbg)
    ImageView imgLevelbg;
    @Bind(R.id.img_levellogo)
    ImageView imgLevellogo;
    @Bind(R.id.tv_levelNow)
    TextView tvLevelNow;
    @Bind(R.id.tv_levelNext)
    TextView tvLevelNext;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_scoreAdd)
    TextView tvScoreAdd;
    @Bind(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @Bind(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @Bind(R.id.iv_bg2)
    ImageView ivBg2;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    private GameResultFragmentPagerAdapter pagerAdapter;
    private RoomInfoBean roomData;
    ShareUtil shareUtil;
    private String[] dec;
    private int decNum;// 分享内容索引
    private ImageUtil imageUtil;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private AnimationDrawable leftArrowDrawable, rightArrowDrawable;
    GameResultUtil gameResultUtil;
    int size = 12;// 列表长度
    int index = 0;// 次数
    /**
     * Points per result entry, filled in initView from count times the per-id score. The handler
     * adds one slot per tick, and its index guard stops at slot 12.
     */
    int[] scoreAdditems = new int[12];
    int currentAddSCore = 0;// 叠加后的分数
    /**
     * This is advanced on the changeProgress Timer thread, not on the main thread.
     */
    int givenScore = 0;// 已得分数（用于升级进度和分数）

    /**
     * Read from the userAI extra. When true, the recent-player list is not saved and the user
     * refresh is skipped.
     */
    boolean isAI = false;// 是否人机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏

        setContentView(R.layout.activity_game_result);
        // Binding must precede initView, because setFont and the rest of initView touch the bound
        // views.
        ButterKnife.bind(this);

        // Read before initView, which checks it.
        isAI = getIntent().getBooleanExtra("userAI", false);

        shareUtil = new ShareUtil();
        // Share captions; each share picks one at random.
        dec = new String[]{"你智商超群？点击链接来拆穿我的套路呀",
                "有本事就点击链接来拆穿我呀",
                "对方向你发起厮混邀请…请立即接受",
                "恭喜你收到戏精大学入学通知书，点击查看~",
                "套路不深，地位不稳~与狼友们套路得人心吧",
                "戏精大学毕业了？施展才华的时刻到了"};
        // Created before initView, which uses it for level maxima, scores and the badge name.
        gameResultUtil = new GameResultUtil();
        initView();
    }

    public void initView() {
        imageUtil = new ImageUtil();
        setFont();
        // Without a non-empty roomData extra, the header, background and sound are left unset.
        String roomJson = getIntent().getStringExtra("roomData");
        if (roomJson != null && !"".equals(roomJson)) {
            roomData = new Gson().fromJson(roomJson, RoomInfoBean.class);
            if (!isAI) {
                setLastTenPlayers();
            }

            // The result matches the player's side. For example, a player whose type is "langren"
            // wins only when the winner is also "langren". Any other type wins only when the
            // winner is anything else.
            if ("langren".equals(getMePlayer(roomData.getPlayers()).getType())) {
                // 自己是狼人
                if ("langren".equals(roomData.getData().getWinner())) {
                    ivTopTitle.setImageResource(R.mipmap.wolf_win_top);
                    imageUtil.setImage(GameResultActivity.this, ivBg2, R.mipmap.bg_end_win);
                    SoundPlayerUtil.getInstance(this).playSoundOnce(R.raw.game_success);
                } else {
                    ivTopTitle.setImageResource(R.mipmap.wolf_lose_top);
                    imageUtil.setImage(GameResultActivity.this, ivBg2, R.mipmap.bg_end_lose);
                    SoundPlayerUtil.getInstance(this).playSoundOnce(R.raw.game_faild);
                }

            } else {
                // 自己是好人
                if ("langren".equals(roomData.getData().getWinner())) {
                    ivTopTitle.setImageResource(R.mipmap.good_lose_top);
                    imageUtil.setImage(GameResultActivity.this, ivBg2, R.mipmap.bg_end_lose);
                    SoundPlayerUtil.getInstance(this).playSoundOnce(R.raw.game_faild);
                } else {
                    ivTopTitle.setImageResource(R.mipmap.good_win_top);
                    imageUtil.setImage(GameResultActivity.this, ivBg2, R.mipmap.bg_end_win);
                    SoundPlayerUtil.getInstance(this).playSoundOnce(R.raw.game_success);
                }
            }
        }
        //加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_game_result);
        // The main panel stays hidden until the background slide animation ends.
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llMain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivBg2.startAnimation(hyperspaceJumpAnimation);

        // The header image appears 600 ms after start, independent of the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivTopTitle.setVisibility(View.VISIBLE);
            }
        }, 600);

        loadLevelBadge();

        GameResult1Fragment g1 = new GameResult1Fragment();

        Bundle bundle1 = new Bundle();
        // Each fragment gets its own JSON copy of roomData in its arguments, rather than a shared
        // object.
        bundle1.putString("roomData", new Gson().toJson(roomData));
        g1.setArguments(bundle1);

        mFragmentList.add(g1);

        GameResult2Fragment g2 = new GameResult2Fragment();

        Bundle bundle2 = new Bundle();
        bundle2.putString("roomData", new Gson().toJson(roomData));
        g2.setArguments(bundle2);

        mFragmentList.add(g2);

        pagerAdapter = new GameResultFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);

        vpMain.setAdapter(pagerAdapter);
        // Only the arrow that leads to the other page is shown, and its frame animation is
        // restarted. The cast requires both arrow images to hold an AnimationDrawable.
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ivArrowRight.setVisibility(View.VISIBLE);
                    ivArrowLeft.setVisibility(View.INVISIBLE);
                    rightArrowDrawable = (AnimationDrawable) ivArrowRight.getDrawable();
                    rightArrowDrawable.start();
                } else if (position == 1) {
                    ivArrowLeft.setVisibility(View.VISIBLE);
                    ivArrowRight.setVisibility(View.INVISIBLE);
                    leftArrowDrawable = (AnimationDrawable) ivArrowLeft.getDrawable();
                    leftArrowDrawable.start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置升级文字
        tvLevelNow.setText(roomData.getLevel() + "级");
        tvLevelNext.setText((roomData.getLevel() + 1) + "级");
        tvScore.setText(roomData.getExp() + "/" + gameResultUtil.getMaxScoreByLevel(roomData.getLevel()));
        progressBar.setMax(gameResultUtil.getMaxScoreByLevel(roomData.getLevel()));
        progressBar.setProgress(roomData.getExp());

        //分数转变
        if (roomData.getBt_integrators() != null) {
            // Entry i's points go into slot i, so entry order decides the order of the count-up.
            for (int i = 0; i < roomData.getBt_integrators().size(); i++) {
                scoreAdditems[i] = roomData.getBt_integrators().get(i).get("count") * gameResultUtil.getScoreById(roomData.getBt_integrators().get(i).get("id"));
            }
        }

        // After 3000 ms the pager flips to the second page and both animations start together.
        // roomData is checked because onDestroy may already have cleared it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAI) {
                    // The listener does nothing; the refresh is fired without waiting for its
                    // result.
                    refreshUserInfo(new OnUpdateUserListener() {
                        @Override
                        public void onUpdate() {

                        }
                    });
                }
                vpMain.setCurrentItem(1);
                changeScoreAdd();
                if (roomData != null) {
                    changeProgress(roomData.getLevel());
                }
            }
        }, 3000);
        // The first share button is shown only when SwitchUtil.isSaveWeChatLogin returns true.
        if (SwitchUtil.isSaveWeChatLogin(this)) {
            ivWeixin.setVisibility(View.VISIBLE);
        } else {
            ivWeixin.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.iv_sure, R.id.iv_arrow_left, R.id.iv_arrow_right, R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo})
    public void onClick(View view) {
        // Plays the click sound for every id except iv_back.
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (view.getId()) {
            case R.id.iv_sure:
                // Returns RESULT_OK with an empty intent to the caller before closing.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.iv_arrow_left:
                vpMain.setCurrentItem(0);
                break;
            case R.id.iv_arrow_right:
                vpMain.setCurrentItem(1);
                break;
            case R.id.iv_weixin:
                // 分享微信
                decNum = (int) (Math.random() * (dec.length));
                // Logs the share event before opening the share panel.
                MobclickAgent.onEvent(this, BuriedointPUtil.分享微信);
                shareUtil.OpenShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, "https://res.game-assets.example/mix/web/share/sharepage.html", R.mipmap.share_logo_icon, "奇艺狼人杀", dec[decNum]);
                break;
            case R.id.iv_qq:
                // 分享QQ
                decNum = (int) (Math.random() * (dec.length));
                MobclickAgent.onEvent(this, BuriedointPUtil.分享QQ);
                shareUtil.OpenShare(this, SHARE_MEDIA.QQ, "https://res.game-assets.example/mix/web/share/sharepage.html", R.mipmap.share_logo_icon, "奇艺狼人杀", dec[decNum]);
                break;
            case R.id.iv_weibo:
                decNum = (int) (Math.random() * (dec.length));
                // 分享微博
                MobclickAgent.onEvent(this, BuriedointPUtil.分享微博);
                shareUtil.OpenShare(this, SHARE_MEDIA.SINA, "https://res.game-assets.example/mix/web/share/sharepage.html", R.mipmap.share_logo_icon, "奇艺狼人杀", dec[decNum]);
                break;
        }
    }

    //获得玩家自己的信息
    public PlayerBean getMePlayer(List<PlayerBean> playerList) {
        // Returns the first player flagged as the local user, or null when none is flagged.
        PlayerBean playerMe = null;
        for (PlayerBean playerBean : playerList) {
            if (playerBean.isIs_me()) {
                playerMe = playerBean;
                return playerMe;
            }
        }
        return playerMe;
    }

    /** Loads the badge of roomData's level into imgLevellogo; a failure is only logged. */
    private void loadLevelBadge() {
        try {
            // The badge address is the level's name from getUserLevelnameByLevel plus ".png",
            // passed through toUtf8String before Glide loads it. The catch only covers exceptions
            // thrown while building or starting the request; Glide reports download failures
            // without throwing here.
            String url = "https://res.game-assets.example/mix/level/android/" + gameResultUtil.getUserLevelnameByLevel(roomData.getLevel()) + ".png";
            Glide.with(GameResultActivity.this)
                    .load(gameResultUtil.toUtf8String(url))
                    .centerCrop()
                    .into(imgLevellogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //改变分数
    public void changeScoreAdd() {
        // Runs on a Timer thread, first after 300 ms and then every 400 ms. UI work is posted to
        // the handler. index is read here but only advanced by the handler on the main thread.
        // When index reaches the entry count, the timer stops and the confirm button is revealed.
        // With 5 entries the button shows roughly 300 + 6 × 400 = 2700 ms after start.
        final Timer timer = new Timer();//实例化Timer类
        timer.schedule(new TimerTask() {//300毫秒后开始，每400毫秒执行一次
            public void run() {
                final RoomInfoBean data = roomData;
                if (data == null) {
                    timer.cancel();
                } else {
                    if (index >= (data.getBt_integrators() == null ? 0 : data.getBt_integrators().size())) {
                        timer.cancel();
                        Message msg = Message.obtain();
                        msg.arg1 = 300;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }
                }
            }
        }, 300, 400);
    }

    //改变升级进度
    public void changeProgress(int level) {
        // Paces the progress so it lasts about as long as the score count-up. For example, 5
        // entries give totalTime 2000 ms, and with given_exp 50 that makes one step every 40 ms.
        // With given_exp 0 the period stays at 100 ms; a result below 1 ms is raised to 1.
        final Timer timer = new Timer();//实例化Timer类
        long totalTime = (roomData.getBt_integrators() == null ? 0 : roomData.getBt_integrators().size()) * 400;
        long travelTime = 100;
        if (roomData.getGiven_exp() > 0) {
            travelTime = Math.max(1, totalTime / roomData.getGiven_exp());
        }
        timer.schedule(new TimerTask() {//300毫秒后开始，每travelTime毫秒执行一次
            public void run() {
                if (roomData == null) {
                    timer.cancel();
                    return;
                }
                // One step is sent for each givenScore from 0 up to given_exp, so given_exp + 1
                // steps in all. After that, the badge is reloaded for the level the handler may
                // have raised.
                if (givenScore > roomData.getGiven_exp()) {
                    // Glide is started from the main thread, so this is posted to the handler
                    // rather than called on the Timer thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadLevelBadge();
                        }
                    });

                    timer.cancel();

                } else {
                    Message msg = Message.obtain();
                    msg.arg1 = 200;
                    handler.sendMessage(msg);
                    givenScore++;
                }
            }
        }, 300, travelTime);
    }

    //改变分数的方法
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 100: {
                    // Each 100 message adds the next slot and shows the running total. For
                    // example, slots 20 and 15 show "+20" and then "+35".
                    if (index < 12) {
                        currentAddSCore += scoreAdditems[index];
                        tvScoreAdd.setText("+" + currentAddSCore);
                        index++;
                    }
                    break;
                }
                case 200: {
                    if (roomData != null) {
                        // A full bar rolls over to the next level. The level number is raised in
                        // roomData itself, so the later badge reload uses the new level. The bar
                        // gets the new maximum and restarts from 0.
                        if (progressBar.getProgress() == progressBar.getMax()) {
                            roomData.setLevel(roomData.getLevel() + 1);
                            tvLevelNow.setText(roomData.getLevel() + "级");
                            tvLevelNext.setText((roomData.getLevel() + 1) + "级");
                            progressBar.setMax(gameResultUtil.getMaxScoreByLevel(roomData.getLevel()));
                            progressBar.setProgress(0);
                        }
                        // The label shows the progress before this step's increment. For example,
                        // at 99 of 100 it reads "99/100" and the bar moves to 100; the next step
                        // rolls over and shows "0/" with the new maximum.
                        tvScore.setText(progressBar.getProgress() + "/" + gameResultUtil.getMaxScoreByLevel(roomData.getLevel()));
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }
                    break;
                }
                case 300: {
                    ivSure.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

    };

    //设置字体
    public void setFont() {
        // The font is loaded from the assets each time this runs and applied to the four level and
        // score labels.
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "fonts/HYQuHeiW.ttf");
        tvLevelNow.setTypeface(mtypeface);
        tvLevelNext.setTypeface(mtypeface);
        tvScore.setTypeface(mtypeface);
        tvScoreAdd.setTypeface(mtypeface);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK, which needs it to finish shares that open
        // another screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setImage(View view, int pic) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, so the decoded background takes half the
        // memory and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap pBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(pic), null, opt);
        BitmapDrawable dw = new BitmapDrawable(getResources(), pBitmap);
        view.setBackgroundDrawable(dw);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These image views are handed to releaseImageView; ivBg2 is included, and vpMain and the
        // text views are not.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivTopTitle);
        imageViewList.add(ivWeixin);
        imageViewList.add(ivQq);
        imageViewList.add(ivWeibo);
        imageViewList.add(ivSure);
        imageViewList.add(imgLevelbg);
        imageViewList.add(imgLevellogo);
        imageViewList.add(ivArrowLeft);
        imageViewList.add(ivArrowRight);
        imageViewList.add(ivBg2);
        releaseImageView(imageViewList);

        if (roomData != null) {
            // Clearing roomData makes any running timer cancel itself on its next tick.
            roomData = null;
        }

        if (mFragmentList != null) {
            mFragmentList.clear();
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (shareUtil != null) {
            shareUtil = null;
        }

        if (gameResultUtil != null) {
            gameResultUtil = null;
        }

        if (imageUtil != null) {
            imageUtil = null;
        }

        // Only the visible arrow's animation is stopped, since that is the one onPageSelected
        // started last.
        if (ivArrowLeft.getVisibility() == View.VISIBLE) {
            leftArrowDrawable.stop();
        }

        if (ivArrowRight.getVisibility() == View.VISIBLE) {
            rightArrowDrawable.stop();
        }
    }

    //保存最近十个用户
    private void setLastTenPlayers() {
        // Merges this game's other players into the stored recent-player map, keyed by user id,
        // and saves it under "lastTenPlayers".
        List<PlayerBean> players = roomData.getPlayers();

        LinkedHashMap<String, PlayerBean.InfoBean> lastPlayerMap = SharedPreferenceUtil.getDataList("lastTenPlayers");
        LinkedHashMap<String, PlayerBean.InfoBean> lastTenPlayers = new LinkedHashMap<>();
        for (PlayerBean player : players) {

            PlayerBean.InfoBean info = player.getInfo();

            // A player already stored keeps their earlier position, because put is skipped for
            // known ids. New players are appended at the end of the insertion order.
            if (lastPlayerMap.get(info.getUser_id()) == null && !player.is_me()) {
                lastPlayerMap.put(info.getUser_id(), info);
            }
        }

        // Only a map of more than 10 is trimmed. Trimming drops the oldest entries, so the 10
        // stored are the most recently added.
        if (lastPlayerMap.size() > 10) {
            lastPlayerMap = sortMap(lastPlayerMap);
        }

        SharedPreferenceUtil.setDataList(this, "lastTenPlayers", lastPlayerMap);
    }

    /**
     * Keeps the last 10 entries in their stored order, oldest first. For example, 13 entries keep
     * indices 3 up to 12. The caller only passes maps with more than 10 entries.
     */
    private static LinkedHashMap<String, PlayerBean.InfoBean> sortMap(LinkedHashMap<String, PlayerBean.InfoBean> oldhMap) {

        // The entries are copied into a list so the last ten can be reached by index.
        Set<Map.Entry<String, PlayerBean.InfoBean>> set = oldhMap.entrySet();
        ArrayList<Map.Entry<String, PlayerBean.InfoBean>> arrayList = new ArrayList<>(set);

        LinkedHashMap<String, PlayerBean.InfoBean> newhMap = new LinkedHashMap<>();
        for (int i = arrayList.size() - 10; i < arrayList.size(); i++) {
            Map.Entry<String, PlayerBean.InfoBean> entry = arrayList.get(i);
            newhMap.put(entry.getKey(), entry.getValue());
        }

        return newhMap;
    }
}
