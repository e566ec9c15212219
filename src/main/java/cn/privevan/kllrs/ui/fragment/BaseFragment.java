/*
 * Base for the app's fragments, keeping a UserInfo parsed from the JSON stored under
 * "user_info_json" and reporting page start and end to MobclickAgent. The stored JSON is read in
 * onCreate, and refresh reads it again on each resume and whenever the fragment becomes visible.
 * refreshUserInfo fetches fresh data and writes it back to that same preference, so subclasses see
 * it after the next refresh. When fragmentCallBack is set, its string is added to the class name
 * to give a distinct page name.
 */
package cn.privevan.kllrs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

public class BaseFragment extends Fragment {
    /**
     * Stays null until a non-empty JSON string is stored. An empty or missing value leaves the
     * previous object in place.
     */
    public UserInfo userInfo;
    private ApiManager manager;
    /**
     * Optional. When non-null, the page name becomes the full class name plus "_" plus the string
     * it returns.
     */
    public FragmentCallBack fragmentCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        String userInfoJson = SharedPreferenceUtil.getSharedStringData(getActivity(), "user_info_json", "");
        if (userInfoJson == null || "".equals(userInfoJson)) {

        } else {
            userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);

        }
    }

    public void refresh() {
        String userInfoJson = SharedPreferenceUtil.getSharedStringData(getActivity(), "user_info_json", "");
        if (userInfoJson == null || "".equals(userInfoJson)) {

        } else {
            userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallBack) {
            // onPageEnd in onPause builds the name the same way, so fragmentCallBack should return
            // the same value in both calls for start and end to pair up.
            MobclickAgent.onPageStart(getContext(), getClass().getName() + "_" + fragmentCallBack.fragmentCallBack());
        } else {
            MobclickAgent.onPageStart(getContext(), getClass().getName());
        }
        // Runs after the page start, so user info reloaded from the preference is current every
        // time the fragment returns to the foreground.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != fragmentCallBack) {
            MobclickAgent.onPageEnd(getClass().getName() + "_" + fragmentCallBack.fragmentCallBack());
        } else {
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            refresh();
        }
    }

    /**
     * Requires userInfo to be non-null and listener to be non-null. The fresh data, when there is
     * any, is only stored, and userInfo picks it up on the next refresh().
     */
    public void refreshUserInfo(final OnUpdateUserListener listener){
        TestResponseProcess3<UserInfo> response = new TestResponseProcess3<UserInfo>() {
            @Override
            public void onResult(UserInfo o) {
                // A null result leaves the stored JSON as it was, but the listener is still called
                // in both cases.
                if (o != null) {
                    SharedPreferenceUtil.setSharedStringData(getActivity(), "user_info_json",
                            new Gson().toJson(o));
                }
                listener.onUpdate();
            }
        };
        response.processResult(manager.getUserInfo(userInfo.getUser_id()));
    }

    public interface OnUpdateUserListener{
        void onUpdate();
    }

    public interface FragmentCallBack{
        String fragmentCallBack();
    }

}
