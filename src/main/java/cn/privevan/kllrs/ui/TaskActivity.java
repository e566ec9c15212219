/*
 * Shows a pull-to-refresh list of ActivesBean entries fetched with apiManager.getActives(1). The
 * adapter and setData share activesBeanList: the adapter holds that list object, and each response
 * refills it in place and then calls notifyDataSetChanged. Loads run from onResume, so on first
 * open and on each return to the screen, and also from a pull on the refresh layout; the back icon
 * finishes the activity.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.TaskAdapter;
import cn.privevan.kllrs.bean.ActivesBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */

public class TaskActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv_main)
    RecyclerView rvMain;
    @Bind(R.id.sl_main)
    SwipeRefreshLayout slMain;
    private List<ActivesBean> activesBeanList = new ArrayList<>();
    private TaskAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Binding must happen before init, which uses rvMain and slMain and would find them null
        // otherwise.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        layoutManager = new LinearLayoutManager(TaskActivity.this);
        // The adapter keeps the same list object that setData clears and refills, so the field
        // must only be changed in place, never reassigned.
        adapter = new TaskAdapter(TaskActivity.this, activesBeanList);
        rvMain.setLayoutManager(layoutManager);
        rvMain.setAdapter(adapter);

        slMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
                slMain.setRefreshing(false);
            }
        });
    }

    public void setData() {
        // onResult receives the list for the request handed to processResult below.
        new TestResponseProcess3<List<ActivesBean>>() {
            @Override
            public void onResult(List<ActivesBean> o) {
                // The list is emptied here, when the response arrives, so that each load replaces
                // the entries instead of appending to them, also when loads overlap.
                activesBeanList.clear();
                for (ActivesBean activesBean : o) {
                    switch (activesBean.getId()) {
                        case 2:
                            activesBeanList.add(activesBean);
                            break;
                        case 3:
                            activesBeanList.add(activesBean);
                            break;
                        case 4:
                            activesBeanList.add(activesBean);
                            break;
                        default:
                            activesBeanList.add(activesBean);
                    }
                }
                // The list was changed in place, so without this call the RecyclerView would keep
                // showing the old rows.
                adapter.notifyDataSetChanged();
            }
        }.processResult(apiManager.getActives(1));

    }


    @OnClick(R.id.iv_back)
    public void OnClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the activity comes
        // back to the front, including its first start.
        setData();
    }
}
