/*
 * Shows a list of system mails in a RecyclerView, one row per SystemMailBean. Each row shows the
 * title, a relative send time and read or unread icons. A long press asks for confirmation and
 * then calls deleteMail. On success the mail is removed from the list and the list is redrawn. A
 * tap marks the row read on screen, reports it through hadReadMail, and opens
 * SystemMessageDetailsActivity with the mail's fields as extras. The list passed to the
 * constructor is the one this adapter reads and removes from, so the caller shares it.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.SystemMailBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.SystemMessageDetailsActivity;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.ViewListener;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default list with the caller's list. Deletions therefore
     * change the caller's list too.
     */
    List<SystemMailBean> systemMailBeanList = new ArrayList<>();
    Context context;
    ApiManager apiManager;
    LayoutInflater layoutInflater;
    private SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The mail timestamp must match this pattern. Otherwise parsing fails and the row's time text
     * is not set.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SystemMessageAdapter(List<SystemMailBean> systemMailBeanList, Context context, ApiManager apiManager){
        this.systemMailBeanList = systemMailBeanList;
        this.context = context;
        this.apiManager = apiManager;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new VHItem(layoutInflater.inflate(R.layout.adapter_system_message,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bean and its id are captured as finals so the click and long-click listeners below
        // act on this row's mail even after the holder is recycled.
        final SystemMailBean systemMailItem = systemMailBeanList.get(position);
        final int systemMailId = systemMailItem.getId();
        // The red dot and the unread mailbox show together when the mail is unread. Otherwise only
        // the read mailbox shows. All three are set in both branches so a recycled holder never
        // keeps the previous row's state.
        if (systemMailItem.isIs_read() == false) {
            ((VHItem) holder).ivRed.setVisibility(View.VISIBLE);
            ((VHItem) holder).ivHasReadMailBox.setVisibility(View.GONE);
            ((VHItem) holder).ivUnReadMailBox.setVisibility(View.VISIBLE);
        } else {
            ((VHItem) holder).ivRed.setVisibility(View.GONE);
            ((VHItem) holder).ivHasReadMailBox.setVisibility(View.VISIBLE);
            ((VHItem) holder).ivUnReadMailBox.setVisibility(View.GONE);
        }
        String mailTitle = systemMailItem.getTitle();
        ((VHItem) holder).text.setText(mailTitle);
        ((VHItem) holder).rootView.setLongClickable(true);
        ((VHItem) holder).rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is built on each long press with the adapter's context, so that
                // context must be one that can host a dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定删除此邮件吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The body is the JSON object {"mailids":[id]} holding only this row's
                        // mail id.
                        List<Integer> mailIdsList = new ArrayList<>();
                        mailIdsList.add(systemMailId);
                        Map<String, List<Integer>> params = new HashMap<>();
                        params.put("mailids", mailIdsList);
                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json;charset=UTF-8"),
                                new Gson().toJson(params)
                        );
                        new TestResponseProcess3<String>(){
                            @Override
                            public void onResult(String o) {
                                ShowToast.shortTime("删除成功",MyToast.ToastType.SUCCESS);
                                // The item is removed by object rather than by position, so the
                                // removal still works if positions shifted while the request was
                                // pending.
                                systemMailBeanList.remove(systemMailItem);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onResultError(Throwable e, int errorCode) {
                                // On failure the row stays in the list and only a toast is shown.
                                ShowToast.shortTime("删除失败",MyToast.ToastType.ERROR);
                            }
                        }.processResult(apiManager.deleteMail(body));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning true consumes the long press.
                return true;
            }
        });

        long time = 0;
        try {
            // The parsed time is in epoch milliseconds and is formatted by setTime. If
            // ParseException is thrown, the time view keeps whatever text it had.
            time = formatter.parse(systemMailItem.getTimestamp()).getTime();
            ((VHItem)holder).time.setText(setTime(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ((VHItem) holder).rootView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                ((VHItem) holder).ivRed.setVisibility(View.GONE);
                ((VHItem) holder).ivHasReadMailBox.setVisibility(View.VISIBLE);
                ((VHItem)holder).ivUnReadMailBox.setVisibility(View.GONE);

                // An int array serialises to the same {"mailids":[id]} shape as the list used for
                // deletion.
                Map<String, int [] > params = new HashMap<>();
                params.put("mailids", new int[]{systemMailId});
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        new Gson().toJson(params)
                );
                // The read-report result is ignored. The icons were already switched above and the
                // detail screen opens whatever the request does.
                new TestResponseProcess3<String>(){
                    @Override
                    public void onResult(String o) {

                    }

                }.processResult(apiManager.hadReadMail(body));
                Intent intent = new Intent(context, SystemMessageDetailsActivity.class);
                // The whole bean is sent as JSON, and several of its fields are also sent as
                // separate extras.
                intent.putExtra("mailItem", new Gson().toJson(systemMailItem));
                intent.putExtra("time", systemMailItem.getTimestamp());
                intent.putExtra("content", systemMailItem.getContent());
                intent.putExtra("hasPrized", systemMailItem.getIs_prize());
                intent.putExtra("getPrizeId", systemMailItem.getId());
                intent.putExtra("title", systemMailItem.getTitle());
                intent.putExtra("type", systemMailItem.getType());
                // A null prize list counts as zero prizes.
                int giftCount = systemMailItem.getGift_prize() == null ? 0 : systemMailItem.getGift_prize().size();
                int popCount = systemMailItem.getDress_prize() == null ? 0 : systemMailItem.getDress_prize().size();
                if(giftCount == 0 && popCount == 0) {
                    intent.putExtra("normalMail", 1);  //normalMail有奖品为2，没有为1
                }else{
                    intent.putExtra("normalMail", 2);
                    // Gift and dress counts are only added when at least one of them is non-zero.
                    intent.putExtra("giftCount", giftCount);
                    intent.putExtra("popCount", popCount);
                }

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The size of the shared list, which shrinks after each successful delete.
        return systemMailBeanList.size();
    }

    /**
     * Row holder whose fields are filled by the matching ViewBinder when ButterKnife.bind runs in
     * the constructor.
     */
    class VHItem extends RecyclerView.ViewHolder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.rootView)
        RelativeLayout rootView;
        @Bind(R.id.iv_red)
        ImageView ivRed;
        @Bind(R.id.iv_unread)
        ImageView ivUnReadMailBox;
        @Bind(R.id.iv_hasread)
        ImageView ivHasReadMailBox;

        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Formats an epoch-millisecond time relative to now. If less than a day has passed, it shows
     * HH:mm. If less than seven days have passed, it shows whole days followed by 天前. Otherwise it
     * shows yyyy/MM/dd. For example, 3.5 days ago is 302,400,000 ms, which gives 3天前. A time in
     * the future gives a negative difference and so shows as HH:mm.
     */
    public String setTime(long timestampe){
        long time = new Date().getTime()-timestampe;
        String timeString = "";
        // 1000*60*60*24 is 86,400,000 and the seven-day bound is 604,800,000. Both fit in an int
        // before being compared with the long.
        if(time < 1000*60*60*24){
            timeString = sdf1.format(new Date(timestampe));
        }else if(time < 1000*60*60*24*7){
            // Integer division rounds down, so 1.9 days shows as 1天前.
            timeString = time/(1000*60*60*24)+"天前";
        }else {
            timeString = sdf2.format(new Date(timestampe));
        }
        return timeString;
    }
}
