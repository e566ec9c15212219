/*
 * Drives the nearby-players screen. It fetches a batch of nearby users filtered by sex, shows one
 * at a time on a profile card and a map marker, and lets the player send that user a friend
 * request or open a chat. getNearByInfo fills userInfoList and notifies the adapter, which has
 * this fragment registered as its observer. update then puts the first user of the list it
 * receives on screen and removes that user, and it refetches when the list is empty. The friend
 * list, fetched once per view, decides whether the card offers a friend request or a chat. Three
 * guide popups walk new users through tutorial steps 6 to 9, and each is shown only when the
 * stored step matches.
 */
package cn.privevan.kllrs.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.NearByDataAdapter;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.ChatActivity;
import cn.privevan.kllrs.ui.ImageLargeActivity;
import cn.privevan.kllrs.ui.MainActivity;
import cn.privevan.kllrs.ui.PersonalSpaceActivity;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.DensityUtil;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.GuideHttp;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.GuidePopupwindow3;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * Observer of the NearByDataAdapter: registered in onCreateView and removed in onDestroyView, so
 * updates are received only between those two calls, while the bound view fields exist.
 */
public class NearByFragment extends BaseFragment implements Observer{
    /**
     * Values of type, sent as the sex argument to getNearBy: 0 for everyone, 1 for male only, 2
     * for female only.
     */
    public  static final int TYPE_ALL = 0;
    public  static final int TYPE_MALE = 1;   //男
    public  static final int TYPE_FEMALE = 2;  //女


    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_female_age)
    TextView tvFemaleAge;
    @Bind(R.id.rl_female)
    RelativeLayout rlFemale;
    @Bind(R.id.tv_male_age)
    TextView tvMaleAge;
    @Bind(R.id.rl_male)
    RelativeLayout rlMale;
    @Bind(R.id.tv_locate)
    TextView tvLocate;

    @Bind(R.id.tv_declaration)
    TextView tvDeclaration;

    @Bind(R.id.tv_add_friend)
    TextView tvAddFriend;
    @Bind(R.id.tv_sex1)
    ImageView tvSex1;
    @Bind(R.id.tv_sex2)
    ImageView tvSex2;
    @Bind(R.id.tv_sex3)
    ImageView tvSex3;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.ll_top)
    LinearLayout llTop;

    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.iv_photos_cover)
    ImageView ivPhotosCover;
    @Bind(R.id.tv_photos_num)
    TextView tvPhotosNum;
    @Bind(R.id.iv_no_photo)
    ImageView ivNoPhoto;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;

    @Bind(R.id.noAcceptLocation)
    RelativeLayout noAcceptLocation;
    @Bind(R.id.noAcceptLocationText)
    TextView noAcceptLocationText;

    @Bind(R.id.tv_renqi)
    TextView tvRenqi;
    @Bind(R.id.tv_caifu)
    TextView tvCaifu;
    @Bind(R.id.tv_zongjushu)
    TextView tvZongjushu;
    @Bind(R.id.tv_shegnlv)
    TextView tvShegnlv;
    @Bind(R.id.moshengren_chat)
    TextView moshengrenChat;


    private ApiManager apiManager;
    private AMap gaodeMap;
    /**
     * Coordinates sent with every nearby request. They are read once from the saved 'location'
     * preference in initView and stay 0.0 when nothing is saved.
     */
    private double lx, ly;
    private View view;
    /**
     * Current sex filter. selectSex changes it, and update reuses it when the list runs out, so a
     * refill keeps the chosen filter.
     */
    private int type = TYPE_ALL;
    private NearByDataAdapter adapter;

    /**
     * Users still waiting to be shown: filled by getNearByInfo and shrunk by one in update each
     * time a user goes on the card.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();
    private View markerView;
    /**
     * Whether the user on the card is already a friend. It is reset and recomputed in updateView
     * for every card, and read by onResume and both add-friend handlers.
     */
    boolean isfrined = false;
    /**
     * Makes sure initMap runs only on the first onResume after the fragment view is created.
     */
    boolean isfristTime = true;
    /**
     * Ages are computed by passing dates through these two: sdf2 parses the birthday text as
     * year-month-day, and sdf reduces a date to its year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");    //获取年份
    private SimpleDateFormat sdf2 =new SimpleDateFormat("yyyy-MM-dd");      //获取年月日
    private int screenWidth;
    private int screenHeight;
    /**
     * User ids whose friend request came back accepted or pending during this fragment's life; a
     * second request to any id in here is refused.
     */
    List<String> addFriendIds = new ArrayList<>();
    LoadingDialog loadingDialog;
    /**
     * Friend profiles from the TIM friendship manager. The list stays empty until the getFriends
     * callback replaces it, so every card shown before then counts as a non-friend.
     */
    List<TIMUserProfile> userProfiles = new ArrayList<>();      //已经添加的好友集合

    public GuidePopupwindow3 guideToSearch;


    /**
     * Sizes of the views the guide popups hang from. They are captured after the first layout and
     * used to shift each popup sideways, and they stay 0 until then.
     */
    int searchWidth,searchHeight;

    public GuidePopupwindow3 guideToAddFriend;


    int addFriendWidth,addFriendHeight;
    public GuidePopupwindow3 guideToChat;


    int chatWidth,chatHeight;

    /**
     * User currently on the card, set by updateView. The guide popups act on this user, and it is
     * null until the first card is shown.
     */
    UserInfo currentUserInfo = null;
    GameResultUtil gameResultUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        // One loading dialog is shared by both add-friend paths and is shown while a request is in
        // flight.
        loadingDialog = new LoadingDialog(getContext());
        getFriends();
        gameResultUtil = new GameResultUtil();
        mapView.onCreate(savedInstanceState);
        // Each inflated view brings a new MapView, so the cached map and the first-time flag are
        // reset here and onResume configures the map again.
        gaodeMap = null;
        isfristTime = true;
        // apiManager has to be set before initView, because initView sends the first nearby
        // request.
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        adapter = new NearByDataAdapter(userInfoList);
        createGuideToSearch();
        createGuideToAddFriend();
        createGuideToChat();
        initView();
        getViewWidthAndHeight();
        // Registered last; after this, adapter notifications reach update.
        adapter.addObserver(this);
        return view;
    }

    /**
     * 获取当前屏幕以及引导所依附控件的宽和高
     */
    public void getViewWidthAndHeight() {
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Widths and heights read 0 before layout, so each listener reads its view's size on the
        // first global layout and then removes itself, capturing the size only once.
        ivSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchWidth = ivSearch.getWidth();
                searchHeight = ivSearch.getHeight();
                ivSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        tvAddFriend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addFriendWidth = tvAddFriend.getWidth();
                addFriendHeight = tvAddFriend.getHeight();
                tvAddFriend.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        moshengrenChat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chatWidth = moshengrenChat.getWidth();
                chatHeight = moshengrenChat.getHeight();
                moshengrenChat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }


    /**
     * 获取已添加的好友集合
     */
    public void getFriends(){
        // Asynchronous: onSuccess replaces userProfiles later. On error the list is left as it
        // was, so friend checks keep answering 'not a friend'.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                userProfiles = timUserProfiles;

            }
        });
    }


    /**
     * Loads the saved coordinates before asking for the first batch with TYPE_ALL, because
     * getNearByInfo sends lx and ly as they are at call time.
     */
    public void initView() {
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        tvGrade.setTypeface(tf);
        Map<String, Double> data = (Map)SharedPreferenceUtil.getSharedObjectData(getActivity(),"location");
        if (data != null) {
            lx = data.get("lx");
            ly = data.get("ly");
        }

        getNearByInfo(TYPE_ALL);
    }

    /**
     * Configures the map only once per MapView: normal tiles, with the scale bar, compass,
     * rotation gestures and zoom buttons turned off, and a starting zoom of 16. updateMap relies
     * on gaodeMap having been set here.
     */
    public void initMap() {
        if (gaodeMap == null) {
            gaodeMap = mapView.getMap();
            gaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
            gaodeMap.getUiSettings().setScaleControlsEnabled(false);
            gaodeMap.getUiSettings().setCompassEnabled(false);
            gaodeMap.getUiSettings().setRotateGesturesEnabled(false);
            gaodeMap.getUiSettings().setZoomControlsEnabled(false);
            gaodeMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        }

    }

    /**
     * Requests a new batch for the given sex and, on reply, replaces userInfoList with it.
     */
    public void getNearByInfo(int sex) {
        new TestResponseProcess3<List<UserInfo>>(getActivity()) {
            @Override
            public void onResult(List<UserInfo> userList) {
                // The list is cleared before the size check, so an empty reply drops any users not
                // yet shown. In that case the adapter is neither given the list nor notified.
                userInfoList.clear();
                if(userList.size()>0) {
                    userInfoList.addAll(userList);
                    adapter.setUserList(userInfoList);
                    adapter.notifyDataChange();
                }
            }
        }.processResult(apiManager.getNearBy(sex, lx, ly));
    }







    /**
     * Forwards destruction to the MapView and stops receiving adapter updates before unbinding, so
     * mapView is still set when onDestroy is called on it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        adapter.deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs each time the fragment comes back to the front. The stranger-chat button is shown only
     * when the inherited userInfo accepts stranger messages and the user on the card is not a
     * friend; chats with friends go through tvAddFriend instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userInfo.isAccept_stranger_message()) {
            if (isfrined) {        //已经是好友，通过加好友按钮进行聊天
                moshengrenChat.setVisibility(View.GONE);
            } else {
                moshengrenChat.setVisibility(View.VISIBLE);
            }
        } else {
            moshengrenChat.setVisibility(View.GONE);
        }

        // The map is configured only on the first resume after onCreateView; later resumes only
        // forward onResume to the MapView.
        if(isfristTime){
            initMap();
            isfristTime = false;
        }
        mapView.onResume();

        // The activity is cast to MainActivity to read locationPower, so this fragment has to be
        // hosted by MainActivity. The noAcceptLocation overlay appears when device location is
        // unavailable or when the player's own setting refuses location, with a different hint for
        // each case.
        if (((MainActivity)getActivity()).locationPower) {
            if (userInfo.isAccept_location()) {
                noAcceptLocation.setVisibility(View.GONE);
            } else {
                noAcceptLocationText.setText("请在个人设置页面打开'开启定位'");
                noAcceptLocation.setVisibility(View.VISIBLE);
            }


        } else {
            noAcceptLocationText.setText("未拿到定位信息,请开启定位服务");
            noAcceptLocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 创建：看腻了？点这里换一批的popupwindow
     */
    public void createGuideToSearch(){
        // The null guard makes repeated calls reuse the same popup.
        if(guideToSearch==null) {
            // Tapping this guide does what the search button does while the guide is up: it moves
            // the tutorial to step 7, notifies the adapter for the next user and then offers the
            // add-friend guide.
            guideToSearch = new GuidePopupwindow3(getActivity(), "看腻了？点这里换一批", 0, false, false, new GuidePopupwindow3.GuidePopupwindow3OnClickListener() {
                @Override
                public void guidePopupwindow3OnClickListener(View view, PopupWindow popupWindow) {
                    popupWindow.dismiss();
                    GuideHttp.setCurrentStep(getContext(),7);//更新新手引导
                    GuideHttp.setGuideStep(getContext(),7);
                    MobclickAgent.onEvent(getContext(), BuriedointPUtil.附近搜一搜);
                    adapter.notifyDataChange();
                    showGuideToAddFriend();
                }

            });
            guideToSearch.setOutsideTouchable(false);
            guideToSearch.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            guideToSearch.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 创建引导去加好友
     */
    public void createGuideToAddFriend(){
        // Built once, like the other guides. Its tap handler dismisses the popup and moves the
        // tutorial to step 8 whatever happens to the friend request.
        if(guideToAddFriend==null){
            guideToAddFriend=new GuidePopupwindow3(getActivity(), "有没有一个按钮\n点击后不再孤单", 0, false, false, new GuidePopupwindow3.GuidePopupwindow3OnClickListener() {
                @Override
                public void guidePopupwindow3OnClickListener(View v, PopupWindow pw) {
                    // Same friend logic as tvAddFriend's listener in updateView, on the user shown
                    // on the card (currentUserInfo); with no one on the card the guide only moves on.
                    if (currentUserInfo != null && !isfrined) {
                        boolean flag = false;
                        for (int i = 0; i < addFriendIds.size(); i++) {
                            if (currentUserInfo.getUser_id().equals(addFriendIds.get(i))) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            tvAddFriend.setEnabled(false);
                            loadingDialog.show();
                            List<TIMAddFriendRequest> reqList = new ArrayList<>();
                            TIMAddFriendRequest req = new TIMAddFriendRequest();
                            req.setAddrSource("");
                            req.setAddWording("");
                            req.setIdentifier("tls_" + currentUserInfo.getUser_id());
                            reqList.add(req);
                            MobclickAgent.onEvent(getContext(),BuriedointPUtil.附近加好友);
                            TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int i, String s) {
                                    loadingDialog.dismiss();
                                    tvAddFriend.setEnabled(true);
                                    ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                    loadingDialog.dismiss();
                                    tvAddFriend.setEnabled(true);
                                    // Only one request was sent, so only the first result is
                                    // checked. ALREADY_FRIEND shows an error but neither records
                                    // the id nor sets isfrined.
                                    if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                                        ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                                    } else if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC || timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING) {
                                        ShowToast.shortTime("添加好友成功，等待对方应答", MyToast.ToastType.SUCCESS);
                                        tvAddFriend.setText("已添加");
                                        // The id is recorded only after an accepted or pending
                                        // status; this is what makes later taps report that a
                                        // request is already waiting.
                                        addFriendIds.add(currentUserInfo.getUser_id());
                                    }

                                }
                            });
                        } else {
                            ShowToast.shortTime("已经添加过好友了,请耐心等待对方处理", MyToast.ToastType.ERROR);
                        }
                    } else if (currentUserInfo != null) {
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        intent.putExtra("peer", "tls_" + currentUserInfo.getUser_id());
                        startActivity(intent);
                    }
                    pw.dismiss();
                    GuideHttp.setCurrentStep(getContext(), 8);//更新新手引导
                    GuideHttp.setGuideStep(getContext(), 8);
                    showGuideToChat();
                }
            });
            guideToAddFriend.setOutsideTouchable(false);
            guideToAddFriend.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            guideToAddFriend.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 创建：引导去聊天
     */
    public void createGuideToChat(){
        // Built once. Tapping it sets step 9 and opens the chat with the player on the card, if any.
        if(guideToChat==null){
            guideToChat=new GuidePopupwindow3(getActivity(), "可以与好友沟通了", 0, false, false, new GuidePopupwindow3.GuidePopupwindow3OnClickListener() {
                @Override
                public void guidePopupwindow3OnClickListener(View v, PopupWindow pw) {
                    pw.dismiss();
                    GuideHttp.setCurrentStep(getContext(),9);//更新新手引导
                    GuideHttp.setGuideStep(getContext(),9);
                    if (currentUserInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("peer","tls_" + currentUserInfo.getUser_id());
                    startActivity(intent);
                }
            });
            guideToChat.setOutsideTouchable(false);
            guideToChat.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            guideToChat.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 显示：引导去搜索
     */
    public void showGuideToSearch(){
        // The check runs 200 ms later on a Handler bound to the calling thread's looper, which
        // gives the layout listeners time to record searchWidth. The popup is anchored below
        // ivSearch, moved left by 39% of its width and up by 120dp. For a 100 px wide icon that is
        // 39 px to the left.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if(GuideHttp.getCurrentStep(getContext())==6&&!guideToSearch.isShowing()&&userInfo.isAccept_location()) {
                    guideToSearch.showAsDropDown(ivSearch,-(int)(searchWidth*0.39),-DensityUtil.dip2px(getContext(),120));
                }
            }
        },200);
    }

    /**
     * 显示：引导去加好友
     */
    public void showGuideToAddFriend(){
        // Shown only at step 7 and only when the player accepts location. It uses the same
        // placement rule as the search guide, but with 45% of tvAddFriend's width.
        if(GuideHttp.getCurrentStep(getContext())==7&&!guideToAddFriend.isShowing()&&userInfo.isAccept_location()) {
            guideToAddFriend.showAsDropDown(tvAddFriend,-(int)(addFriendWidth*0.45),-DensityUtil.dip2px(getContext(),120));
        }
    }

    /**
     * 显示：引导去聊天
     */
    public void showGuideToChat(){
        // Needs step 8 and a visible stranger-chat button, so no chat guide appears when the user
        // on the card is a friend. The x shift of 1.6 times the button width puts the popup to the
        // button's left: a 50 px button gives -80 px.
        if(GuideHttp.getCurrentStep(getContext())==8&&!guideToChat.isShowing()) {
            if(moshengrenChat.getVisibility()== View.VISIBLE&&userInfo.isAccept_location()){
                guideToChat.showAsDropDown(moshengrenChat,-(int)(chatWidth*1.6),-DensityUtil.dip2px(getContext(),120));    //这里设置弹出框的x,y轴偏移量
            }
        }
    }

    /**
     * 隐藏：引导去搜索
     */
    public void hideGuideToSearch(GuidePopupwindow3 g){
        // Dismisses the given popup if it exists and is showing. Any of the three guides can be
        // passed in, and the three hide methods behave identically.
        if(g!=null) {
            if (g.isShowing()) {
                g.dismiss();
            }
        }
    }

    /**
     * 隐藏：引导去加好友
     */
    public void hideGuideToAddFriend(GuidePopupwindow3 g){
        if(g!=null) {
            if (g.isShowing()) {
                g.dismiss();
            }
        }
    }

    /**
     * 隐藏：引导去聊天
     */
    public void hideGuideToChat(GuidePopupwindow3 g){
        if(g!=null) {
            if (g.isShowing()) {
                g.dismiss();
            }
        }
    }




    /**
     * The MapView is given the fragment's pause and state-save calls, as a map view expects from
     * its host.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Handles the four views the binder wires to a click. tv_sex3 shows the current filter and
     * opens or closes the picker, tv_sex1 and tv_sex2 are the picker's other two choices, and
     * iv_search moves on to another user.
     */
    @OnClick({R.id.tv_sex1, R.id.tv_sex2, R.id.tv_sex3, R.id.iv_search})
    public void onClick(View v) {
        if (v.getId() != R.id.iv_back) SoundPlayerUtil.getInstance(getContext()).playClickSound();
        switch (v.getId()) {
            case R.id.tv_sex3:
                // ivArrow's visibility serves as the picker's open or closed state, so the arrow
                // and both slots are toggled together.
                if (ivArrow.getVisibility() == View.GONE) {
                    tvSex1.setVisibility(View.VISIBLE);
                    tvSex2.setVisibility(View.VISIBLE);
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    tvSex1.setVisibility(View.GONE);
                    tvSex2.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                }

                // The two picker slots get the two filters that are not currently chosen. For
                // example, with tvSex3 tagged 'female', slot 1 becomes 'all' and slot 2 becomes
                // 'male'. Each slot's tag carries its filter for selectSex.
                switch (tvSex3.getTag().toString()) {
                    case "all":
                        tvSex1.setImageResource(R.mipmap.btn_near_female);
                        tvSex1.setTag("female");
                        tvSex2.setImageResource(R.mipmap.btn_near_male);
                        tvSex2.setTag("male");
                        break;
                    case "female":
                        tvSex1.setImageResource(R.mipmap.btn_near_all);
                        tvSex1.setTag("all");
                        tvSex2.setImageResource(R.mipmap.btn_near_male);
                        tvSex2.setTag("male");
                        break;
                    case "male":
                        tvSex1.setImageResource(R.mipmap.btn_near_all);
                        tvSex1.setTag("all");
                        tvSex2.setImageResource(R.mipmap.btn_near_female);
                        tvSex2.setTag("female");
                        break;

                }
                break;
            case R.id.tv_sex1:
                selectSex(tvSex1);
                break;
            case R.id.tv_sex2:
                selectSex(tvSex2);
                break;
            case R.id.iv_search:
                if(guideToSearch!=null) {
                    if (guideToSearch.isShowing()) {
                        guideToSearch.dismiss();
                        GuideHttp.setCurrentStep(getContext(), 7);//更新新手引导
                        GuideHttp.setGuideStep(getContext(), 7);
                    }
                }
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.附近搜一搜);
                // Step 7 is set only when the search guide was showing; otherwise the add-friend
                // guide appears only if the stored step is already 7.
                adapter.notifyDataChange();
                showGuideToAddFriend();
                break;



        }

    }

    /**
     * Reads the filter from the tapped slot's tag and stores it in type, then closes the picker
     * and requests a new batch. It also copies the slot's icon and tag onto tvSex3, so the picker
     * next offers the other two filters. A tag other than the three known values does nothing.
     */
    public void selectSex(ImageView btn) {
        switch (btn.getTag().toString()) {
            case "all":
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.附近看全部);
                type = TYPE_ALL;
                tvSex1.setVisibility(View.GONE);
                tvSex2.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                tvSex3.setImageResource(R.mipmap.btn_near_all);
                tvSex3.setTag("all");
                getNearByInfo(type);
                break;
            case "female":
                MobclickAgent.onEvent(getContext(),BuriedointPUtil.附近只看女生);
                type = TYPE_FEMALE;
                tvSex1.setVisibility(View.GONE);
                tvSex2.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                tvSex3.setImageResource(R.mipmap.btn_near_female);
                tvSex3.setTag("female");
                getNearByInfo(type);
                break;
            case "male":
                MobclickAgent.onEvent(getContext(),BuriedointPUtil.附近只看男生);
                type = TYPE_MALE;
                tvSex1.setVisibility(View.GONE);
                tvSex2.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                tvSex3.setImageResource(R.mipmap.btn_near_male);
                tvSex3.setTag("male");
                getNearByInfo(type);
                break;


        }
    }

    /**
     * Takes the list the adapter passes. A non-empty list puts its first user on the card and the
     * map and removes that user from userInfoList. An empty list fetches a new batch with the
     * current filter.
     */
    @Override
    public void update(Observable observable, Object data) {
        List<UserInfo> tmpList = (List<UserInfo>) data;
        if(tmpList.size()>0){
            updateView(tmpList.get(0));
            updateMap(tmpList.get(0));
            userInfoList.remove(tmpList.get(0));
        }
        else{
            getNearByInfo(type);
        }
    }



    /**
     * Fills the card for one user and rebinds the card's click listeners to that user, so each tap
     * acts on whoever is on the card now. The friend check compares 'tls_' plus the user id with
     * each friend identifier; chat peers and friend requests use the same prefix.
     */
    public void updateView(final UserInfo userInfo) {
        currentUserInfo = userInfo;
        isfrined = false;
        Glide.with(getActivity()).load(userInfo.getHeader()).centerCrop().into(ivAvatar);
        tvGrade.setText(userInfo.getLevel() + "级" + gameResultUtil.getUserLevelnameByLevel(userInfo.getLevel()));
        tvRenqi.setText(userInfo.getRenqi()+ "");
        tvCaifu.setText(userInfo.getCaifu() + "");
        tvZongjushu.setText(userInfo.getTotal_count()+"");
        tvShegnlv.setText(userInfo.getWin_rate() + "%");
        tvNick.setText(userInfo.getNickname());

        //判断当前用户与自己是否是好友
        for (int i = 0; i < userProfiles.size(); i++) {
            if (userProfiles.get(i).getIdentifier().equals("tls_" + userInfo.getUser_id())) {
                isfrined = true;
                break;
            }
        }
        if (isfrined) {        //已经是好友，通过加好友按钮进行聊天
            moshengrenChat.setVisibility(View.GONE);
            tvAddFriend.setText("聊天");
        } else {
            // this.userInfo is the inherited field, not the parameter; its stranger-message
            // setting decides whether non-friends get the chat button.
            if (this.userInfo.isAccept_stranger_message()) {
                moshengrenChat.setVisibility(View.VISIBLE);
            } else {
                moshengrenChat.setVisibility(View.GONE);
            }
            tvAddFriend.setText("加为好友");
        }

        if ("女".equals(userInfo.getSex())) {
            rlFemale.setVisibility(View.VISIBLE);
            rlMale.setVisibility(View.GONE);
            if (userInfo.getBirthday() != null && !"".equals(userInfo.getBirthday())){
                try {
                    // Age is the difference of calendar years only: someone whose birth year is 25
                    // before the current year shows 25, even if their birthday has not come yet
                    // this year. On a parse error the previous card's age text stays.
                    Long nowTime = Long.parseLong(sdf.format(new Date()));    //当前的年
                    Long birty = Long.parseLong(sdf.format(sdf2.parse(userInfo.getBirthday())));     //生日的年
                    tvFemaleAge.setText(nowTime  - birty + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else {
            rlMale.setVisibility(View.VISIBLE);
            rlFemale.setVisibility(View.GONE);
            if (userInfo.getBirthday() != null && !"".equals(userInfo.getBirthday())){
                try {
                    Long nowTime =Long.parseLong(sdf.format(new Date()));
                    Long birty = Long.parseLong(sdf.format(sdf2.parse(userInfo.getBirthday())));
                    tvMaleAge.setText(nowTime - birty + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // When the province or city is missing, the label is left unchanged and keeps the previous
        // user's place.
        if (userInfo.getProvince() != null && userInfo.getCity() != null) {
            tvLocate.setText(userInfo.getProvince() + "." + userInfo.getCity());
        }

        if (userInfo.getDeclaration() != null && !"".equals(userInfo.getDeclaration())) {
            tvDeclaration.setText(userInfo.getDeclaration());
        } else {
            tvDeclaration.setText("这个人没有留下交友宣言");
        }


        final List<String> filterPhotos;

        // The filtered list drives both the photo count and the viewer, so photos that fail the
        // filter are neither counted nor opened.
        filterPhotos = filterPhotos(userInfo.getPhotos());

        if (filterPhotos.size() == 0) {
            // Disabling the cover stops the listener from an earlier card from opening that card's
            // photos.
            ivPhotosCover.setEnabled(false);
            tvPhotosNum.setText("0张");
            ivPhotosCover.setImageResource(R.color.bg_gray);
            ivNoPhoto.setVisibility(View.VISIBLE);
        } else {
            tvPhotosNum.setText(filterPhotos.size() + "张");
            ivNoPhoto.setVisibility(View.GONE);
            Glide.with(getActivity()).load(filterPhotos.get(0)).centerCrop().placeholder(R.color.bg_gray).into(ivPhotosCover);
            ivPhotosCover.setEnabled(true);
            ivPhotosCover.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Intent intent = new Intent(getActivity(), ImageLargeActivity.class);
                    intent.putStringArrayListExtra("urls", (ArrayList)filterPhotos);
                    intent.putExtra("position", 0);
                    intent.putExtra("userId", userInfo.getUser_id());
                    startActivity(intent);
                }
            });
        }

        rlAvatar.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                MobclickAgent.onEvent(getContext(), BuriedointPUtil.附近点击头像跳转到个人空间页面);
                Intent intent = new Intent(getContext(), PersonalSpaceActivity.class);
                intent.putExtra("userId",userInfo.getUser_id());
                startActivity(intent);
            }
        });


        // Tapping the stranger-chat button also completes step 9 when the chat guide is up.
        moshengrenChat.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if(guideToChat!=null) {
                    if (guideToChat.isShowing()) {
                        guideToChat.dismiss();
                        GuideHttp.setCurrentStep(getContext(), 9);//更新新手引导
                        GuideHttp.setGuideStep(getContext(), 9);
                    }
                }
                MobclickAgent.onEvent(getContext(),BuriedointPUtil.附近_发消息);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("peer","tls_" + userInfo.getUser_id());
                startActivity(intent);
            }
        });


            tvAddFriend.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // For a non-friend, a request is sent unless addFriendIds already holds this
                    // id; a friend goes straight to chat. The button is disabled while the request
                    // is in flight and re-enabled in both callbacks, so a second tap cannot send a
                    // duplicate.
                    if (!isfrined) {
                        boolean flag = false;
                        for (int i = 0; i < addFriendIds.size(); i++) {
                            if (userInfo.getUser_id().equals(addFriendIds.get(i))) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            tvAddFriend.setEnabled(false);
                            loadingDialog.show();
                            List<TIMAddFriendRequest> reqList = new ArrayList<>();
                            TIMAddFriendRequest req = new TIMAddFriendRequest();
                            req.setAddrSource("");
                            req.setAddWording("");
                            req.setIdentifier("tls_" + userInfo.getUser_id());
                            reqList.add(req);
                            MobclickAgent.onEvent(getContext(),BuriedointPUtil.附近加好友);
                            TIMFriendshipManager.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int i, String s) {
                                    loadingDialog.dismiss();
                                    tvAddFriend.setEnabled(true);
                                    ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                    loadingDialog.dismiss();
                                    tvAddFriend.setEnabled(true);
                                    if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                                        ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                                    } else if (timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC || timFriendResults.get(0).getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING) {
                                        ShowToast.shortTime("添加好友成功，等待对方应答", MyToast.ToastType.SUCCESS);
                                        tvAddFriend.setText("已添加");
                                        addFriendIds.add(userInfo.getUser_id());
                                    }
                                }
                            });
                        } else {
                            ShowToast.shortTime("已经添加过好友了,请耐心等待对方处理", MyToast.ToastType.ERROR);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        intent.putExtra("peer", "tls_" + userInfo.getUser_id());
                        startActivity(intent);
                    }
                    // After that, the add-friend guide is closed if it is showing, and the
                    // tutorial moves to step 8 before the chat guide is offered.
                    if(guideToAddFriend!=null) {
                        if (guideToAddFriend.isShowing()) {
                            guideToAddFriend.dismiss();
                            GuideHttp.setCurrentStep(getContext(), 8);//更新新手引导
                            GuideHttp.setGuideStep(getContext(), 8);
                        }
                    }
                    showGuideToChat();

                }
            });
    }

    /**
     * Replaces every map marker with one for this user. The marker is a view inflated with the
     * distance and avatar. It is turned into an icon and added only after Glide delivers the
     * avatar bitmap, so if that image never loads, no marker is drawn and the camera does not
     * move. Requires gaodeMap from initMap.
     */
    public void updateMap(final UserInfo userInfo) {
        gaodeMap.clear();
        final MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(userInfo.getLatitude(), userInfo.getLongitude()));
        // Anchor (0.5, 1.0) puts the bottom centre of the marker on the user's position.
        options.anchor(0.5f,1.0f);
        options.draggable(false);
        markerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_marker, null, false);
        TextView tvDistance = (TextView)markerView.findViewById(R.id.tv_distance);
        final ImageView ivMarkerAvatar = (ImageView)markerView.findViewById(R.id.iv_mark_avatar);
        tvDistance.setText(userInfo.getDistance());
        Glide.with(getActivity()).load(userInfo.getHeader()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivMarkerAvatar.setImageBitmap(resource);
                options.icon(BitmapDescriptorFactory.fromView(markerView));
                gaodeMap.addMarker(options);
                // The camera centres near the user, not on them: latitude plus 0.002 plus one
                // random offset, and longitude plus a separate offset, at zoom 16.
                gaodeMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userInfo.getLatitude() + getRandom() + 0.002, userInfo.getLongitude() + getRandom()), 16));
            }
        });
    }

    /**
     * Returns a random offset in steps of 0.0001 between -0.0018 and +0.0019. nextInt(20) gives 0
     * to 19; even values become negative and odd ones positive, so 7 gives 0.0007 and 12 gives
     * -0.0012.
     */
    public double getRandom() {
        Random rand = new Random();
        double tmp = rand.nextInt(20);
        if (tmp % 2 == 0) return -tmp / 10000.0;
        else return tmp / 10000.0;
    }

    /**
     * Keeps only URLs that contain one of four listed host names and an image extension in
     * all-lower or all-upper case. Both are substring checks, so either part may appear anywhere
     * in the URL. A null or empty input gives an empty list, which updateView shows as no photos.
     */
    public List<String> filterPhotos(List<String> photos) {
        List<String> result = new ArrayList<>();
        if (photos != null && photos.size() != 0) {
            for (String tmp : photos) {
                if (tmp.contains("res-lrs.g.iqiyi.com") || tmp.contains("res.qiyilrs.com") || tmp.contains("lrs-resource.oss-cn-hangzhou.aliyuncs.com") || tmp.contains("res-lrs.g.pps.tv")) {
                    if(tmp.contains(".png")||tmp.contains(".PNG")||tmp.contains(".jpg")||tmp.contains(".JPG")||tmp.contains(".jpeg")||tmp.contains(".JPEG")||tmp.contains(".gif")||tmp.contains(".GIF")){
                        result.add(tmp);
                    }
                }
            }
        }
        return result;
    }
}
