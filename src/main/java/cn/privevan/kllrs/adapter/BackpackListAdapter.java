/*
 * Shows a backpack either as gift rows or as privileged-prop rows, picked once by the type passed
 * to the constructor. Gift rows only display icon, name, gold and count. Prop rows compare each
 * item against frg.userInfo's used-props list to show an in-use or unused state, and show days
 * left until the item's validity time. Tapping a prop row sends a wear or cancel request through
 * ApiManager. On success the used-props list is edited in place, the whole list is redrawn and the
 * activity is asked to refresh user info.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.BackpackPrivilegedBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 背包列表
 */
public class BackpackListAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-wide mode values compared against type; any value other than TYPE_GIFT gets the
     * privileged layout and holder.
     */
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_PRIVILEGED = 2;

    private Context context;
    private int type;
    private List<BackpackGiftBean> backpackGiftBeanList;
    private List<BackpackPrivilegedBean> backpackPrivilegedBeanList;
    private BaseActivity frg;
    /**
     * Taken from HttpUtil.getInstance for TIMConstant.BASE_URL and used for both the wear and
     * cancel requests.
     */
    private final ApiManager apiManager;

    public BackpackListAdapter(BaseActivity frg, Context context, int type,
                               List<BackpackGiftBean> backpackGiftBeanList, List<BackpackPrivilegedBean> backpackPrivilegedBeanList) {
        this.type = type;
        this.backpackGiftBeanList = backpackGiftBeanList;
        this.backpackPrivilegedBeanList = backpackPrivilegedBeanList;
        this.context = context;
        this.frg = frg;
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    /**
     * viewType is ignored because every row in one adapter uses the same layout, chosen by
     * this.type. The layout is inflated with no parent, so the parent's layout params are not
     * applied to the root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (this.type == TYPE_GIFT) {
            View view = View.inflate(parent.getContext(), R.layout.item_backpack_gift, null);
            holder = new GiftViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.item_backpack_privileged, null);
            holder = new PrivilegedViewHolder(view);
        }


        return holder;
    }

    /**
     * Overwritten on every privileged bind, so it only holds the most recently bound holder.
     */
    private PrivilegedViewHolder privilegedViewHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each gift row is filled directly from backpackGiftBeanList at the same position.
        if (this.type == TYPE_GIFT) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            Glide.with(context)
                    .load(backpackGiftBeanList.get(position).getIcon())
                    .into(giftViewHolder.ivGiftIcon);
            giftViewHolder.tvGiftName.setText(backpackGiftBeanList.get(position).getName());
            // Appending "" turns the value into text. setText(int) would instead look the number
            // up as a string resource.
            giftViewHolder.tvGoldNum.setText(backpackGiftBeanList.get(position).getGold() + "");
            giftViewHolder.tvCount.setText(backpackGiftBeanList.get(position).getCount() + "");
        } else if (this.type == TYPE_PRIVILEGED) {
            privilegedViewHolder= (PrivilegedViewHolder) holder;
            boolean isProp=false;
            // Marks the item as in use when some used prop has the same id and the same type. Both
            // must match, because ids of different types can be equal.
            for(int index=0;index<frg.userInfo.getUsed_props().size();index++){
                if(frg.userInfo.getUsed_props().get(index).getId()==backpackPrivilegedBeanList.get(position).getId()
                        &&frg.userInfo.getUsed_props().get(index).getType()==backpackPrivilegedBeanList.get(position).getType()){
                    isProp=true;
                    break;
                }

            }
            if(isProp){
                privilegedViewHolder.tvUse.setText("使用中");
                privilegedViewHolder.ivPrivilegedUse.setImageResource(R.mipmap.item_backpack_privileged_use);
            }else{
                privilegedViewHolder.tvUse.setText("未使用");
                privilegedViewHolder.ivPrivilegedUse.setImageResource(R.mipmap.item_backpack_privileged_unuse);
            }
            privilegedViewHolder.tvPrivilegedTime.setText(backpackPrivilegedBeanList.get(position).getValidityTime());
            // validityTime is expected as "yyyy-MM-dd HH:mm:ss". If parsing fails, validityTime
            // stays 0, day comes out negative, and the row gets the red expiring label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long validityTime = 0;
            try {
                validityTime = sdf.parse(backpackPrivilegedBeanList.get(position).getValidityTime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long nowTime = System.currentTimeMillis();
            // Whole days left, truncated toward zero. For example, 2.9 days ahead gives 2, and
            // both 0.5 days ahead and 0.5 days past give 0.
            int day = (int) ((validityTime - nowTime) / (24 * 60 * 60 * 1000));

            // Under one day shows the expiring label in red. One or two days shows the count in
            // red. Three or more shows the count in the muted purple colour.
            if (day < 1) {
                privilegedViewHolder.tvHintDate.setTextColor(Color.RED);
                privilegedViewHolder.tvHintDate.setText("(即将过期)");
            } else if (day < 3) {
                privilegedViewHolder.tvHintDate.setTextColor(Color.RED);
                privilegedViewHolder.tvHintDate.setText("(" + day + "天后过期)");
            } else {
                privilegedViewHolder.tvHintDate.setTextColor(Color.rgb(101, 82, 112));
                privilegedViewHolder.tvHintDate.setText("(" + day + "天后过期)");
            }

            privilegedViewHolder.tvPrivilegedName.setText(backpackPrivilegedBeanList.get(position).getName());
            // This local type is the prop's own category and hides the adapter's type field inside
            // this method.
            final int  type = backpackPrivilegedBeanList.get(position).getType();
            int icon = backpackPrivilegedBeanList.get(position).getIcon();
            // The listener captures position as it was at bind time and reads the bean from the
            // list again when tapped.
            privilegedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In-use state is checked again at tap time because the used-props list may
                    // have changed since this row was bound. An in-use prop is cancelled; any
                    // other prop is worn.
                    boolean isProp=false;
                    for(int index=0;index<frg.userInfo.getUsed_props().size();index++){
                        if(frg.userInfo.getUsed_props().get(index).getId()==backpackPrivilegedBeanList.get(position).getId()
                                &&frg.userInfo.getUsed_props().get(index).getType()== backpackPrivilegedBeanList.get(position).getType()){
                            isProp=true;
                            break;
                        }
                    }
                    if(isProp){
                        cancelPrivilegedData(backpackPrivilegedBeanList.get(position).getType(),backpackPrivilegedBeanList.get(position).getId());
                    }else{
                        initPrivilegedData(backpackPrivilegedBeanList.get(position).getType(),backpackPrivilegedBeanList.get(position).getId());
                    }
                }
            });


            // Builds the resource name from type and icon plus one. For example, type 3 with icon
            // 0 looks up mipmap "icon_3_1". Type 2 looks in drawables instead, and types outside 1
            // to 5 leave the image as it was.
            switch (type){
                case 1:
                    privilegedViewHolder.ivPrivilegedIcon.setImageResource(ResourceUtil.getMipmapResId(context,"icon_1_" + (icon + 1)));
                    break;
                case 2:
                    privilegedViewHolder.ivPrivilegedIcon.setImageResource(ResourceUtil.getDrawableResId(context,"icon_2_" + (icon + 1)));
                    break;
                case 3:
                    privilegedViewHolder.ivPrivilegedIcon.setImageResource(ResourceUtil.getMipmapResId(context,"icon_3_" + (icon + 1)));
                    break;
                case 4:
                    privilegedViewHolder.ivPrivilegedIcon.setImageResource(ResourceUtil.getMipmapResId(context,"icon_4_" + (icon + 1)));
                    break;
                case 5:
                    privilegedViewHolder.ivPrivilegedIcon.setImageResource(ResourceUtil.getMipmapResId(context,"icon_5_" + (icon + 1)));
                    break;
            }


        }


    }

    /**
     * 使用特权道具
     */
    private void initPrivilegedData(final int type,final int id) {
        // Serialized with Gson into a JSON body sent as application/json.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("dress_id", id);

        String jsonStr = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);

        new TestResponseProcess3<String>(){
            @Override
            public void onResult(String o) {
                // When the list is not empty, the first entry of the same type with a different id
                // is replaced by the new prop. The loop stops there, after asking for a redraw.
                if(frg.userInfo.getUsed_props().size()>0){
                    boolean hasop=false;
                    for (int index=0;index<frg.userInfo.getUsed_props().size();index++) {
                        if(frg.userInfo.getUsed_props().get(index).getType()==type){
                            if( frg.userInfo.getUsed_props().get(index).getId()!=id){
                                UserInfo.typeBean typeBean=new UserInfo.typeBean();
                                typeBean.setId(id);
                                typeBean.setType(type);
                                hasop=true;
                                frg.userInfo.getUsed_props().set(index,typeBean);
                                BackpackListAdapter.this.notifyDataSetChanged();
                                break;
                            }

                        }
                    }

                    // No entry was replaced, so the prop is appended instead.
                    if(!hasop){
                        UserInfo.typeBean typeBean=new UserInfo.typeBean();
                        typeBean.setId(id);
                        typeBean.setType(type);
                        frg.userInfo.getUsed_props().add(typeBean);
                        BackpackListAdapter.this.notifyDataSetChanged();
                    }
                }else {
                    UserInfo.typeBean typeBean=new UserInfo.typeBean();
                    typeBean.setId(id);
                    typeBean.setType(type);
                    frg.userInfo.getUsed_props().add(typeBean);
                    BackpackListAdapter.this.notifyDataSetChanged();
                }
                // Asks the activity to reload user info after the local change; the listener does
                // nothing with the result.
                frg.refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // The base handling runs first; a message toast is shown only for error code -1.
                if(errorCode==-1){
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }
            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.wearPackPrivilegedList(requestBody));

    }

    /**
     * 取消使用特权道具
     */
    public void cancelPrivilegedData(final int type,final int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("dress_id", id);

        String jsonStr = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);

        new TestResponseProcess3<String>(){
            @Override
            public void onResult(String o) {
                // Removes only the first entry whose type and id both match, then redraws. If none
                // matches, the list is left alone but user info is still refreshed.
                if(frg.userInfo.getUsed_props().size()>0){
                    for (int index=0;index<frg.userInfo.getUsed_props().size();index++) {
                        if(frg.userInfo.getUsed_props().get(index).getType()==type){
                            if( frg.userInfo.getUsed_props().get(index).getId()==id){
                                frg.userInfo.getUsed_props().remove(index);
                                BackpackListAdapter.this.notifyDataSetChanged();
                                break;
                            }

                        }
                    }
                }
                frg.refreshUserInfo(new BaseActivity.OnUpdateUserListener() {
                    @Override
                    public void onUpdate() {

                    }
                });
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                // As in the wear request, only error code -1 adds a toast.
                if(errorCode==-1){
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }

            }
            @Override
            public void onResultComplete() {
                super.onResultComplete();
            }
        }.processResult(apiManager.cancelDressPackPrivileged(requestBody));

    }


    /**
     * Counts only the list that matches the adapter's mode. The other list is never read here and
     * may be empty.
     */
    @Override
    public int getItemCount() {
        if (this.type == TYPE_GIFT) {
            return backpackGiftBeanList.size();
        } else {
            return backpackPrivilegedBeanList.size();
        }
    }

    /**
     * 礼物ViewHolder
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_gift_icon)
        ImageView ivGiftIcon;
        @Bind(R.id.tv_gift_name)
        TextView tvGiftName;
        @Bind(R.id.tv_gold_num)
        TextView tvGoldNum;
        @Bind(R.id.tv_count)
        TextView tvCount;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 特权道具ViewHolder
     */
    public class PrivilegedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_privileged_icon)
        ImageView ivPrivilegedIcon;
        @Bind(R.id.tv_privileged_name)
        TextView tvPrivilegedName;
        @Bind(R.id.tv_privileged_time)
        TextView tvPrivilegedTime;
        @Bind(R.id.tv_use)
        TextView tvUse;
        @Bind(R.id.iv_privileged_use)
        ImageView ivPrivilegedUse;
        @Bind(R.id.tv_hint_date)
        TextView tvHintDate;


        public PrivilegedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
