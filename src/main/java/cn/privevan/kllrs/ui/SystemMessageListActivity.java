/*
 * Lists system mails page by page in a RecyclerView backed by systemMailBeanList, which the
 * adapter shares. getSystemMailList posts the current page number, appends a non-empty reply and
 * advances page. Scrolling to the last item while idle asks for the next page. Pull-to-refresh
 * resets page to 1 and goes through the handler, which clears the list before fetching again.
 * Opening the screen also removes the stored prize_id_list.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.SystemMessageAdapter;
import cn.privevan.kllrs.bean.SystemMailBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SystemMessageListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    SystemMessageAdapter adapter;
    /**
     * Next page to request, counting from 1. It changes only on a successful non-empty reply or on
     * a refresh.
     */
    int page = 1;
    private ApiManager apiManager;
    /**
     * Shared with the adapter by reference, so it is cleared and appended in place rather than
     * replaced.
     */
    List<SystemMailBean> systemMailBeanList = new ArrayList<>();
    /**
     * Updated from the layout manager on every scroll and read when scrolling stops.
     */
    private int lastVisibleItemPosition;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 100 is the refresh request sent by onRefresh, which has already set page to 1.
            switch (msg.arg1) {
                case 100:
                    systemMailBeanList.clear();
                    // adapter is created in initView during onCreate, so this branch is the usual
                    // one. The other branch only stops the spinner after two seconds.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }
                        }, 2000);
                    }
                    // The first page is fetched after the clear, so old rows never mix with new
                    // ones.
                    getSystemMailList();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        ButterKnife.bind(this);
        // Because the claimed-id record is cleared here, the details screen relies on each mail's
        // hasPrized extra after this list reopens.
        SharedPreferenceUtil.remove(this, "prize_id_list");
        apiManager = HttpUtil.getNewInstance(TIMConstant.BASE_URL).getApiManager();
        initView();
        getSystemMailList();

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more when scrolling stops with the last row visible: with 20 rows, a last
                // visible position of 19 qualifies. An empty list never triggers this, so the
                // first page comes only from onCreate or a refresh.
                if (systemMailBeanList.size() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= systemMailBeanList.size() - 1) {
                    getSystemMailList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.arg1 = 100;
                page = 1;
                handler.sendMessage(message);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new SystemMessageAdapter(systemMailBeanList, this, apiManager);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    public void getSystemMailList() {
        Map<String, Integer> params = new HashMap<String, Integer>();
        params.put("page", page);
        // Captured so that onResult can tell whether page has moved since this request was sent.
        final int requestedPage = page;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<List<SystemMailBean>>() {
            @Override
            public void onResult(List<SystemMailBean> o) {
                // page advances only when the reply has items. An empty reply leaves the list and
                // page unchanged, so the next scroll to the end asks for the same page again. A
                // reply for a page already added, or asked before a refresh, is dropped.
                if (o.size() > 0 && requestedPage == page) {
                    systemMailBeanList.addAll(o);
                    adapter.notifyDataSetChanged();
                    page++;
                }
                // The spinner stops on every reply, including empty or dropped ones.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // A failed request leaves page and the list as they were, so the next scroll or
                // refresh asks for the same page again.
                refreshLayout.setRefreshing(false);
            }
        }.processResult(apiManager.getSystemMailList(requestBody));
    }
}
