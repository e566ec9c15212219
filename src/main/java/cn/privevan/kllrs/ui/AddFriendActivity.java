/*
 * Lets the user look up another player by a typed ID through the TIM friendship manager, shows the
 * first matching profile, and sends a friend request for it. On start it fills a list of recently
 * met players from shared preferences. That list and its caption show only while the search box is
 * empty and the list has entries. A search runs on the keyboard's search action, and its callback
 * switches between the result card and the no-result panel. The add button uses the profiles kept
 * from the last search and records each ID whose request succeeded or is pending, so the same ID
 * is refused for the rest of this screen's life.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.LastTenPlayersAdapter;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddFriendActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.rl_result)
    RelativeLayout rlResult;
    @Bind(R.id.ll_no_result)
    LinearLayout llNoResult;
    @Bind(R.id.lv_tenplayers)
    ListView lvTenplayers;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    /**
     * Feeds lvTenplayers from lastTenPlayers1, which is built once in onCreate.
     */
    private LastTenPlayersAdapter lastTenPlayersAdapter;
    /**
     * Holds the display text ("ID:" plus number) of each user whose request was accepted or is
     * pending in this activity instance. It is checked against tvId before every add and is not
     * stored anywhere, so it is empty again when the screen is recreated.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Holds the profiles from the latest non-empty search. The add button reads element 0.
     */
    List<TIMUserProfile> mTimUserProfiles = new ArrayList<>();
    /**
     * Set back to false on every add click, and set to true when tvId's text is already in ids.
     */
    boolean isAdd = false;
    /**
     * Holds the stored map's values in iteration order. The text watcher also reads it to decide
     * whether the recent list may reappear.
     */
    private List<PlayerBean.InfoBean> lastTenPlayers1;

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
   @Override
   protected void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_add_friend);
       ButterKnife.bind(this);
       // initView installs the search and add listeners on bound views, so it must come after
       // ButterKnife.bind.
       initView();
       // A LinkedHashMap iterates in insertion order, so the list shows entries in the order they
       // were stored.
       LinkedHashMap<String, PlayerBean.InfoBean> lastTenPlayers = SharedPreferenceUtil.getDataList("lastTenPlayers");
       // 通过 LinkedHashMap 遍历
       Iterator<Map.Entry<String, PlayerBean.InfoBean>> it = lastTenPlayers.entrySet().iterator();
       lastTenPlayers1 = new ArrayList<>();
       while (it.hasNext()) {
           Map.Entry<String, PlayerBean.InfoBean> e = it.next();   // 取出key-value对，再取出value
           PlayerBean.InfoBean infoBean = e.getValue();
           lastTenPlayers1.add(infoBean);
       }
       lastTenPlayersAdapter = new LastTenPlayersAdapter(this,lastTenPlayers1);
       lvTenplayers.setAdapter(lastTenPlayersAdapter);
       // With zero entries, both the list and its caption stay hidden.
       if(lastTenPlayers1.size()>0){
           lvTenplayers.setVisibility(View.VISIBLE);
           tvMessage.setVisibility(View.VISIBLE);
       }else{
           lvTenplayers.setVisibility(View.GONE);
           tvMessage.setVisibility(View.GONE);
       }
       // 监听内容更改
       etSearch.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Any edit hides the old result card, because it no longer matches the text.
               // Example: after a search for 123 shows a card, typing 4 hides the card and keeps
               // the recent list hidden, since the text is non-empty. Clearing the box brings the
               // recent list back only if it has entries.
               rlResult.setVisibility(View.GONE);
               if (s.length() > 0) {
                   lvTenplayers.setVisibility(View.GONE);
                   tvMessage.setVisibility(View.GONE);
               } else {
                   if(lastTenPlayers1.size()>0){
                       lvTenplayers.setVisibility(View.VISIBLE);
                       tvMessage.setVisibility(View.VISIBLE);
                   }else{
                       lvTenplayers.setVisibility(View.GONE);
                       tvMessage.setVisibility(View.GONE);
                   }
               }
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
   }
    public void initView() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Other actions return false, so their default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String timId = etSearch.getText().toString().trim();
                    // If the text is blank after trimming, no request is sent, but the action is
                    // still consumed below.
                    if (!"".equals(timId)) {
                        List<String> tmpList = new ArrayList<String>();
                        // Identifiers carry a "tls_" prefix. Typing 10086 queries "tls_10086", and
                        // the result line later strips the prefix to show "ID:10086".
                        tmpList.add("tls_" + timId);
                        //请求用户资料
                        TIMFriendshipManager.getInstance()
                                .getUsersProfile(tmpList, new TIMValueCallBack<List<TIMUserProfile>>() {
                                    @Override
                                    public void onError(int i, String s) {

                                        // An error is shown the same way as an empty result.
                                        // INVISIBLE hides the card but keeps its space in the
                                        // layout.
                                        rlResult.setVisibility(View.INVISIBLE);
                                        llNoResult.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                                        if (timUserProfiles.size() > 0) {
                                            // Replaces the profiles of any earlier search, so the
                                            // add button acts on this result.
                                            mTimUserProfiles = timUserProfiles;
                                            rlResult.setVisibility(View.VISIBLE);
                                            llNoResult.setVisibility(View.GONE);
                                            lvTenplayers.setVisibility(View.GONE);
                                            tvMessage.setVisibility(View.GONE);
                                            Glide.with(AddFriendActivity.this)
                                                    .load(timUserProfiles.get(0)
                                                            .getFaceUrl())
                                                    .centerCrop()
                                                    .placeholder(R.mipmap.avatar_example)
                                                    .into(ivAvatar);
                                            tvNick.setText(timUserProfiles.get(0)
                                                    .getNickName());
                                            // replaceAll removes every "tls_" in the identifier.
                                            // This text is also the key stored in and compared
                                            // against ids.
                                            tvId.setText("ID:"
                                                    + timUserProfiles.get(0)
                                                    .getIdentifier()
                                                    .replaceAll("tls_", ""));
                                        } else {
                                            rlResult.setVisibility(View.INVISIBLE);
                                            llNoResult.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }
                    return true;
                }
                return false;
            }
        });

        tvAdd.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Reset before the scan, so the result of an earlier click cannot block this one.
                isAdd = false;
                for (int i = 0; i < ids.size(); i++) {
                    // Compares the full text, including the "ID:" prefix, in the same form that
                    // onSuccess adds to ids.
                    if (ids.get(i)
                            .equals(tvId.getText()
                                    .toString())) {
                        ShowToast.shortTime("已添加过好友,请勿重复添加", MyToast.ToastType.ERROR);
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    // Records the event named by BuriedointPUtil.消息添加好友 each time a request is
                    // about to be sent.
                    MobclickAgent.onEvent(AddFriendActivity.this,
                            BuriedointPUtil.消息添加好友);
                    List<TIMAddFriendRequest> reqList = new ArrayList<TIMAddFriendRequest>();
                    TIMAddFriendRequest req = new TIMAddFriendRequest();
                    // Source and wording are left empty. The identifier comes from the stored
                    // profile with its "tls_" prefix, not from the displayed text.
                    req.setAddrSource("");
                    req.setAddWording("");
                    req.setIdentifier(mTimUserProfiles.get(0)
                            .getIdentifier());
                    reqList.add(req);
                    TIMFriendshipManager.getInstance()
                            .addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int i, String s) {
                                    // On failure ids is unchanged, so the user can try again.
                                    ShowToast.shortTime("添加好友失败", MyToast.ToastType.ERROR);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> timFriendResults) {

                                    // Only the first result is read, matching the single request
                                    // in reqList.
                                    if (timFriendResults.get(0)
                                            .getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND) {
                                        ShowToast.shortTime("你们已经是好友了", MyToast.ToastType.ERROR);
                                    } else if (timFriendResults.get(0)
                                            .getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC || timFriendResults.get(
                                                    0)
                                            .getStatus() == TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING) {
                                        // Success and pending both count as sent, and only then is
                                        // the ID remembered. Any other status apart from
                                        // already-friend shows nothing and leaves a retry open.
                                        ShowToast.shortTime("添加好友成功，等待对方应答",
                                                MyToast.ToastType.SUCCESS);
                                        ids.add(tvId.getText()
                                                .toString());
                                    }
                                }
                            });
                }
            }
        });
    }

}
