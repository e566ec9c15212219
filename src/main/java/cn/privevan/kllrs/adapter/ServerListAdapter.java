/*
 * Shows a list of ServerBean rows in a RecyclerView. Each row has the server's name, a state image
 * chosen by comparing that server's count with the counts of all servers, and, when the server has
 * a user, that user's nickname and level. Tapping a row passes its ServerBean to the
 * OnSelectServerListener set through setOnSelectServerListener.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ServerBean;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.view.ViewListener;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ServerBean> serverList;
    private OnSelectServerListener listener;
    GameResultUtil gameResultUtil = new GameResultUtil();

    public ServerListAdapter(Context context, List<ServerBean> serverList) {
        this.context = context;
        this.serverList = serverList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_server_list, parent, false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServerBean serverItem = serverList.get(position);
        ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
        serverViewHolder.tvServerName.setText(serverItem.getName());
        // The total is recomputed over the whole list on every bind, so the image always reflects
        // the current counts. For counts 10, 20 and 30 the sum is 60 and the size is 3: 20 × 3 =
        // 60 ≤ 60 picks wenzi_liuchang, and 30 × 3 = 90 > 60 picks wenzi_baoman. Multiplying by
        // the size avoids integer division.
        int sum = 0;
        for (ServerBean server : serverList) {
            sum = sum + server.getCount();
        }
        // A server whose count is above the average over all servers shows the full image.
        if (serverItem.getCount() * serverList.size() <= sum) {
            serverViewHolder.ivServerState.setImageResource(R.mipmap.wenzi_liuchang);
        } else {
            serverViewHolder.ivServerState.setImageResource(R.mipmap.wenzi_baoman);
        }
        if (serverItem.isHas_user()) {
            serverViewHolder.tvLastPerson.setVisibility(View.VISIBLE);
            // Text is "ID:", the nickname, a space, the name GameResultUtil gives the level, then
            // the level number followed by 级.
            serverViewHolder.tvLastPerson.setText("ID:" + serverItem.getNickname() + " " + gameResultUtil.getUserLevelnameByLevel(serverItem.getLevel()) + serverItem.getLevel() + "级");
        } else {
            serverViewHolder.tvLastPerson.setVisibility(View.GONE);
        }
        // The click calls listener without a null check, so setOnSelectServerListener must run
        // before any row can be tapped. serverItem is final so the anonymous listener can capture
        // this row's bean.
        serverViewHolder.itemView.setOnClickListener(new ViewListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                listener.onSelectServer(serverItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serverList.size();
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_server_name)
        TextView tvServerName;
        @Bind(R.id.iv_server_state)
        ImageView ivServerState;
        @Bind(R.id.tv_last_person)
        TextView tvLastPerson;

        public ServerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnSelectServerListener(OnSelectServerListener listener) {
        this.listener = listener;
    }

    public interface OnSelectServerListener {
        void onSelectServer(ServerBean serverBean);
    }
}
