/*
 * Lists activities fetched with apiManager.getActives(2). It reloads on every onResume and on
 * every pull-to-refresh, moves the entry with id 8 to the top, and filters entries by id and by
 * SwitchUtil.isYingYongBao. The adapter reads activesBeanList directly, so each load clears and
 * refills that list in place and then notifies the adapter. Pressing back or getting RESULT_OK
 * from a child screen closes the activity.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ActivesAdapter;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiviesActivity extends BaseActivity {
    //返回图片
    @Bind(R.id.iv_back)
    ImageView ivBack;
    //活动列表
    @Bind(R.id.rv_main)
    RecyclerView rvMain;
    @Bind(R.id.sl_main)
    SwipeRefreshLayout slMain;
    private LinearLayoutManager layoutManager;
    private ActivesAdapter adapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<ActivesBean> activesBeanList = new ArrayList<>();
    private ApiManager apiManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activies);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager(); //初始化网络请求
        layoutManager = new LinearLayoutManager(this);
        adapter = new ActivesAdapter(this,activesBeanList);
        rvMain.setLayoutManager(layoutManager);
        rvMain.setAdapter(adapter);

        //刷新
        slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
                // The refresh spinner is hidden as soon as the request is issued, not when the
                // response arrives.
                slMain.setRefreshing(false);
            }
        });
    }

    public void setData(){
        // Emptied and filled again only when the response arrives, so overlapping loads (a pull
        // while the resume's load is pending) each replace the list instead of adding to it.
        new TestResponseProcess3<List<ActivesBean>>(){
            @Override
            public void onResult(List<ActivesBean> actives) {
                activesBeanList.clear();
                //将id为8的活动放到首位
                int yiyuanIndex = -1;
                ActivesBean activesBean;
                for (int i = 0; i < actives.size();i++){
                    if(actives.get(i).getId()==8){
                        activesBean = actives.get(i);
                        yiyuanIndex = i;
                        break;
                    }
                }
                if(yiyuanIndex!=-1){
                    activesBean = actives.get(yiyuanIndex);
                    // Removes by index, which needs a mutable response list. For example, ids [1,
                    // 8, 5] become [8, 1, 5].
                    actives.remove(yiyuanIndex);
                    actives.add(0,activesBean);
                }

                // Id 1 is kept only when isYingYongBao is false and the entry does not have both
                // is_prize and first_pay equal to 1; id 8 is kept only when isYingYongBao is
                // false. Id 5 and every other id are always kept. For example, id 1 with is_prize
                // 1 and first_pay 0 is kept.
                for (ActivesBean bean : actives) {
                    switch (bean.getId()){
                        case 1:
                            if(!SwitchUtil.isYingYongBao(ActiviesActivity.this)) {
                                if (!(bean.getIs_prize() == 1 && bean.getFirst_pay() == 1)) {
                                    activesBeanList.add(bean);
                                }
                            }
                            break;
                        case 5:
                            activesBeanList.add(bean);
                            break;
                        case 8:
                            if(!SwitchUtil.isYingYongBao(ActiviesActivity.this)) {
                                activesBeanList.add(bean);
                            }
                            break;
                        default:
                            activesBeanList.add(bean);
                            break;
                    }
                }
                // The adapter is refreshed only when a response arrives; a failed request leaves
                // the previous list on screen.
                adapter.notifyDataSetChanged();
            }
        }.processResult(apiManager.getActives(2));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here and repeats each
        // time the screen returns to the front.
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result of RESULT_OK closes this screen whatever the requestCode; all other
        // results are ignored.
        switch (resultCode){
            case RESULT_OK:
                finish();
                break;
        }
    }
}
