/*
 * Lists the scoring items of a finished game as rows that slide in one after another. onCreateView
 * binds the views and runs initView, which reads the "roomData" argument and copies the room's
 * bt_integrators entries into mapList. It then either starts the row chain at index 0 or shows the
 * no-result label, and applies an asset font to that label. addItemView builds one row per entry
 * from its "id" and "count" through GameResultUtil, keeps the scroll view at the bottom, and
 * starts the next row when its own animation ends.
 */
package cn.privevan.kllrs.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GameResultListAdapter;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.MyLayoutAnimationHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameResult2Fragment extends Fragment {

    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.ll_data1)
    LinearLayout llData1;
    @Bind(R.id.sv_data1)
    ScrollView svData1;
    @Bind(R.id.tv_no_result)
    TextView tvNoResult;
    private LinearLayoutManager layoutManager1;
    private GameResultListAdapter adapter1;
    private RoomInfoBean roomInfoBean;

    private List<Map<String, Integer>> mapList = new ArrayList<Map<String, Integer>>();
    private GameResultUtil gameResultUtil = new GameResultUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game_result2, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    public void initView() {
        initData();
        Typeface fontTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQuHeiW.ttf");
        tvNoResult.setTypeface(fontTypeFace);
    }

    public void initData() {
        String roomData = getArguments().getString("roomData");
        // Without room data neither branch runs, so the label keeps the visibility set in its
        // layout.
        if (roomData != null && !"".equals(roomData)) {
            roomInfoBean = new Gson().fromJson(roomData, RoomInfoBean.class);
            // Cleared first so that entries from an earlier parse are not carried over.
            mapList.clear();
            // A null list in the JSON is handled like an empty one and leads to the no-result
            // label.
            if (roomInfoBean.getBt_integrators() != null)
                mapList.addAll(roomInfoBean.getBt_integrators());
            if (mapList.size() > 0) {
                addItemView(0);
                tvNoResult.setVisibility(View.GONE);
            } else {
                tvNoResult.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // Adds result rows one by one; each row's animation end triggers the next row
    public void addItemView(final int position) {
        if (position < mapList.size()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_result2_list, null, false);
            // Each entry must hold "id" and "count", and both are unboxed to int.
            int id = mapList.get(position).get("id");
            int count = mapList.get(position).get("count");
            TextView tvContext = (TextView) view.findViewById(R.id.text);
            TextView tvScore = (TextView) view.findViewById(R.id.scoreAdd);
            tvContext.setText(gameResultUtil.getScoreStrById(id) + "X" + count);
            // Score is the per-item score times the count; for example, a score of 5 with a count
            // of 3 shows "+15".
            tvScore.setText("+" + gameResultUtil.getScoreById(id) * count);
            llData1.addView(view);

            // Posted so the measurement runs after the new row has been laid out; read right away,
            // the container height would not yet include that row.
            new Handler().post(new Runnable() {
                public void run() {
                    // Content height minus viewport height is how far to scroll to show the last
                    // row; for example, 900 - 600 = 300. A result of zero or less means everything
                    // already fits.
                    int offset = llData1.getMeasuredHeight() - svData1.getHeight();
                    if (offset > 0) {
                        svData1.scrollTo(0, offset);
                    }
                }
            });
            Animation animation = MyLayoutAnimationHelper.getAnimationSetFromRight();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chaining here makes the rows appear strictly one at a time, and the
                    // recursion stops once position reaches mapList.size().
                    addItemView(position + 1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }

    }

}
