/*
 * Shows a list of countries for a champion guess and lets the user submit one pick. The
 * constructor restores the saved pick index from shared preferences and gets the API client.
 * getView inflates or reuses a row, dims every row except the picked one, and fills the flag and
 * name by position. Tapping a row with no saved pick asks for confirmation and then posts the
 * position as the id. On success it saves the index, updates selectIndex, notifies the listener
 * and shows a toast. With a pick already saved, the tap only shows an already-guessed toast. The
 * name and image lists are read with the same index.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorldCupGuessAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> countryNameList;
    public ArrayList<String> countryImageNameList;
    /**
     * -1 means no pick yet; any other value is the row position of the chosen country, mirroring
     * the "select_index" preference.
     */
    public int selectIndex = -1;

    /**
     * Invoked after a successful submit without a null check, so it has to be set through
     * setSelectedCountryListener before the user can confirm a pick.
     */
    public selectedCountryListener selectedCountryListener;
    public ApiManager apiManager;

    public WorldCupGuessAdapter(Context context, ArrayList<String> countryNameList, ArrayList<String> countryImageNameList) {
        this.context = context;
        this.countryNameList = countryNameList;
        this.countryImageNameList = countryImageNameList;
        // Restoring the saved index here keeps the dimming correct when the list is rebuilt after
        // a restart.
        selectIndex = SharedPreferenceUtil.getSharedIntData(context, "select_index", -1);
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
    }

    @Override
    public int getCount() {
        // The count comes from the name list only, so the image list needs at least as many
        // entries or getView will fail at the extra positions.
        return countryNameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a country, so callers get an Integer, not data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CountryItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_worldcup_guess, null);
            viewHolder = new CountryItemViewHolder(convertView);
            // The holder is stored as the tag so a recycled row can skip the view lookups on later
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountryItemViewHolder) convertView.getTag();
        }
        // 设置未选中、选中时外观
        if (selectIndex == -1) {
            viewHolder.rlRoot.setAlpha(1.0f);
        } else {
            // Alpha is set on every branch because a recycled row keeps the previous row's alpha.
            // Example: with selectIndex 2, row 2 stays at 1.0 and rows 0, 1 and 3 get 0.4.
            if (selectIndex == position) {
                viewHolder.rlRoot.setAlpha(1.0f);
            } else {
                viewHolder.rlRoot.setAlpha(0.4f);
            }
        }
        // The image list holds drawable names, which ResourceUtil resolves to resource ids at bind
        // time.
        viewHolder.ivCountry.setImageResource(ResourceUtil.getDrawableResId(context, countryImageNameList.get(position)));
        viewHolder.tvCountry.setText(countryNameList.get(position));
        // A new listener is attached on every bind so that it captures this row's current
        // position, not the one a recycled view was first made for.
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the preference afresh instead of selectIndex, so a pick saved elsewhere
                // under the same key also blocks a second guess.
                if (SharedPreferenceUtil.getSharedIntData(context, "select_index", -1) == -1) {// 未选择国家
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("冠军竞猜");
                    builder.setMessage("确定选择" + countryNameList.get(position) + "为本届世界杯冠军吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Map<String, Integer> paramsMap = new HashMap<String, Integer>();
                            // The id sent is the list position. Reordering the lists therefore
                            // changes which id a row submits.
                            paramsMap.put("id", position);
                            // For position 3 the body is the JSON text {"id":3}.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsMap));
                            new TestResponseProcess3<String>() {
                                @Override
                                public void onResult(String s) {
                                    // The pick is stored only inside onResult, so after a failed
                                    // request no index is saved and the user can tap again.
                                    SharedPreferenceUtil.setSharedIntData(context, "select_index", position);
                                    selectIndex = position;
                                    selectedCountryListener.selectedCountry();
                                    ShowToast.shortTime("竞猜成功,开奖后奖品将通过系统邮箱发放,请注意查收", MyToast.ToastType.SUCCESS);
                                }

                                @Override
                                public void onResultError(Throwable e, int errorCode) {
                                    // Leaves error handling to the base class; nothing is saved or
                                    // changed here.
                                    super.onResultError(e, errorCode);
                                }
                            }.processResult(apiManager.commitSelectCountry(requestBody));

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    ShowToast.shortTime("您已竞猜过了,等待开奖", MyToast.ToastType.ERROR);
                }
            }
        });
        return convertView;
    }

    static class CountryItemViewHolder {
        @Bind(R.id.iv_country)
        ImageView ivCountry;
        @Bind(R.id.tv_country)
        TextView tvCountry;
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;

        public CountryItemViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Lets the hosting screen react once a pick has been accepted by the server.
     */
    public interface selectedCountryListener{
        void selectedCountry();
    }

    public void setSelectedCountryListener(WorldCupGuessAdapter.selectedCountryListener listener){
        selectedCountryListener = listener;
    }
}
