/*
 * Shows a full-screen invite dialog that lists the user's friends, ordered by status, for inviting
 * to a room. Friends come from the TIM friendship manager. Their ids, without the "tls_" text, are
 * posted to the server, and the returned map from id to status drives the grouping. The grouped
 * list goes to InviteAdapter with the room id, the room type and the icon of the player's type-2
 * prop. Tapping the backdrop or the cancel image closes the dialog.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.InviteAdapter;
import cn.privevan.kllrs.bean.FriendinfoBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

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

public class InvitDialog extends Dialog {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.tv_no_friends)
    TextView tvNoFriends;

    @Bind(R.id.iv_cancel)
    ImageView ivCancel;

    /**
     * The four lists are cleared and refilled on each status result, and newFriendList is the
     * concatenation shown in the list view.
     */
    private List<TIMUserProfile> onLineFriendList = new ArrayList<>();
    private List<TIMUserProfile> onGameFriendList = new ArrayList<>();
    private List<TIMUserProfile> offLineFriendList = new ArrayList<>();
    private List<TIMUserProfile> newFriendList = new ArrayList<>();

    ApiManager apiManager;

    Context context;

    String roomId;

    int roomType;

    /**
     * Stays -1 when the user has no used prop of type 2.
     */
    int popsIconNum = -1;//玩家使用道具的编号(默认-1 )

    private UserInfo userInfo;


    /**
     * onCreate reads userInfo.getUsed_props(), so mUserInfo and its prop list must be non-null
     * before the dialog is shown.
     */
    public InvitDialog(Context mContext, String roomId, int roomType, UserInfo mUserInfo) {
        super(mContext, R.style.Dialog_Fullscreen);
        this.context = mContext;
        this.roomId = roomId;
        this.roomType = roomType;
        this.userInfo = mUserInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite);
        ButterKnife.bind(this);

        for (int i = 0; i < userInfo.getUsed_props().size(); i++) {
            // The break keeps the icon of the first type-2 prop when several exist.
            if (userInfo.getUsed_props().get(i).getType() == 2) {
                popsIconNum = userInfo.getUsed_props().get(i).getIcon();
                break;
            }
        }

        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();

        rootView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                InvitDialog.this.dismiss();
            }
        });

        ivCancel.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                InvitDialog.this.dismiss();
            }
        });

        // Runs last, so the views are bound and popsIconNum is set before any result arrives.
        initView();
    }

    /**
     * Loads the friend list asynchronously. onError shows a failure toast, leaving
     * the list empty and tvNoFriends in its layout state.
     */
    public void initView() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime("获取好友失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (timUserProfiles.size() > 0) {
                    tvNoFriends.setVisibility(View.GONE);
                    String[] friend_ids = new String[timUserProfiles.size()];
                    for (int i = 0; i < timUserProfiles.size(); i++) {
                        // replace removes every occurrence of "tls_", so "tls_1001" becomes
                        // "1001". These stripped ids are the keys looked up in the server's map.
                        friend_ids[i] = timUserProfiles.get(i).getIdentifier().replace("tls_", "");
                    }
                    getOnlineInfo(friend_ids, timUserProfiles);
                } else {
                    tvNoFriends.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getOnlineInfo(String[] arrayId, final List<TIMUserProfile> timUserProfiles) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Gson writes the String array as a JSON array, giving a body such as
        // {"friend_ids":["1001","1002"]}.
        Map<String, String[]> arrayMap = new HashMap<>();
        arrayMap.put("friend_ids", arrayId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(arrayMap));
        TestResponseProcess3<Map<String, FriendinfoBean>> getOnlineInfoSubs = new TestResponseProcess3<Map<String, FriendinfoBean>>() {
            @Override
            public void onResult(final Map<String, FriendinfoBean> infoBeanMap) {
                loadingDialog.dismiss();
                // move online friends to the front
                for (int i = 0; i < timUserProfiles.size(); i++) {
                    // Removing at i and reinserting at 0 shifts the already-visited items up by
                    // one, so each item is still checked once. Online friends end up in reverse
                    // order of discovery: [A on, B off, C on] becomes [C, A, B]. Every friend id
                    // needs an entry in the map, or get returns null and the call throws.
                    if (infoBeanMap.get(timUserProfiles.get(i).getIdentifier().replace("tls_", "")).isOnline_status()) {
                        TIMUserProfile timUserProfile = timUserProfiles.get(i);
                        timUserProfiles.remove(i);
                        timUserProfiles.add(0, timUserProfile);
                    }
                }
                onLineFriendList.clear();
                onGameFriendList.clear();
                offLineFriendList.clear();
                newFriendList.clear();

                for (int i = 0; i < timUserProfiles.size(); i++) {
                    TIMUserProfile timUserProfile = timUserProfiles.get(i);
                    String user_id = timUserProfile.getIdentifier().replace("tls_", "");
                    // Online friends with game status 0 go to the idle group, except the user's
                    // own id. Status 1 goes to the in-game group, and offline friends go last. An
                    // online friend with any other game status is in no group and is not listed.
                    if (infoBeanMap.get(user_id).isOnline_status() && infoBeanMap.get(user_id).getGame_status() == 0 && !userInfo.getUser_id().equals(user_id)) {
                        onLineFriendList.add(timUserProfile);
                    }
                    if (infoBeanMap.get(user_id).isOnline_status() && infoBeanMap.get(user_id).getGame_status() == 1) {
                        onGameFriendList.add(timUserProfile);
                    }
                    if (!infoBeanMap.get(user_id).isOnline_status()) {
                        offLineFriendList.add(timUserProfile);
                    }
                }

                // The shown order is in-game, then online idle, then offline, each group keeping
                // the order from the loop above.
                newFriendList.addAll(onGameFriendList);
                newFriendList.addAll(onLineFriendList);
                newFriendList.addAll(offLineFriendList);
                InviteAdapter adapter = new InviteAdapter(newFriendList, context, infoBeanMap, roomId, roomType, popsIconNum);
                listView.setAdapter(adapter);
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                loadingDialog.dismiss();
                super.onResultError(e, errorCode);
                // Only error code -1 shows the throwable's message here, and other codes are left
                // to the superclass handler.
                if (errorCode == -1) {
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }
        };
        getOnlineInfoSubs.processResult(apiManager.getOnlineInfo(body));
    }
}
