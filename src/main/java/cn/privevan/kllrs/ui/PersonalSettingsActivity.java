/*
 * Shows and saves the player's personal settings. onCreate binds the views, reads the four device
 * switches from preferences and fills the profile rows from the inherited userInfo through
 * showProfile. Each tap goes to onClick. A device switch is written straight to preferences. A
 * profile switch goes to updateUserInfo, which sends only that key and then redraws from the
 * cached user. The declaration and the labels are edited in child screens; onActivityResult sends
 * an update only when the returned value differs from the cached one.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.SoundBackPlayerUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendshipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Personal settings. Sound, background music, message reminders and offline push are device
 * settings kept in the preferences ("playSound", "playBackSound", "isMsgNotification",
 * "isPush", all on by default). Friend requests, stranger messages, location, the declaration
 * and the labels belong to the profile: each change is saved on the server and the returned
 * user is cached as "user_info_json"; the screen then answers RESULT_OK so the caller reloads
 * the user.
 */
public class PersonalSettingsActivity extends BaseActivity {
    /**
     * Request codes that tell the two child screens apart in onActivityResult, so they must stay
     * distinct.
     */
    private static final int DECLARATION_CODE = 1;
    private static final int LABEL_CODE = 2;

    /**
     * ButterKnife fills these fields in onCreate. Each id must exist in screens_personal_settings,
     * or the bind fails.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.cb_play_sound)
    CheckBox cbPlaySound;
    @Bind(R.id.cb_play_back_sound)
    CheckBox cbPlayBackSound;
    @Bind(R.id.cb_msg_notification)
    CheckBox cbMsgNotification;
    @Bind(R.id.cb_push)
    CheckBox cbPush;
    @Bind(R.id.cb_accept_friend)
    CheckBox cbAcceptFriend;
    @Bind(R.id.cb_accept_stranger)
    CheckBox cbAcceptStranger;
    @Bind(R.id.cb_accept_location)
    CheckBox cbAcceptLocation;
    @Bind(R.id.rl_declaration)
    RelativeLayout rlDeclaration;
    @Bind(R.id.tv_declaration)
    TextView tvDeclaration;
    @Bind(R.id.rl_label)
    RelativeLayout rlLabel;
    @Bind(R.id.tv_label)
    TextView tvLabel;

    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_personal_settings);
        // Must run before any field is touched; before it, every bound view is still null.
        ButterKnife.bind(this);
        // Created before any click can reach updateUserInfo, which needs it to build the request.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // The default true means a user who never saved these switches sees all four on.
        cbPlaySound.setChecked(SharedPreferenceUtil.getSharedBooleanData(this, "playSound", true));
        cbPlayBackSound.setChecked(SharedPreferenceUtil.getSharedBooleanData(this, "playBackSound", true));
        cbMsgNotification.setChecked(SharedPreferenceUtil.getSharedBooleanData(this, "isMsgNotification", true));
        cbPush.setChecked(SharedPreferenceUtil.getSharedBooleanData(this, "isPush", true));
        // Reads userInfo, which this class uses but does not declare, so it must already be set
        // when the screen opens.
        showProfile();
    }

    /**
     * Shows the profile settings of the cached user.
     */
    private void showProfile() {
        // setChecked does not fire the @OnClick listener, so showProfile can run again after each
        // update without sending another request.
        cbAcceptFriend.setChecked(userInfo.isAccept_friend_request());
        cbAcceptStranger.setChecked(userInfo.isAccept_stranger_message());
        cbAcceptLocation.setChecked(userInfo.isAccept_location());
        // Both a null and an empty declaration show the placeholder text instead.
        if (userInfo.getDeclaration() == null || "".equals(userInfo.getDeclaration())) {
            tvDeclaration.setText("未填写");
        } else {
            tvDeclaration.setText(userInfo.getDeclaration());
        }
        // Labels are stored as "#a#b"; the piece before the first '#' is not a label.
        String label = userInfo.getLabel() == null ? "" : userInfo.getLabel();
        // Example: "#a#b" splits into ["", "a", "b"]; the loop starts at 1 and shows "a b". An
        // empty label splits into [""], shows nothing, and so falls back to the placeholder.
        String[] tags = label.split("#");
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i < tags.length; i++) {
            shown.append(i > 1 ? " " : "").append(tags[i]);
        }
        tvLabel.setText(shown.length() == 0 ? "未设置" : shown.toString());
    }

    /**
     * Saves one profile value on the server. Whatever the outcome, the switches show the
     * profile that is then cached.
     */
    private void updateUserInfo(final String key, final Object value) {
        // The body carries only the changed key. For example, turning location off sends
        // {"accept_location":false}.
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<UserInfo>(this) {
            @Override
            public void onResult(UserInfo o) {
                // When the server returns no user, the cached profile stays as it was. The redraw
                // below then moves the tapped switch back to the cached value.
                if (o != null) {
                    // Caching the returned user as JSON lets later reads of "user_info_json" see
                    // the new profile.
                    SharedPreferenceUtil.setSharedStringData(PersonalSettingsActivity.this,
                            "user_info_json", new Gson().toJson(o));
                    userInfo = o;
                    openId = o.getOpen_id();
                }
                // Set on every answer, including one with a null user.
                setResult(RESULT_OK);
                showProfile();
                // Only the friend-request setting is mirrored to the IM side, and only after the
                // profile has been replaced.
                if ("accept_friend_request".equals(key)) {
                    setAllowType();
                }
            }

            @Override
            public void onResultError(Throwable e, int code) {
                // The checkbox already toggled when the user tapped it, so redrawing from the
                // unchanged cache puts it back.
                super.onResultError(e, code);
                showProfile();
            }
        }.processResult(apiManager.updateUserInfo(requestBody));
    }

    /**
     * The IM side follows accept_friend_request: requests need confirmation, or are refused.
     */
    private void setAllowType() {
        // true maps to requests needing confirmation; false maps to refusing all requests.
        TIMFriendAllowType type = userInfo.isAccept_friend_request()
                ? TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM : TIMFriendAllowType.TIM_FRIEND_DENY_ANY;
        // The IM result is not acted on in either callback.
        TIMFriendshipManager.getInstance().setAllowType(type, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Every tappable view on the screen is routed to this single method.
     */
    @OnClick({R.id.iv_back, R.id.cb_play_sound, R.id.cb_play_back_sound, R.id.cb_msg_notification, R.id.cb_push,
            R.id.cb_accept_friend, R.id.cb_accept_stranger, R.id.cb_accept_location, R.id.rl_declaration, R.id.rl_label})
    @Override
    public void onClick(View v) {
        // The click sound plays for every view except back.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_play_sound:
                // By the time onClick runs, the checkbox has already toggled, so isChecked() is
                // the new state.
                SharedPreferenceUtil.setSharedBooleanData(this, "playSound", cbPlaySound.isChecked());
                break;
            case R.id.cb_play_back_sound:
                SharedPreferenceUtil.setSharedBooleanData(this, "playBackSound", cbPlayBackSound.isChecked());
                // The new state also goes straight to the background player, so the change takes
                // effect at once.
                SoundBackPlayerUtil.getInstance(this).playBackSound(cbPlayBackSound.isChecked());
                break;
            case R.id.cb_msg_notification:
                SharedPreferenceUtil.setSharedBooleanData(this, "isMsgNotification", cbMsgNotification.isChecked());
                break;
            case R.id.cb_push:
                SharedPreferenceUtil.setSharedBooleanData(this, "isPush", cbPush.isChecked());
                break;
            case R.id.cb_accept_friend:
                // Profile switches write nothing locally; the server's answer decides what the
                // switch finally shows.
                updateUserInfo("accept_friend_request", cbAcceptFriend.isChecked());
                break;
            case R.id.cb_accept_stranger:
                updateUserInfo("accept_stranger_message", cbAcceptStranger.isChecked());
                break;
            case R.id.cb_accept_location:
                updateUserInfo("accept_location", cbAcceptLocation.isChecked());
                break;
            case R.id.rl_declaration:
                intent = new Intent(this, DeclarationActivity.class);
                // A null declaration is passed as "", so the child screen always receives a
                // string.
                intent.putExtra("declaration", userInfo.getDeclaration() == null ? "" : userInfo.getDeclaration());
                startActivityForResult(intent, DECLARATION_CODE);
                break;
            case R.id.rl_label:
                intent = new Intent(this, PersonalLabelActivity.class);
                // Passes the raw "#a#b" form; the child screen returns a list instead.
                intent.putExtra("label", userInfo.getLabel() == null ? "" : userInfo.getLabel());
                startActivityForResult(intent, LABEL_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or returning without data, leaves the profile untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case DECLARATION_CODE:
                String declaration = data.getStringExtra("declaration");
                // Example: if the cached declaration is null and the child returns "", the
                // comparison fails and "" is sent. Returning identical text sends nothing.
                if (declaration != null && !declaration.equals(userInfo.getDeclaration())) {
                    updateUserInfo("declaration", declaration);
                }
                break;
            case LABEL_CODE:
                // The list is joined back into the "#a#b" form that showProfile splits. For
                // example, ["a","b"] becomes "#a#b", and an empty list becomes "".
                ArrayList<String> labels = data.getStringArrayListExtra("label");
                if (labels != null) {
                    StringBuilder label = new StringBuilder();
                    for (String item : labels) {
                        label.append("#").append(item);
                    }
                    // A null label is treated as "", so an empty result on an unlabelled user
                    // sends nothing.
                    String oldLabel = userInfo.getLabel() == null ? "" : userInfo.getLabel();
                    if (!label.toString().equals(oldLabel)) {
                        updateUserInfo("label", label.toString());
                    }
                }
                break;
        }
    }
}
