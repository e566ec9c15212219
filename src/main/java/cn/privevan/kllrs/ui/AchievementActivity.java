/*
 * Shows the user's achievements in a RecyclerView, grouped by string key. On creation it posts a
 * request for the achievement map through TestResponseProcess3. When a non-null map comes back it
 * builds the adapter and records the ids of completed achievements in shared preferences under
 * "unWatchedAchievement". The back button closes the screen.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.AchievementAdapter;
import cn.privevan.kllrs.bean.AchievementBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AchievementActivity extends BaseActivity {
    //成就列表RecyclerView
    @Bind(R.id.rv_achievement)
    RecyclerView achievementRecyclerView;
    private ApiManager apiManager;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    private LinearLayoutManager linearLayoutManager;
    private AchievementAdapter achievementAdapter;
    /**
     * The server result as received: a group key mapped to that group's items. It is handed
     * unchanged to the adapter.
     */
    private Map<String, List<AchievementBean.ItemBean>> achievementMap;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ButterKnife.bind(this);
        // The same API client is passed on to the adapter, so the adapter's requests use BASE_URL
        // too.
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        getAchievementList();
    }

    /**
     * 获取成就列表
     */
    private void getAchievementList() {
        // Built fresh on each call and holds only ids of completed items, each mapped to true.
        Map<Integer, Boolean> unWatchedAchievementMap = new HashMap<>();
        //设置post参数
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(""));
        new TestResponseProcess3<Map<String, List<AchievementBean.ItemBean>>>() {
            @Override
            public void onResult(Map<String, List<AchievementBean.ItemBean>> result) {
                // A null result leaves the list empty and writes nothing to preferences.
                if(result!=null){
                    achievementMap = result;
                    //RecyclerView设置布局管理器
                    linearLayoutManager = new LinearLayoutManager(AchievementActivity.this);
                    //适配器
                    achievementAdapter = new AchievementAdapter(achievementMap, AchievementActivity.this, AchievementActivity.this, apiManager);
                    //RecyclerView设置布局管理器
                    achievementRecyclerView.setLayoutManager(linearLayoutManager);
                    //RecyclerView设置适配器
                    achievementRecyclerView.setAdapter(achievementAdapter);

                    //保存未读成就
                    for (String s : result.keySet()) {
                        List<AchievementBean.ItemBean> itemBeanList = result.get(s);
                        for (int i = 0; i < itemBeanList.size(); i++) {
                            AchievementBean.ItemBean itemBean = itemBeanList.get(i);
                            if (itemBean.isIs_complete()) {
                                unWatchedAchievementMap.put(itemBean.getId(),true);
                            }
                        }
                    }
                    // Saved only after the list is shown, using the map built by this response.
                    SharedPreferenceUtil.setAchievementMap(AchievementActivity.this,"unWatchedAchievement",unWatchedAchievementMap);
                }
            }

            @Override
            public void onResultError(Throwable e, int code) {
                super.onResultError(e, code);
                // Only code -1 shows a toast with the exception message; any other code is left to
                // the superclass handling called just above.
                if(code==-1){
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.getAchievementMap(requestBody));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        // Only the back button id is handled; other views passed here do nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
