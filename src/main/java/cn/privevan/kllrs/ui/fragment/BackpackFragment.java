/*
 * Shows one backpack tab, either gift items or privilege items, chosen by the type argument given
 * to newInstance. onCreate reads the type, and onCreateView binds the views and gets the API
 * client. initView then builds the matching adapter, starts the first request, and shows the
 * filter row only on the privilege tab. The request callbacks refill lists the adapter was built
 * over and notify it. On the privilege tab, each of the five buttons reloads one category from 1
 * to 5 and marks itself as the selected one.
 */
package cn.privevan.kllrs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.BackpackListAdapter;
import cn.privevan.kllrs.bean.BackpackGiftBean;
import cn.privevan.kllrs.bean.BackpackPrivilegedBean;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.MyToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <ul/>
 * 背包fragment:类型
 * <li>礼物1</li>
 * <li>特权2</li>
 */

public class BackpackFragment extends BaseFragment {
    @Bind(R.id.rv_backpack)
    RecyclerView rvBackpack;

    /**
     * Values stored by newInstance. Any other type leaves the RecyclerView without an adapter and
     * starts no request.
     */
    public static final int GIFT = 1;//礼包
    public static final int PRIVILEGED = 2;//特权
    private int type;
    @Bind(R.id.rl_privileged_head)
    RelativeLayout rlPrivilegedHead;
    @Bind(R.id.btn_avatar)
    Button btnAvatar;
    @Bind(R.id.btn_speak)
    Button btnSpeak;
    @Bind(R.id.btn_animation)
    Button btnAnimation;
    @Bind(R.id.btn_dialog_bg)
    Button btnDialogBg;
    @Bind(R.id.btn_space_bg)
    Button btnSpaceBg;
    /**
     * Both lists are passed to each adapter when it is built and afterwards are only changed in
     * place with clear and addAll, so the adapter keeps seeing these same instances.
     */
    private List<BackpackGiftBean> backpackGiftBeanList = new ArrayList<>();
    private List<BackpackPrivilegedBean> backpackPrivilegedBeanList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private BackpackListAdapter giftBackpackadapter;
    private BackpackListAdapter privilegedAdapter;
    private ApiManager apiManager;
    /**
     * Filled by initView in the order avatar, speak, animation, dialog background, space
     * background; setButtonSelected walks this list.
     */
    private List<Button> buttonList = new ArrayList<>();
    @Bind(R.id.tv_no_privileged)
    TextView tvNoPrivileged;

    /**
     * The type goes into the arguments bundle, which survives when the system recreates the
     * fragment through its no-argument constructor.
     */
    public static BackpackFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        BackpackFragment fragment = new BackpackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A bundle without "type" yields 0, which matches neither GIFT nor PRIVILEGED.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backpack, container, false);
        ButterKnife.bind(this, view);

        // BaseFragment keeps its own client private, so this fragment holds a separate reference
        // for its requests.
        apiManager = HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager();
        // initView needs both the bound views and apiManager, so it runs after both are set.
        initView();

        return view;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvBackpack.setLayoutManager(linearLayoutManager);

        if (type == GIFT) {//1礼包
            giftBackpackadapter = new BackpackListAdapter((BaseActivity) getActivity(), getActivity(),
                    BackpackListAdapter.TYPE_GIFT, backpackGiftBeanList, backpackPrivilegedBeanList);
            // The adapter exists before the request starts, so the callback can notify it whenever
            // the response arrives.
            initGiftData();

            rlPrivilegedHead.setVisibility(View.GONE);
            rvBackpack.setAdapter(giftBackpackadapter);
        } else if (type == PRIVILEGED) {//2特权
            privilegedAdapter = new BackpackListAdapter((BaseActivity) getActivity(), getActivity(),
                    BackpackListAdapter.TYPE_PRIVILEGED, backpackGiftBeanList, backpackPrivilegedBeanList);
            // Category 1 (avatar) loads first, matching btnAvatar being preselected just below.
            initPrivilegedData(1);
            rlPrivilegedHead.setVisibility(View.VISIBLE);
            rvBackpack.setAdapter(privilegedAdapter);
            btnAvatar.setSelected(true);
        }

        buttonList.add(btnAvatar);
        buttonList.add(btnSpeak);
        buttonList.add(btnAnimation);
        buttonList.add(btnDialogBg);
        buttonList.add(btnSpaceBg);

    }

    /**
     * 请求礼物类型数据
     */
    private void initGiftData() {

        // The body is Gson's JSON form of a plain string, not an object, so no category map is
        // sent for gifts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(""));
        TestResponseProcess3<List<BackpackGiftBean>> processResponse2 = new TestResponseProcess3<List<BackpackGiftBean>>() {
            @Override
            public void onResult(List<BackpackGiftBean> list) {
                // An empty response keeps the current items and only shows the empty message; a
                // non-empty one replaces the whole list.
                if (list.size() > 0) {
                    backpackGiftBeanList.clear();
                    backpackGiftBeanList.addAll(list);
                    giftBackpackadapter.notifyDataSetChanged();
                } else {
                    tvNoPrivileged.setText("您还没有获得礼物道具哦");
                    tvNoPrivileged.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);

                // Only errorCode -1 shows a toast with the exception message. Other codes get only
                // what super.onResultError does.
                if (errorCode == -1) {
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }

            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();

            }
        };
        processResponse2.processResult(apiManager.getBackpackGiftList(requestBody));

    }

    /**
     * 请求特权类型数据
     *
     * @param privilegedeType 特权类型参数
     */
    private void initPrivilegedData(int privilegedeType) {
        Map<String, Object> map = new HashMap<>();//参数
        // Gson turns the map into a JSON object, for example {"type":3} when the animation button
        // is pressed.
        map.put("type", privilegedeType);//1形象特权2发言特权3动画特权4弹窗特权5空间特权
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(map));
        TestResponseProcess3<List<BackpackPrivilegedBean>> processResponse2 = new TestResponseProcess3<List<BackpackPrivilegedBean>>() {
            @Override
            public void onResult(List<BackpackPrivilegedBean> list) {
                // Clearing before the size check means an empty response also empties the visible
                // list, unlike the gift callback.
                backpackPrivilegedBeanList.clear();
                if (list.size() > 0) {
                    tvNoPrivileged.setVisibility(View.GONE);
                    backpackPrivilegedBeanList.addAll(list);
                } else {
                    tvNoPrivileged.setText("您还没有获得此特权哦");
                    tvNoPrivileged.setVisibility(View.VISIBLE);

                }
                // The adapter is notified in both branches, so a previously filled list disappears
                // when a category comes back empty.
                privilegedAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                if (errorCode == -1) {
                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                }

            }

            @Override
            public void onResultComplete() {
                super.onResultComplete();

            }
        };
        processResponse2.processResult(apiManager.getBackpackPrivilegedList(requestBody));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound fields are null until onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_avatar, R.id.btn_speak, R.id.btn_animation, R.id.btn_dialog_bg, R.id.btn_space_bg})
    public void onClick(View view) {
        // None of the five routed ids is R.id.iv_back, so each button press plays the click sound.
        if (view.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(getContext()).playClickSound();
        }
        // Each case maps a button to its privilege category: avatar 1, speak 2, animation 3,
        // dialog background 4, space background 5. The request starts before the highlight
        // changes.
        switch (view.getId()) {
            case R.id.btn_avatar:
                initPrivilegedData(1);
                setButtonSelected(btnAvatar);

                break;
            case R.id.btn_speak:
                initPrivilegedData(2);
                setButtonSelected(btnSpeak);
                break;
            case R.id.btn_animation:
                initPrivilegedData(3);
                setButtonSelected(btnAnimation);
                break;
            case R.id.btn_dialog_bg:
                initPrivilegedData(4);
                setButtonSelected(btnDialogBg);
                break;
            case R.id.btn_space_bg:
                initPrivilegedData(5);
                setButtonSelected(btnSpaceBg);
                break;
        }
    }

    /**
     * 按钮互斥,控制按钮状态
     *
     * @param button 选中的按钮
     */
    public void setButtonSelected(Button button) {
        // Views compare by identity, so the given button becomes selected and every other entry is
        // deselected. A button not in the list clears them all.
        for (int i = 0; i < buttonList.size(); i++) {
            if (buttonList.get(i).equals(button)) {
                buttonList.get(i).setSelected(true);
            } else {
                buttonList.get(i).setSelected(false);

            }

        }

    }
}
