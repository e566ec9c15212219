/*
 * Shows a dialog that reports one round's outcome: the wolves' kill, a day vote, or a sheriff
 * election, chosen by the type given to the constructor. onCreate sets the layout, binds the views
 * and runs initView, which sets the title and attaches a vertical list over voteResult.
 * setVoteResult therefore needs the dialog already created. It picks the hint and seat text from
 * the round's data and marks losing items dead, then refills voteResult and refreshes the adapter.
 * Back presses do not close the dialog; the confirm button dismisses it.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.VoteResultAdapter;
import cn.privevan.kllrs.bean.PlayerBean;
import cn.privevan.kllrs.bean.RoomInfoBean;
import cn.privevan.kllrs.bean.VoteItem;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 投票结果Dialog
 */
public class VoteResultDialog extends Dialog {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_result_num)
    TextView tvResultNum;
    @Bind(R.id.rl_result)
    RecyclerView rlResult;
    @Bind(R.id.btn_sure)
    ImageView btnSure;

    private LinearLayoutManager layoutManager;
    private VoteResultAdapter voteResultAdapter;
    /**
     * setVoteResult clears and refills this same list object, the one handed to the adapter in
     * initView, and then notifies the adapter.
     */
    private List<VoteItem> voteResult = new ArrayList<>();
    //进行的类型 1: 狼刀 2.投票 3.竞选票
    private int type;
    /**
     * Any other type value leaves the title unset, and setVoteResult then only refreshes the list.
     */
    public static final int TYPE_WOLF = 1;
    public static final int TYPE_VOTE = 2;
    public static final int TYPE_JINGXUAN = 3;

    private Context context;
    // 警长座位号，0表示没有警长
    private int jingzhangSeat = 0;
    /**
     * Must be set before a TYPE_VOTE result with a single loser, since that case plays a sound
     * through it.
     */
    private SoundPlayerUtil soundPlayerUtil;

    public VoteResultDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;

    }

    public VoteResultDialog(Context context, int type) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vote_result);
        // Must follow setContentView so the binder can find the layout's views; the @Bind fields
        // are null until then.
        ButterKnife.bind(this);
        initView();
        // Back-button cancel is off, so only dismiss closes the dialog.
        setCancelable(false);

    }

    public void initView() {

        if (type == TYPE_WOLF) {
            tvTitle.setText("指杀结果");
        } else if (type == TYPE_VOTE) {
            tvTitle.setText("投票结果");
        } else if (type == TYPE_JINGXUAN) {
            tvTitle.setText("竞选结果");
        }

        // Vertical and not reversed, so rows appear in the order of voteResult.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        voteResultAdapter = new VoteResultAdapter(context, voteResult);
        rlResult.setLayoutManager(layoutManager);
        rlResult.setAdapter(voteResultAdapter);
    }

    public void setSoundPlayerUtil(SoundPlayerUtil soundPlayerUtil){
        this.soundPlayerUtil = soundPlayerUtil;
    }

    /**
     * Shows time as given, e.g. 15 becomes "(15s)"; tvTime exists only after onCreate.
     */
    public void setTime(long time) {
        tvTime.setText("(" + time + "s)");
    }

    public void setJingzhangSeat(int jingzhangSeat){
        this.jingzhangSeat = jingzhangSeat;
    }

    /**
     * Every item whose voter count equals the first item's count is a leader, and a target seat of
     * 0 stands for an abstention.
     */
    public void setVoteResult(List<VoteItem> voteItemList, RoomInfoBean roomData) {

        if (type == TYPE_WOLF) {

            // A null or empty kills map means no wolf picked a target.
            if (roomData.getData().getKills() == null || roomData.getData().getKills().isEmpty()) {
                tvHint.setText("本轮所有狼人弃票");
                tvResultNum.setVisibility(View.GONE);
            } else {
                tvHint.setText("本轮你们选择杀掉");
                // Takes the first player id whose kills value is "langren_sharen" and turns it
                // into a 1-based seat by its position in the player list. For example, the id of
                // players[2] gives seat 3.
                int seatNum = getSeatNumById(getKeysByValue(roomData.getData().getKills(), "langren_sharen").get(0),
                        roomData.getPlayers());
                tvResultNum.setVisibility(View.VISIBLE);
                tvResultNum.setText(seatNum + "号");
                // Every item aimed at the killed seat is flagged dead so its row can show it.
                for (VoteItem item : voteItemList) {
                    if (item.getTargetSeatNum() == seatNum) {
                        item.setDead(true);
                    }
                }
            }
        } else if (type == TYPE_VOTE) {
            List<VoteItem> deads = new ArrayList<>();
            // E.g. counts 3, 3, 1 on seats 5, 2, 7 keep seats 5 and 2; an abstain item with 3
            // voters would be skipped.
            for (VoteItem item : voteItemList) {
                //只保留非弃票且票数与第一项相同的人
                if (item.getTargetSeatNum() != 0 && item.getVoteSeatNumList().size() == voteItemList.get(0)
                        .getVoteSeatNumList().size()) {
                    deads.add(item);
                }
            }

            if (deads.size() == 1) {
                soundPlayerUtil.playSoundOnce(R.raw.phase_vote_dead);
                tvHint.setText("本轮被投死的玩家是");
                tvResultNum.setVisibility(View.VISIBLE);
                tvResultNum.setText(deads.get(0).getTargetSeatNum() + "号");
                for (VoteItem item : voteItemList) {
                    if (item.getTargetSeatNum() == deads.get(0).getTargetSeatNum()) {
                        item.setDead(true);
                    }
                }
            } else if (deads.size() == 0) {
                // Reached when no non-abstain item matches the first count, e.g. when the abstain
                // entry leads or the list is empty.
                tvHint.setText("本轮所有玩家弃票");
                tvResultNum.setVisibility(View.GONE);
            } else {
                // 平票时，警长投中的玩家出局
                if (jingzhangSeat == 0){
                    tvHint.setText("本轮平票的玩家为");
                    tvResultNum.setVisibility(View.VISIBLE);
                    // Builds a space-separated list, e.g. seats 3 and 8 give "3号 8号 ".
                    String result = "";
                    for (int i = 0; i < deads.size(); i++) {
                        result += (deads.get(i).getTargetSeatNum() + "号 ");
                    }
                    tvResultNum.setText(result);
                } else {
                    // The tied player whose voters include the sheriff's seat is marked dead. E.g.
                    // in a tie between seats 4 and 6, if seat 4's voters include sheriff seat 2,
                    // the text shows "4号". If the sheriff voted for none of them, deadCount stays
                    // 0 and the tie is listed as in the no-sheriff case.
                    int deadCount = 0;
                    for (VoteItem voteItem : deads) {
                        if (voteItem.getVoteSeatNumList().contains(jingzhangSeat)) {
                            tvHint.setText("本轮被投死的玩家是");
                            tvResultNum.setVisibility(View.VISIBLE);
                            tvResultNum.setText(voteItem.getTargetSeatNum() + "号");
                            voteItem.setDead(true);
                            deadCount++;
                        }
                    }
                    if (deadCount == 0){
                        tvHint.setText("本轮平票的玩家为");
                        tvResultNum.setVisibility(View.VISIBLE);
                        String result = "";
                        for (int i = 0; i < deads.size(); i++) {
                            result += (deads.get(i).getTargetSeatNum() + "号 ");
                        }
                        tvResultNum.setText(result);
                    }
                }
            }
        } else if (type == TYPE_JINGXUAN){
            // Uses the same leader rule as the vote branch, but keeps only seat numbers and marks
            // nobody dead.
            List<Integer> deads = new ArrayList<>();
            for (VoteItem item : voteItemList) {
                //只保留非弃票且票数与第一项相同的人
                if (item.getTargetSeatNum() != 0 && item.getVoteSeatNumList().size() == voteItemList.get(0)
                        .getVoteSeatNumList().size()) {
                    deads.add(item.getTargetSeatNum());
                }
            }

            // A single leader is elected; a tie is only listed, with no sheriff tiebreak.
            if (deads.size() == 1) {
                tvHint.setText("当选警长的玩家是");
                tvResultNum.setVisibility(View.VISIBLE);
                tvResultNum.setText(deads.get(0) + "号");
            } else if (deads.size() == 0) {
                tvHint.setText("本轮所有玩家弃票");
                tvResultNum.setVisibility(View.GONE);
            } else {
                tvHint.setText("本轮平票的玩家为");
                tvResultNum.setVisibility(View.VISIBLE);
                String result = "";
                for (int i = 0; i < deads.size(); i++) {
                    result += (deads.get(i) + "号 ");
                }
                tvResultNum.setText(result);
            }
        }

        // Runs for every type after the hint is set. The items, with their dead flags, replace the
        // list contents before the adapter is told to redraw.
        voteResult.clear();
        voteResult.addAll(voteItemList);
        voteResultAdapter.notifyDataSetChanged();
    }

    /**
     * 根据玩家id获取座位号，找不到时返回0
     *
     * @param id
     * @param playerList
     * @return
     */
    public int getSeatNumById(String id, List<PlayerBean> playerList) {
        // The seat number is the list index plus one, so the player list has to be in seat order;
        // 0 means no match. id must be non-null because equals is called on it.
        for (int i = 0; i < playerList.size(); i++) {
            if (id.equals(playerList.get(i).getId())) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 根据value 获取key的列表
     *
     * @param map   map
     * @param value value
     * @return key列表
     */
    public List<String> getKeysByValue(Map<String, String> map, String value) {
        // Collects every key mapped to value, in the map's iteration order; the result is empty
        // when nothing matches.
        List<String> keys = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (value.equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }


    @OnClick(R.id.btn_sure)
    public void onClick() {
        dismiss();
    }

    @Override
    public void show() {
        // super.show comes first so the window exists before its attributes change; a dimAmount of
        // 0.8 darkens the screen behind the dialog strongly.
        super.show();
        // 获得dialog的window窗口
        Window window = this.getWindow();
        window.getWindowManager();
        // 获得窗口属性
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        // 将属性设置给窗口
        window.setAttributes(lp);
    }
}
