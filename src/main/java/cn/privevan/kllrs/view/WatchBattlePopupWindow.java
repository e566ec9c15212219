/*
 * Builds a popup that shows the current user's avatar beside a horizontal strip of entries for the
 * given users. The constructor stores the context, avatar source and user list, then calls init.
 * init inflates the layout, loads the avatar with Glide and attaches an adapter over the list.
 */
package cn.privevan.kllrs.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.WatchBattleAdpter;
import cn.privevan.kllrs.bean.UserInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class WatchBattlePopupWindow extends PopupWindow {
    private RecyclerView rvWatchBattle;
    private ImageView ivMine;
    private List<UserInfo> userInfoList;
    private String mineHeader;
    private Context context;
    public WatchBattlePopupWindow(Context context,String header,List<UserInfo> userInfoList){
        super(context);
        this.context = context;
        this.mineHeader = header;
        this.userInfoList = userInfoList;
        // init reads the context, avatar and list, so it runs only after they are assigned.
        init();
    }

    public void init(){
        LayoutInflater layoutInflater =
                (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout parameters of the root view in the XML are not applied.
        View watch_battle = layoutInflater.inflate(R.layout.watch_battle,null);
        setContentView(watch_battle);
        ivMine = (ImageView) watch_battle.findViewById(R.id.iv_mine);
        rvWatchBattle = (RecyclerView) watch_battle.findViewById(R.id.watch_battle_recyclerview);
        // avatar_example2 shows until the image loads, and the image is cropped to fill ivMine.
        Glide.with(context)
                .load(mineHeader)
                .placeholder(R.mipmap.avatar_example2)
                .centerCrop()
                .into(ivMine);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWatchBattle.setLayoutManager(linearLayoutManager);

        // The adapter is kept only by the RecyclerView, and its entries come from the list given
        // to the constructor.
        WatchBattleAdpter watchBattleAdpter = new WatchBattleAdpter(context,userInfoList);
        rvWatchBattle.setAdapter(watchBattleAdpter);
    }
}
