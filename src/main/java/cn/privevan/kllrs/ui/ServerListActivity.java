/*
 * Shows a two-column grid of servers parsed from the launching intent, the user's avatar, nickname
 * and level, and a shortcut to the user's last server. onCreate binds views and runs initView,
 * which wires the adapter and header and ends with setData. Picking a grid item or the shortcut
 * both go through selectServer, which hands the server back to the caller.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.ServerListAdapter;
import cn.privevan.kllrs.bean.ServerBean;
import cn.privevan.kllrs.utils.GameResultUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.RoundImgView;
import cn.privevan.kllrs.view.ViewListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ServerListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_last_server)
    TextView tvLastServer;
    @Bind(R.id.rv_server)
    RecyclerView rvServer;
    private GridLayoutManager layoutManager;
    private ServerListAdapter adapter;
    private List<ServerBean> serverBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {
        layoutManager = new GridLayoutManager(this, 2);
        adapter = new ServerListAdapter(this, serverBeanList);
        adapter.setOnSelectServerListener(new ServerListAdapter.OnSelectServerListener() {
            @Override
            public void onSelectServer(ServerBean serverBean) {
                selectServer(serverBean);
            }
        });
        rvServer.setLayoutManager(layoutManager);
        rvServer.setAdapter(adapter);

        // Only the grade text uses this asset font, and createFromAsset throws if the asset cannot
        // be found.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/" + "HYQuHeiW.ttf");
        tvGrade.setTypeface(fontFace);

        // userInfo comes from the base class; when it is null, the header keeps its layout
        // defaults and setData finds no last server.
        if (userInfo != null){
            Glide.with(this).load(userInfo.getHeader())
                    .centerCrop()
                    .placeholder(R.mipmap.avatar_example2)
                    .into(ivAvatar);
            tvNick.setText(userInfo.getNickname());
            // The level text is the number, a fixed suffix, then the name GameResultUtil gives for
            // that level.
            tvGrade.setText(userInfo.getLevel() + "级" + new GameResultUtil().getUserLevelnameByLevel(userInfo.getLevel()));
        }

        setData();
    }

    /**
     * Expects the "serverList" extra to hold a JSON array of ServerBean; parsed items are appended
     * to whatever the list already holds.
     */
    public void setData() {
        serverBeanList.addAll((ArrayList<ServerBean>) new Gson().fromJson(getIntent().getStringExtra("serverList"), new TypeToken<ArrayList<ServerBean>>() {
        }.getType()));
        adapter.notifyDataSetChanged();

        // Each server whose id equals the user's server_id sets the shortcut, so with duplicate
        // ids the last match wins. The new listener replaces the debouncing one ButterKnife
        // attached, so a tap then selects the server instead of reaching onClick.
        for (final ServerBean serverBean : serverBeanList) {
            if (userInfo != null && serverBean.getId() == userInfo.getServer_id()) {
                tvLastServer.setText(serverBean.getName());
                tvLastServer.setOnClickListener(new ViewListener(){
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        selectServer(serverBean);
                    }
                });
            }
        }
    }

    /**
     * The caller reads the chosen server back as JSON from the "selectServer" extra, with
     * RESULT_OK.
     */
    public void selectServer(ServerBean serverBean){
        Intent intent = new Intent();
        intent.putExtra("selectServer", new Gson().toJson(serverBean));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_last_server})
    @Override
    public void onClick(View v) {
        // The back icon finishes without a sound. A tap on tv_last_server that still reaches here
        // only plays the sound, since the switch has no case for it.
        if (v.getId() != R.id.iv_back){
            SoundPlayerUtil.getInstance(this).playClickSound();
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
