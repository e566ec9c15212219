/*
 * Shows the detail list for a history battle result. onCreate inflates the layout, binds the back
 * button and RecyclerView, and gets an ApiManager for TIMConstant.BASE_URL. It then gives the list
 * a vertical LinearLayoutManager and makes the back button close the screen.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.HistoryBattleResultDetailAdapter;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.view.ViewListener;

public class HistoryBattleResultDetailActivity extends BaseActivity {
    LinearLayoutManager layoutManager;
    HistoryBattleResultDetailAdapter adapter;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.history_recyclerview)
    RecyclerView historyRecyclerview;
    ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historybattleresultdetail);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; ivBack and historyRecyclerview stay null until here.
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        layoutManager = new LinearLayoutManager(this);
        historyRecyclerview.setLayoutManager(layoutManager);

        ivBack.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                // The ViewListener base handling runs first, then finish() closes this activity.
                super.onClick(v);
                finish();
            }
        });
    }
}
