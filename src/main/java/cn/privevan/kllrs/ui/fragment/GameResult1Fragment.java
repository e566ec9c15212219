/*
 * Shows the end-of-game lineup as two four-column grids split by team, relative to the current
 * player. initView connects both grids to adapters built over this fragment's two lists. It then
 * parses the "roomData" argument as JSON into RoomInfoBean, numbers every seat and finds the
 * player flagged as me. The top grid gets that player's side, the bottom grid gets the other side,
 * and the winner decides the bottom title image. When the argument is null or empty nothing is
 * filled, and both grids stay blank.
 */
package cn.privevan.kllrs.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.GameResultGridAdapter;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameResult1Fragment extends Fragment {


    @Bind(R.id.rv_top)
    RecyclerView rvTop;
    @Bind(R.id.iv_bottom_title)
    ImageView ivBottomTitle;
    @Bind(R.id.rv_bottom)
    RecyclerView rvBottom;
    /**
     * The adapters are built over these lists; initView refills them and then notifies both
     * adapters.
     */
    private List<PlayerBean> playerBeanList1 = new ArrayList<PlayerBean>();
    private List<PlayerBean> playerBeanList2 = new ArrayList<PlayerBean>();
    private GridLayoutManager gridLayoutManager1;
    private GridLayoutManager gridLayoutManager2;
    private GameResultGridAdapter gridAdapter1;
    private GameResultGridAdapter gridAdapter2;
    private RoomInfoBean roomInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game_result1, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }


    public void initView() {
        gridLayoutManager1 = new GridLayoutManager(getContext(), 4);
        gridLayoutManager2 = new GridLayoutManager(getContext(), 4);
        gridAdapter1 = new GameResultGridAdapter(getActivity(), playerBeanList1);
        gridAdapter2 = new GameResultGridAdapter(getActivity(), playerBeanList2);
        rvTop.setLayoutManager(gridLayoutManager1);
        rvTop.setAdapter(gridAdapter1);
        rvBottom.setLayoutManager(gridLayoutManager2);
        rvBottom.setAdapter(gridAdapter2);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        String roomData = getArguments().getString("roomData");
        if (roomData != null && !"".equals(roomData)) {
            roomInfoBean = new Gson().fromJson(roomData, RoomInfoBean.class);
            PlayerBean mePlayer = getMePlayer(roomInfoBean.getPlayers());
            // Seats follow list order, so the third player in the JSON gets seat 3. Numbering
            // happens before the split, so each grid keeps the original seat numbers.
            for (int i = 0; i < roomInfoBean.getPlayers().size(); i++) {
                roomInfoBean.getPlayers().get(i).setSeatNum(i + 1);
            }
            playerBeanList1.clear();
            playerBeanList2.clear();
            // The top grid holds the current player's team. If me is "langren", the "langren"
            // players go to list1 and the rest to list2; otherwise the two lists swap roles.
            if ("langren".equals(mePlayer.getType())) {
                // The bottom image describes the bottom grid's team, which here is the
                // non-"langren" side, so a "langren" win shows the lose image.
                if ("langren".equals(roomInfoBean.getData().getWinner())) {
                    //lose
                    ivBottomTitle.setImageResource(R.mipmap.good_lose_bottom);
                } else {
                    //win
                    ivBottomTitle.setImageResource(R.mipmap.good_win_bottom);
                }
                for (PlayerBean playerBean : roomInfoBean.getPlayers()) {
                    if ("langren".equals(playerBean.getType()))
                        playerBeanList1.add(playerBean);
                    else
                        playerBeanList2.add(playerBean);
                }
                gridAdapter1.notifyDataSetChanged();
                gridAdapter2.notifyDataSetChanged();
            } else {
                // Here the bottom grid holds the "langren" players, so their win shows the win
                // image.
                if ("langren".equals(roomInfoBean.getData().getWinner())) {
                    //win
                    ivBottomTitle.setImageResource(R.mipmap.wolf_win_bottom);
                } else {
                    //lose
                    ivBottomTitle.setImageResource(R.mipmap.wolf_lose_bottom);
                }
                for (PlayerBean playerBean : roomInfoBean.getPlayers()) {
                    if ("langren".equals(playerBean.getType()))
                        playerBeanList2.add(playerBean);
                    else
                        playerBeanList1.add(playerBean);
                }
                gridAdapter1.notifyDataSetChanged();
                gridAdapter2.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Linear scan that returns the first player whose isIs_me flag is set, or null if no player
     * has it.
     */
    public PlayerBean getMePlayer(List<PlayerBean> list) {
        for (PlayerBean playerBean : list) {
            if (playerBean.isIs_me())
                return playerBean;
        }
        return null;
    }


}
