/*
 * Shows the details of one past game, identified by the "bid" intent extra. A header holds the
 * mode and result line, the start time, the current user's seat number and role icon, and a grid
 * of players, and it sits above a list of game_info entries. onCreate inflates the header by hand,
 * adds it to the list and starts the request. The response replaces the player and game lists,
 * refreshes both adapters and calls upDateUI, which reads result, room_type, start_time and
 * user_info exactly as onResult set them.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ReplayGridViewAdapter;
import cn.privevan.kllrs.adapter.ReplayLvAdapter;
import cn.privevan.kllrs.bean.ReplayInformationBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.view.NoScrollGridView;
import cn.privevan.kllrs.view.RoundImgView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 历史回顾单详情
 */
public class ReplayInformationActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    LayoutInflater layoutInflater;
    /**
     * The header views live in a separately inflated layout, so they are looked up from headlayout
     * in onCreate rather than bound by ButterKnife.
     */
    RelativeLayout headlayout;
    NoScrollGridView girdView;
    @Bind(R.id.listView)
    ListView listView;
    RoundImgView ivHead;
    TextView tvResult;
    TextView tvTime;
    ImageView ivNumber;
    ImageView ivIdentity;
    private List<ReplayInformationBean.UserInfoBean> user_info;
    private List<Map<String, List<ReplayInformationBean.GameInfoBean>>> game_info;
    private ApiManager apiManager;
    private ReplayGridViewAdapter replayGridViewAdapter;
    /**
     * The record id from the intent. It is -1 when the extra is missing, and -1 is still sent.
     */
    private int bid;
    private String result;
    private String mResult;
    private String start_time;
    private ReplayLvAdapter replayLvAdapter;
    private String room_type;
    /**
     * Set by upDateUI only for room types 0, 1, 3 and 4.
     */
    private String model;

    //数字图片数组
    private int[] imageNumber = {
            R.mipmap.num_alive1, R.mipmap.num_alive2, R.mipmap.num_alive3,
            R.mipmap.num_alive4, R.mipmap.num_alive5, R.mipmap.num_alive6,
            R.mipmap.num_alive7, R.mipmap.num_alive8, R.mipmap.num_alive9,
            R.mipmap.num_alive10, R.mipmap.num_alive11, R.mipmap.num_alive12
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_informations);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent so it can be added as a list header. It is added here, before
        // onResult sets the list adapter.
        headlayout =  (RelativeLayout)layoutInflater.inflate(R.layout.history_detail_head,null);
        girdView = (NoScrollGridView) headlayout.findViewById(R.id.girdView);
        ivHead = (RoundImgView) headlayout.findViewById(R.id.iv_head);
        tvResult = (TextView) headlayout.findViewById(R.id.tv_result);
        tvTime = (TextView) headlayout.findViewById(R.id.tv_time);
        ivNumber = (ImageView) headlayout.findViewById(R.id.iv_number);
        ivIdentity = (ImageView) headlayout.findViewById(R.id.iv_identity);
        listView.addHeaderView(headlayout);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        bid = getIntent().getIntExtra("bid", -1);
        // initData is called before replayGridViewAdapter is created below, yet onResult uses that
        // adapter. The result must therefore arrive after onCreate finishes.
        initData();
        user_info = new ArrayList<>();
        game_info = new ArrayList<>();
        replayGridViewAdapter = new ReplayGridViewAdapter(this, user_info);
        girdView.setAdapter(replayGridViewAdapter);
        // userInfo is inherited. Its header image loads, center-cropped, into the round avatar.
        Glide.with(this).load(userInfo.getHeader()).centerCrop().into(ivHead);
    }

    /**
     * 历史回顾单详情页（http请求）
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // The body is {"id": bid}; for example, bid 42 is sent as {"id":42}.
        params.put("id", bid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<ReplayInformationBean>(this) {
            @Override
            public void onResult(ReplayInformationBean redeemCodePrizeBean) {
                System.out.println(redeemCodePrizeBean.toString()+"gao");

                // The response replaces both lists. The grid adapter receives the new player list
                // through setObjects, while the list adapter is created anew on each result.
                user_info = redeemCodePrizeBean.getUser_info();
                game_info = redeemCodePrizeBean.getGame_info();
                result = redeemCodePrizeBean.getResult();
                start_time = redeemCodePrizeBean.getStart_time();
                room_type = redeemCodePrizeBean.getRoom_type();

                replayGridViewAdapter.setObjects(user_info);
                replayGridViewAdapter.notifyDataSetChanged();

                replayLvAdapter = new ReplayLvAdapter(ReplayInformationActivity.this, game_info);
                listView.setAdapter(replayLvAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    }
                });
                // Must run after the fields above are assigned, because upDateUI reads all of
                // them.
                upDateUI();

            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getHistoryBattleDetail(requestBody));
    }

    private void upDateUI() {
        // Any result other than "langren", including null, is shown as a win for the good side.
        if ("langren".equals(result)) {
            mResult = "狼人胜利";
        } else {
            mResult = "好人胜利";
        }
        // room_type must be non-null here. Codes 3, 0, 1 and 4 map to the 6-, 10-, 12- and
        // 12-player mode labels.
        if (room_type.equals("3")){
            model = "6人明牌模式:";
        }else if (room_type.equals("0")){
            model = "10人欢乐模式:";
        }else if (room_type.equals("1")){
            model = "12人自由麦序模式:";
        }else  if (room_type.equals("4")){
            model = "12人标准麦序模式:";
        }

        tvResult.setText(model+mResult);
        // The start time is shown with its "T" date/time separator replaced by a space.
        tvTime.setText(start_time.replace("T"," "));
        for (int i = 0; i < user_info.size(); i++) {
            String id = user_info.get(i).getId();
            // Finds the signed-in user by id. The loop goes through every player, so a later
            // duplicate id would overwrite the icons.
            if (userInfo.getUser_id().equals(id)) {
                // The seat icon comes from the player's index in user_info: index 0 gives
                // num_alive1 and index 11 gives num_alive12. The array has twelve entries, so the
                // list must hold at most twelve players.
                ivNumber.setImageResource(imageNumber[i]);
                // Role codes not listed in this switch leave the identity icon unchanged.
                switch (user_info.get(i).getType()) {
                    case "langren":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_wolf);
                        break;
                    case "nvwu":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_witch);
                        break;
                    case "yuyanjia":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_prophet);
                        break;
                    case "lieren":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_hunter);
                        break;
                    case "pingmin":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_villager);
                        break;
                    case "haoren":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_good);
                        break;
                    case "shouwei":
                        ivIdentity.setImageResource(R.mipmap.icon_sure_guard);
                        break;

                }
            }

        }
    }
}
