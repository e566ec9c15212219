/*
 * Lists score entries for a game result, each entry a map holding an "id" and a "count". Binding
 * asks GameResultUtil for the id's label and per-unit score. It shows them as label X count and
 * shows the total as + score times count. The row then slides in with a delay that grows with its
 * position.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.MyLayoutAnimationHelper;

import java.util.List;
import java.util.Map;

public class GameResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private int lastPosion = -1;
    private Context context;
    private List<Map<String, Integer>> list;
    private int page;
    private GameResultUtil gameResultUtil;

    public GameResultListAdapter(Context context, List<Map<String, Integer>> list, int page) {
        this.context = context;
        this.list = list;
        this.page = page;
        gameResultUtil = new GameResultUtil();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_result2_list, viewGroup, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultViewHolder = (ResultViewHolder)holder;
        // Both keys must be present. Map.get returns null for a missing key, and unboxing that
        // null to int throws NullPointerException.
        int id = list.get(position).get("id");
        int count = list.get(position).get("count");
        resultViewHolder.text.setText(gameResultUtil.getScoreStrById(id) + "X" + count);
        // For example, an id scoring 3 with count 2 shows "+6".
        resultViewHolder.scoreAdd.setText("+"+gameResultUtil.getScoreById(id)*count);

        Animation anim = MyLayoutAnimationHelper.getAnimationSetFromRight();
        // Each row starts 500 ms after the one before it, so position 0 starts at once and
        // position 2 starts after 1000 ms. The animation runs again whenever a row is rebound.
        anim.setStartOffset(position * 500);
        resultViewHolder.itemView.startAnimation(anim);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.scoreAdd)
        TextView scoreAdd;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
