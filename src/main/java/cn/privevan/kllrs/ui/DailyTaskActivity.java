/*
 * Lists the daily tasks passed in as JSON through the "dailyTask" extra and lets the user claim a
 * finished one. Claiming calls finishTask on the server, then replaces the list with the returned
 * tasks and shows a prize dialog for the claimed task. Last, it refreshes the cached user so other
 * screens see the new balance.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.DailyTaskAdapter;
import cn.privevan.kllrs.bean.DailyTaskBean;
import cn.privevan.kllrs.bean.PrizeDialogBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.view.GetPrizeDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv_task)
    RecyclerView rvTask;
    private LinearLayoutManager layoutManager;
    private DailyTaskAdapter adapter;
    private List<DailyTaskBean> taskList = new ArrayList<>();
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task);
        ButterKnife.bind(this);

        MobclickAgent.onEvent(this,BuriedointPUtil.每日任务);

        initView();
    }

    public void initView() {
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // Parsing must come before the adapter is built, since taskList is reassigned here to the
        // parsed list.
        String dailyTaskJson = getIntent().getStringExtra("dailyTask");
        if (!"".equals(dailyTaskJson)) {
            Gson gson = new Gson();
            taskList = gson.fromJson(dailyTaskJson,new TypeToken<ArrayList<DailyTaskBean>>() {
            }.getType());
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new DailyTaskAdapter(DailyTaskActivity.this, taskList);
        adapter.setOnFinishListener(new DailyTaskAdapter.OnTaskFinishListener() {
            @Override
            public void onFinish(int taskId) {
                MobclickAgent.onEvent(DailyTaskActivity.this,BuriedointPUtil.每日任务_领取);
                new TestResponseProcess3<List<DailyTaskBean>>(DailyTaskActivity.this) {
                    @Override
                    public void onResult(List<DailyTaskBean> o) {
                        // The list is emptied and refilled in place, not reassigned, so the object
                        // handed to the adapter is the one that changes.
                        taskList.clear();
                        taskList.addAll(o);
                        // Runs after the replacement so the gold amount is read from the server's
                        // current task list.
                        showGetPrizeDialog(taskId);
                        adapter.notifyDataSetChanged();
                        // The empty listener means the only effect is the updated cache and
                        // userInfo fields.
                        refreshUserInfo(new OnUpdateUserListener() {
                            @Override
                            public void onUpdate() {
                            }
                        });
                    }
                }.processResult(apiManager.finishTask(taskId));
            }
        });
        rvTask.setLayoutManager(layoutManager);
        rvTask.setAdapter(adapter);
    }

    /**
     * Looks up the claimed task's gold: for taskId 4 with gold 50 the dialog gets one gold entry
     * of 50, while a gold of 0 or an id not in the list gives a dialog with an empty list.
     */
    private void showGetPrizeDialog(int taskId) {
        List<PrizeDialogBean> list = new ArrayList<PrizeDialogBean>();
        int gold = 0;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskId == taskList.get(i).getId()) {
                gold = taskList.get(i).getGold();
                break;
            }
        }
        if (gold > 0) {
            PrizeDialogBean bean = new PrizeDialogBean();
            bean.setIcon("icon_gold_big");
            bean.setName("金币");
            bean.setCount(gold);
            list.add(bean);
        }
        GetPrizeDialog dialog = new GetPrizeDialog(this, list, new GetPrizeDialog.EnsureOnclickListener() {
            @Override
            public void ensureOnclickListener() {
            }
        });
        dialog.show();
    }

    /**
     * This no-argument overload is the one the binder calls for iv_back.
     */
    @OnClick(R.id.iv_back)
    public void onClick(){
        finish();
    }
}
