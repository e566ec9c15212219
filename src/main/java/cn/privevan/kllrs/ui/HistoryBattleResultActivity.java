/*
 * onCreate binds the views, gives the list a layout manager and an adapter over historyList, adds
 * a scroll listener, asks for fresh user totals and requests page 1. getHistoryBattle is the
 * single entry point for loading, gated by the loading and hasMore flags. Each non-empty response
 * is appended to historyList and advances page, while an empty or null one ends paging.
 * historyList is shared with the adapter, so it is changed in place and never reassigned.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.HistoryBattleAdapter;
import cn.privevan.kllrs.bean.HistoryBattleBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The user's battle history: a header with wins, games and win rate, then one row per battle
 * that opens its replay. Pages are loaded as the list is scrolled to its end.
 */
public class HistoryBattleResultActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv_history_battle)
    RecyclerView rvHistoryBattle;

    private ApiManager apiManager;
    private LinearLayoutManager layoutManager;
    private HistoryBattleAdapter adapter;
    private List<HistoryBattleBean> historyList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It moves on only after a page comes back with rows.
     */
    private int page = 1;
    /**
     * True while a request is out. Without it, an idle scroll at the end during a request would
     * send the same page twice.
     */
    private boolean loading;
    /**
     * Set to false by an empty or null page, and nothing in this activity sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_history_battle_result);
        ButterKnife.bind(this);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        layoutManager = new LinearLayoutManager(this);
        adapter = new HistoryBattleAdapter(historyList, this, this);
        rvHistoryBattle.setLayoutManager(layoutManager);
        rvHistoryBattle.setAdapter(adapter);
        rvHistoryBattle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last item in view, measured against the
                // adapter's count rather than historyList's size. With 20 items, a last visible
                // position of 19 gives 19 >= 19 and loads the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    getHistoryBattle();
                }
            }
        });
        // The header shows the totals of the cached user; they are fetched again so a battle
        // just played is counted.
        refreshUserInfo(new OnUpdateUserListener() {
            @Override
            public void onUpdate() {
                // Only position 0 is redrawn, the header row that holds the totals.
                adapter.notifyItemChanged(0);
            }
        });
        getHistoryBattle();
    }

    public void getHistoryBattle() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The body is a JSON object with one key, for example {"page":2} on the second request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<List<HistoryBattleBean>>(this) {
            @Override
            public void onResult(List<HistoryBattleBean> data) {
                // Cleared first, so an empty answer releases the guard while hasMore blocks later
                // calls.
                loading = false;
                if (data == null || data.size() == 0) {
                    hasMore = false;
                    return;
                }
                historyList.addAll(data);
                page++;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(Throwable e, int code) {
                // page stays as it was, so the next scroll to the end asks for the same page
                // again.
                super.onResultError(e, code);
                loading = false;
            }
        }.processResult(apiManager.getHistoryBattleList(requestBody));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        finish();
    }
}
