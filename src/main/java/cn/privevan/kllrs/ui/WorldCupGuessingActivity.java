/*
 * Shows a grid of country flags for a champion guess, with a line stating the guess saved so far.
 * initView builds two parallel lists, display names and flag names, and hands both to the adapter.
 * It also reads the index stored under "select_index" to fill the result text. The adapter's
 * listener re-reads that index after a pick and redraws the grid. onClick only handles the back
 * image, which closes the activity.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.WorldCupGuessAdapter;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 世界杯竞猜活动页
 */

public class WorldCupGuessingActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_guess_top)
    ImageView ivGuessTop;
    @Bind(R.id.tv_select_team)
    TextView tvSelectTeam;
    @Bind(R.id.rl_select_team)
    RelativeLayout rlSelectTeam;
    @Bind(R.id.guess_gridView)
    GridView guessGridView;
    public ArrayList<String> countryNameList;
    public ArrayList<String> countryFlagNameList;

    public WorldCupGuessAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worldcupguessing);
        // Binding must come before initView, which uses guessGridView and tvSelectTeam.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Entry i here and entry i of countryFlagNameList describe the same team, so both lists
        // must keep the same order and length (32 each).
        countryNameList = new ArrayList<>(Arrays.asList("俄罗斯","沙特阿拉伯", "埃及", "乌拉圭", "葡萄牙", "西班牙", "摩洛哥",
                "伊朗", "法国", "澳大利亚", "秘鲁", "丹麦", "阿根廷", "冰岛", "克罗地亚", "尼日利亚", "巴西", "瑞士", "哥斯达黎加", "塞尔维亚", "德国", "墨西哥", "瑞典", "韩国",
                "比利时", "巴拿马", "突尼斯", "英格兰", "波兰", "塞内加尔", "哥伦比亚","日本"));

        countryFlagNameList=new ArrayList<>(Arrays.asList("eluosi","shate", "aiji", "wulagui", "putaoya", "xibanya", "moluoge",
                "yilang", "faguo", "aodaliya", "bilu", "danmai", "agenting", "bingdao", "keluodiya", "niriliya", "baxi", "ruishi",
                "gesidalijia", "saierweiya", "deguo", "moxige", "ruidian", "hanguo", "bilishi", "banama", "tunisi", "yingelan", "bolan",
                "saineijiaer", "gelunbiya","riben"));

        adapter = new WorldCupGuessAdapter(this, countryNameList, countryFlagNameList);

        guessGridView.setAdapter(adapter);

        // -1 is the default returned when nothing is stored, meaning no guess yet. Any other value
        // is used directly as an index into countryNameList, so it must lie in 0..31 or get throws
        // IndexOutOfBoundsException.
        int selectIndex = SharedPreferenceUtil.getSharedIntData(this, "select_index", -1);
        if (selectIndex == -1) {
            tvSelectTeam.setText("冠军竞猜结果:暂未竞猜(点击相应国旗竞猜)");
        } else {
            tvSelectTeam.setText("冠军竞猜结果:" + countryNameList.get(selectIndex) + "(奖品将通过邮箱发放)");
        }

        //设置监听
        adapter.setSelectedCountryListener(new WorldCupGuessAdapter.selectedCountryListener() {
            @Override
            public void selectedCountry() {
                //点击后的状态变化
                int selectIndex = SharedPreferenceUtil.getSharedIntData(WorldCupGuessingActivity.this, "select_index", -1);
                tvSelectTeam.setText("冠军竞猜结果:" + countryNameList.get(selectIndex) + "(奖品将通过邮箱发放)");

                // Redraws every cell so the grid can reflect the newly stored pick.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        // Only iv_back is routed here, so any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
