/*
 * Shows a leaderboard screen with three boards (wealth, popularity and level), each covering
 * either all players or the user's friends depending on the type argument. onCreateView binds the
 * views, and initView selects the wealth board; setRankSubType switches boards, resets paging and
 * calls getRankList. getRankList logs analytics, fetches the friend list first for friend boards,
 * and posts a JSON request. A response that is still current goes to parseRankData, which on the
 * first page fills the top-three header and the user's own row, and appends the remaining entries
 * to the selected board's list before pageIndex advances. A scroll listener requests the next page
 * when scrolling stops on the last item; subType, requestType and pageIndex are the state shared
 * by all these steps.
 */
package cn.privevan.kllrs.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.RankListAdapter;
import cn.privevan.kllrs.bean.RankResultBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.RankNumUtils;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each board keeps its own list and adapter, so switching boards swaps the RecyclerView adapter,
 * while the page counter and the rankList scratch buffer are shared by all three.
 */
public class RankFragment extends BaseFragment {

    /**
     * Values for the type argument: TYPE_ALL makes setRankSubType pick request codes 0 to 2, and
     * any other value picks the friend codes 3 to 5.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_FRIEND = 2;

    @Bind(R.id.iv_rank_caifu)
    ImageView ivRankCaifu;
    @Bind(R.id.iv_rank_renqi)
    ImageView ivRankRenqi;
    @Bind(R.id.iv_rank_level)
    ImageView ivRankLevel;
    @Bind(R.id.avatar_second)
    RoundImgView avatarSecond;
    @Bind(R.id.tv_second_grade)
    TextView tvSecondGrade;
    @Bind(R.id.tv_second_nick)
    TextView tvSecondNick;
    @Bind(R.id.iv_second_icon)
    ImageView ivSecondIcon;
    @Bind(R.id.tv_second_content)
    TextView tvSecondContent;
    @Bind(R.id.avatar_first)
    RoundImgView avatarFirst;
    @Bind(R.id.tv_first_grade)
    TextView tvFirstGrade;
    @Bind(R.id.tv_first_nick)
    TextView tvFirstNick;
    @Bind(R.id.iv_first_icon)
    ImageView ivFirstIcon;
    @Bind(R.id.tv_first_content)
    TextView tvFirstContent;
    @Bind(R.id.avatar_third)
    RoundImgView avatarThird;
    @Bind(R.id.tv_third_grade)
    TextView tvThirdGrade;
    @Bind(R.id.tv_third_nick)
    TextView tvThirdNick;
    @Bind(R.id.iv_third_icon)
    ImageView ivThirdIcon;
    @Bind(R.id.tv_third_content)
    TextView tvThirdContent;
    @Bind(R.id.rv_rank)
    RecyclerView rvRank;
    @Bind(R.id.tv_me_rank)
    TextView tvMeRank;
    @Bind(R.id.avatar_me)
    RoundImgView avatarMe;
    @Bind(R.id.tv_me_grade)
    TextView tvMeGrade;
    @Bind(R.id.tv_me_nick)
    TextView tvMeNick;
    @Bind(R.id.iv_me_icon)
    ImageView ivMeIcon;
    @Bind(R.id.tv_me_content)
    TextView tvMeContent;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.tv_no_rank)
    TextView tvNoRank;

    /**
     * Scope passed through newInstance and read once in onCreate; it only decides which range of
     * requestType values setRankSubType picks.
     */
    private int type;
    /**
     * Sent as count with every request, for every board.
     */
    private int pageSize = 20;
    /**
     * One-based page number sent with the next request. It is set back to 1 on each board switch
     * and raised only after a response passes the staleness check, so a failed or dropped request
     * leaves the same page to be asked for again.
     */
    private int pageIndex = 1;
    /**
     * Server code of the board being shown, 0 to 5 as in getRankList's javadoc; responses for any
     * other code are ignored.
     */
    private int requestType;
    /**
     * Selected board, 1 to 3, or 0 before the first selection; setRankSubType acts only when the
     * requested board differs from it.
     */
    private int subType;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll event, so onScrollStateChanged can compare it with the last index of
     * the current board's list.
     */
    private int lastVisibleItemPosition;
    private RankListAdapter caifuAdapter;
    private RankListAdapter renqiAdapter;
    private RankListAdapter levelAdapter;
    /**
     * Scratch buffer for one response: parseRankData clears it, fills it with the entries that
     * belong in the list, then appends it to the board's own list.
     */
    private List<RankResultBean.RankBean> rankList = new ArrayList<>();
    /**
     * Accumulated entries of each board across pages. Each one is handed to its adapter in
     * initView and is only cleared or appended to, never reassigned.
     */
    private List<RankResultBean.RankBean> caifuRankList = new ArrayList<>();
    private List<RankResultBean.RankBean> renqiRankList = new ArrayList<>();
    private List<RankResultBean.RankBean> levelRankList = new ArrayList<>();
    private ApiManager apiManager;
    private GameResultUtil gameResultUtil = new GameResultUtil();

    /**
     * The scope goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment; pass TYPE_ALL or TYPE_FRIEND.
     */
    public static RankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments is used without a null check, so the fragment must be created through
     * newInstance; the ApiManager is fetched once here and used for every request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initView uses rvRank and its call to
        // setRankSubType touches the tab images and sends the first request.
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        // The three adapters are built over their board lists up front. The layout manager is
        // shared, so the scroll listener can read its last visible position whichever adapter is
        // attached.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        caifuAdapter = new RankListAdapter(getActivity(), 1, caifuRankList);
        renqiAdapter = new RankListAdapter(getActivity(), 2, renqiRankList);
        levelAdapter = new RankListAdapter(getActivity(), 3, levelRankList);
        rvRank.setLayoutManager(layoutManager);
        rvRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops at the last item
                switch (subType) {
                    // Example: with 17 wealth entries in the list, stopping the scroll while index
                    // 16 is the last visible item requests the next page; stopping earlier does
                    // nothing.
                    case 1:
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == caifuRankList.size() - 1)
                            getRankList(requestType);
                        break;
                    case 2:
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == renqiRankList.size() - 1)
                            getRankList(requestType);
                        break;
                    case 3:
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == levelRankList.size() - 1)
                            getRankList(requestType);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read here rather than in onScrollStateChanged, so the value reflects the last
                // movement before scrolling went idle.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // subType is reset to 0 first, so this always selects the wealth board and loads its
        // first page.
        subType = 0;
        setRankSubType(1);
    }

    /**
     * @param type 榜单的类型: 1财富榜；2人气榜；3等级榜
     */
    public void setRankSubType(int type) {
        switch (type) {
            case 1:
                // Re-selecting the current board does nothing, so tapping the active tab does not
                // reload it.
                if (type != subType) {
                    rvRank.setAdapter(caifuAdapter);
                    ivRankCaifu.setSelected(true);
                    ivRankRenqi.setSelected(false);
                    ivRankLevel.setSelected(false);
                    subType = type;
                    // Scope picks the code range: all-player boards use subType minus one (0, 1,
                    // 2), and friend boards use subType plus two (3, 4, 5).
                    if (this.type == TYPE_ALL)
                        requestType = 0;
                    else
                        requestType = 3;
                    // Paging restarts and the board's old entries are dropped before the request,
                    // so parseRankData treats the response as a first page and redraws the header.
                    pageIndex = 1;
                    caifuRankList.clear();
                    getRankList(requestType);
                }
                break;
            case 2:
                if (type != subType) {
                    rvRank.setAdapter(renqiAdapter);
                    ivRankCaifu.setSelected(false);
                    ivRankRenqi.setSelected(true);
                    ivRankLevel.setSelected(false);
                    subType = type;
                    if (this.type == TYPE_ALL)
                        requestType = 1;
                    else
                        requestType = 4;
                    pageIndex = 1;
                    renqiRankList.clear();
                    getRankList(requestType);
                }
                break;
            case 3:
                if (type != subType) {
                    rvRank.setAdapter(levelAdapter);
                    ivRankCaifu.setSelected(false);
                    ivRankRenqi.setSelected(false);
                    ivRankLevel.setSelected(true);
                    subType = type;
                    if (this.type == TYPE_ALL)
                        requestType = 2;
                    else
                        requestType = 5;
                    pageIndex = 1;
                    levelRankList.clear();
                    getRankList(requestType);
                }
                break;
        }
    }

    /**
     * @param rankType 排行榜的类型: 0总的财富月榜；1总的人气月榜；2总的等级榜 3好友财富月榜；4好友人气月榜；5好友等级榜
     */
    public void getRankList(final int rankType) {
        // Builds the body from type, page and count, logs two analytics events, then sends the
        // request; only friend boards wait on the friend list before sending.
        final Map<String, Object> params = new HashMap<>();
        params.put("type", rankType);
        params.put("page", pageIndex);
        params.put("count", pageSize);
        // Page this request asks for, captured so the callback can tell whether pageIndex has
        // moved on since the request was sent.
        final int page = pageIndex;
        // The first event records which board was opened, 1 to 3, under the rankType key, whatever
        // the scope.
        switch (rankType) {
            case 0:
            case 3:
                Map<String, String> m = new HashMap<>();
                m.put("rankType", "1");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单, m);
                break;
            case 1:
            case 4:
                Map<String, String> m1 = new HashMap<>();
                m1.put("rankType", "2");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单, m1);
                break;
            case 2:
            case 5:
                Map<String, String> m2 = new HashMap<>();
                m2.put("rankType", "3");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单, m2);
                break;
        }
        // The second event is chosen per board and carries the scope in userRange: 1 for codes 0
        // to 2, 2 for codes 3 to 5.
        switch (rankType) {
            case 0:
                Map<String, String> m = new HashMap<>();
                m.put("userRange", "1");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_财富月榜, m);
                break;
            case 1:
                Map<String, String> m1 = new HashMap<>();
                m1.put("userRange", "1");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_人气月榜, m1);
                break;
            case 2:
                Map<String, String> m2 = new HashMap<>();
                m2.put("userRange", "1");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_等级榜, m2);
                break;
            case 3:
                Map<String, String> m3 = new HashMap<>();
                m3.put("userRange", "2");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_财富月榜, m3);
                break;
            case 4:
                Map<String, String> m4 = new HashMap<>();
                m4.put("userRange", "2");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_人气月榜, m4);
                break;
            case 5:
                Map<String, String> m5 = new HashMap<>();
                m5.put("userRange", "2");
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_等级榜, m5);
                break;
        }
        final List<String> friends = new ArrayList<>();
        // Codes above 2 are friend boards, which need the friend identifiers in the body, so their
        // request is sent from inside the friend-list callback.
        if (rankType > 2) {
            TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    // On failure only a toast (failed to get the friend leaderboard) is shown; no
                    // request is sent and pageIndex is untouched, so a later call asks for the
                    // same page.
                    ShowToast.shortTime("获取好友排行榜失败", MyToast.ToastType.ERROR);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    for (TIMUserProfile userProfile:timUserProfiles) {
                        // Every occurrence of tls_ is removed from the identifier, so tls_abc
                        // becomes abc before it is sent.
                        friends.add(userProfile.getIdentifier().replaceAll("tls_", ""));
                    }
                    // An empty friend list still sends the request, with an empty friends array.
                    params.put("friends", friends);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
                    new TestResponseProcess3<RankResultBean>() {
                        @Override
                        public void onResult(RankResultBean result) {
                            // Drops stale responses: rvRank is null after onDestroyView,
                            // requestType changes when the board is switched, and pageIndex
                            // differs once another response for this page has been applied.
                            // Example: two idle events both send page 1; the first response is
                            // parsed and pageIndex becomes 2, so the second has page 1, not 2, and
                            // is ignored.
                            if (rvRank == null || rankType != requestType || page != pageIndex)
                                return;
                            parseRankData(result, rankType);
                            // Raised only after parsing, because parseRankData relies on pageIndex
                            // still being 1 to recognise a first page.
                            pageIndex++;
                        }
                    }.processResult(apiManager.getRankList(body));
                }
            });
        } else {
            // All-player boards send right away, with no friends key in the body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
            new TestResponseProcess3<RankResultBean>() {
                @Override
                public void onResult(RankResultBean result) {
                    if (rvRank == null || rankType != requestType || page != pageIndex)
                        return;
                    parseRankData(result, rankType);
                    pageIndex++;
                }
            }.processResult(apiManager.getRankList(body));
        }
    }

    /**
     * @param resultBean 排行榜列表数据
     * @param rankType 排行榜的类型: 0总的财富月榜；1总的人气月榜；2总的等级榜 3好友财富月榜；4好友人气月榜；5好友等级榜
     */
    public void parseRankData(final RankResultBean resultBean, int rankType) {
        // The font is loaded from assets on every call and applied to the grade labels of the
        // header and of the user's row.
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        rankList.clear();
        // The header holds the top three, so a first page with fewer entries goes to the list.
        if (pageIndex == 1 && resultBean.getRank().size() >= 3) {
            // The response is read in rank order: index 1 fills the second-place slot, index 0 the
            // first and index 2 the third, each with avatar, level text and nickname. Level text
            // is the number, then 级, then the name from getUserLevelnameByLevel; level 5, for
            // example, gives 5级 followed by that level's name.
            Glide.with(getActivity()).load(resultBean.getRank().get(1).getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into(avatarSecond);
            tvSecondGrade.setTypeface(fontFace);
            tvSecondGrade.setText(resultBean.getRank().get(1).getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(resultBean.getRank().get(1).getLevel()));
            tvSecondNick.setText(resultBean.getRank().get(1).getNickname());
            // Each avatar listener captures resultBean, so it opens PersonalSpaceActivity for the
            // user that response placed in that slot; this second-place listener also logs an
            // analytics event.
            avatarSecond.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.榜单_点击头像);
                    Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", resultBean.getRank().get(1).getUser_id());
                    startActivity(intent);
                }
            });
            Glide.with(getActivity()).load(resultBean.getRank().get(0).getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into(avatarFirst);
            tvFirstGrade.setTypeface(fontFace);
            tvFirstGrade.setText(resultBean.getRank().get(0).getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(resultBean.getRank().get(0).getLevel()));
            tvFirstNick.setText(resultBean.getRank().get(0).getNickname());
            avatarFirst.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", resultBean.getRank().get(0).getUser_id());
                    startActivity(intent);
                }
            });
            Glide.with(getActivity()).load(resultBean.getRank().get(2).getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into(avatarThird);
            tvThirdGrade.setTypeface(fontFace);
            tvThirdGrade.setText(resultBean.getRank().get(2).getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(resultBean.getRank().get(2).getLevel()));
            tvThirdNick.setText(resultBean.getRank().get(2).getNickname());
            avatarThird.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", resultBean.getRank().get(2).getUser_id());
                    startActivity(intent);
                }
            });
            // The user's own row is drawn from userInfo, not from the response, so it is filled
            // even when the user is not on the board.
            Glide.with(getActivity()).load(userInfo.getHeader()).placeholder(R.mipmap.avatar_example2).centerCrop().into(avatarMe);
            tvMeGrade.setTypeface(fontFace);
            tvMeGrade.setText(userInfo.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(userInfo.getLevel()));
            tvMeNick.setText(userInfo.getNickname());
            avatarMe.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(getActivity(), PersonalSpaceActivity.class);
                    intent.putExtra("userId", userInfo.getUser_id());
                    startActivity(intent);
                }
            });
            // A rank below 10 is padded with a leading zero (7 shows as 07, 12 as 12); when is_me
            // is false the row shows 未上榜 (not ranked).
            if (resultBean.is_me()) {
                if (resultBean.getMy_rank()<10)
                    tvMeRank.setText("0" + resultBean.getMy_rank());
                else
                    tvMeRank.setText("" + resultBean.getMy_rank());
            } else {
                tvMeRank.setText("未上榜");
            }
            // Wealth and popularity show their board icon with the monthly value after a colon,
            // while the level board hides the icons and shows the win rate as a percentage; the
            // user's own value is formatted through RankNumUtils instead.
            switch (subType) {
                case 1:
                    ivSecondIcon.setVisibility(View.VISIBLE);
                    ivSecondIcon.setImageResource(R.mipmap.icon_rank_caifu);
                    tvSecondContent.setText(" : " + resultBean.getRank().get(1).getCaifu_month());
                    ivFirstIcon.setVisibility(View.VISIBLE);
                    ivFirstIcon.setImageResource(R.mipmap.icon_rank_caifu);
                    tvFirstContent.setText(" : " + resultBean.getRank().get(0).getCaifu_month());
                    ivThirdIcon.setVisibility(View.VISIBLE);
                    ivThirdIcon.setImageResource(R.mipmap.icon_rank_caifu);
                    tvThirdContent.setText(" : " + resultBean.getRank().get(2).getCaifu_month());
                    ivMeIcon.setVisibility(View.VISIBLE);
                    ivMeIcon.setImageResource(R.mipmap.icon_rank_caifu);
                    tvMeContent.setText(RankNumUtils.getCaifuNumString(userInfo.getCaifu_month()));
                    break;
                case 2:
                    ivSecondIcon.setVisibility(View.VISIBLE);
                    ivSecondIcon.setImageResource(R.mipmap.icon_rank_renqi);
                    tvSecondContent.setText(" : " + resultBean.getRank().get(1).getRenqi_month());
                    ivFirstIcon.setVisibility(View.VISIBLE);
                    ivFirstIcon.setImageResource(R.mipmap.icon_rank_renqi);
                    tvFirstContent.setText(" : " + resultBean.getRank().get(0).getRenqi_month());
                    ivThirdIcon.setVisibility(View.VISIBLE);
                    ivThirdIcon.setImageResource(R.mipmap.icon_rank_renqi);
                    tvThirdContent.setText(" : " + resultBean.getRank().get(2).getRenqi_month());
                    ivMeIcon.setVisibility(View.VISIBLE);
                    ivMeIcon.setImageResource(R.mipmap.icon_rank_renqi);
                    tvMeContent.setText(RankNumUtils.getRenqiNumString(userInfo.getRenqi_month()));
                    break;
                case 3:
                    ivSecondIcon.setVisibility(View.GONE);
                    tvSecondContent.setText("胜率 : " + resultBean.getRank().get(1).getWin_rate() + " %");
                    ivFirstIcon.setVisibility(View.GONE);
                    tvFirstContent.setText("胜率 : " + resultBean.getRank().get(0).getWin_rate() + " %");
                    ivThirdIcon.setVisibility(View.GONE);
                    tvThirdContent.setText("胜率 : " + resultBean.getRank().get(2).getWin_rate() + " %");
                    ivMeIcon.setVisibility(View.GONE);
                    tvMeContent.setText(RankNumUtils.getLevelNumString(userInfo.getWin_rate()));
                    break;
            }

            // the top three are shown in the header, not in the list
            for (RankResultBean.RankBean rank : resultBean.getRank()) {
                // Filtering is by the rank field, not by position, so a first page holding ranks 1
                // to 20 adds 17 entries to the list.
                if (rank.getRank() != 1 && rank.getRank() != 2 && rank.getRank() != 3)
                    rankList.add(rank);
            }
        } else {
            // A first page with fewer than three entries blanks the header so an earlier board's
            // podium is not left showing; later pages go to the list whole.
            if (pageIndex == 1)
                clearHeader();
            rankList.addAll(resultBean.getRank());
        }

        // The list is shared by the three boards: one that had no entries may have hidden it.
        if (rankList.size() > 0) {
            rvRank.setVisibility(View.VISIBLE);
            tvNoRank.setVisibility(View.GONE);
        }
        // Only the selected board's list grows, and an empty later page adds nothing;
        // notifyDataSetChanged is then called on the adapter built over that list.
        switch (subType) {
            case 1:
                if (resultBean.getRank().size() > 0) {
                    caifuRankList.addAll(rankList);
                    caifuAdapter.notifyDataSetChanged();
                }
                // The empty state depends on the board's accumulated list rather than this page:
                // friend boards ask the user to add friends, and the others say no player is
                // ranked yet.
                if(caifuRankList.size()==0){
                    if (rankType>2) {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("快去添加好友吧");
                    } else {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("暂无玩家上榜");
                    }
                }
                break;
            case 2:
                if (resultBean.getRank().size() > 0) {
                    renqiRankList.addAll(rankList);
                    renqiAdapter.notifyDataSetChanged();
                }
                if(renqiRankList.size()==0){
                    if (rankType>2) {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("快去添加好友吧");
                    } else {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("暂无玩家上榜");
                    }
                }
                break;
            case 3:
                if (resultBean.getRank().size() > 0) {
                    levelRankList.addAll(rankList);
                    levelAdapter.notifyDataSetChanged();
                }
                if(levelRankList.size()==0){
                    if (rankType>2) {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("快去添加好友吧");
                    } else {
                        rvRank.setVisibility(View.GONE);
                        tvNoRank.setVisibility(View.VISIBLE);
                        tvNoRank.setText("暂无玩家上榜");
                    }
                }
                break;
        }
    }

    /**
     * Blanks every header text, hides the four icons, and puts the placeholder back on the four
     * avatars with their click listeners removed, so a tap cannot open a user from an earlier
     * response.
     */
    private void clearHeader() {
        TextView[] texts = {tvSecondGrade, tvSecondNick, tvSecondContent, tvFirstGrade, tvFirstNick, tvFirstContent,
                tvThirdGrade, tvThirdNick, tvThirdContent, tvMeRank, tvMeGrade, tvMeNick, tvMeContent};
        for (TextView text : texts)
            text.setText("");
        ImageView[] icons = {ivSecondIcon, ivFirstIcon, ivThirdIcon, ivMeIcon};
        for (ImageView icon : icons)
            icon.setVisibility(View.GONE);
        RoundImgView[] avatars = {avatarSecond, avatarFirst, avatarThird, avatarMe};
        for (RoundImgView avatar : avatars) {
            avatar.setImageResource(R.mipmap.avatar_example2);
            avatar.setOnClickListener(null);
        }
    }

    /**
     * ButterKnife.unbind nulls the bound fields, which is what makes pending callbacks see rvRank
     * as null and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Tab handler, reached through the binder's debounced listeners.
     */
    @OnClick({R.id.iv_rank_caifu, R.id.iv_rank_renqi, R.id.iv_rank_level})
    public void onClick(View view) {
        // The click sound plays unless the playSound preference is false; it counts as true when
        // unset.
        if (SharedPreferenceUtil.getSharedBooleanData(getContext(), "playSound", true))
            SoundPlayerUtil.getInstance(getContext()).playNewVoice(R.raw.room_click);
        switch (view.getId()) {
            case R.id.iv_rank_caifu:
                setRankSubType(1);
                break;
            case R.id.iv_rank_renqi:
                setRankSubType(2);
                break;
            case R.id.iv_rank_level:
                setRankSubType(3);
                break;
        }
    }
}
