/*
 * Label editor. The incoming "label" extra, a "#"-separated string, is parsed into the selected
 * titles, each with a three-value colour entry. The bottom grid lists the preset titles and adds a
 * tapped one. The top grid lists the selection and removes a tapped entry. A dialog adds a typed
 * title. selectedTitleList and selectedColorList are parallel lists, shared with the adapters and
 * kept index-aligned by every add and remove. Each change refreshes both grids. Back, on screen or
 * as a hardware key, returns the title list as the "label" result with RESULT_OK.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.LabelBottomAdapter;
import cn.privevan.kllrs.adapter.LabelTopAdapter;
import cn.privevan.kllrs.view.CustomLabelDialog;
import cn.privevan.kllrs.view.MyToast;

import java.util.ArrayList;
import java.util.List;

// 个人设置 --修改标签
public class PersonalLabelActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_custom_label)
    TextView tvCustomLabel;
    @Bind(R.id.gridView_top)
    GridView gridViewTop;
    @Bind(R.id.gridView_bottom)
    GridView gridViewBottom;

    private LabelBottomAdapter bottomAdapter;
    private LabelTopAdapter topAdapter;

    /**
     * Three values per preset title, so title j uses entries 3j to 3j+2: 48 values for the 16
     * titles in labelTitleArray.
     */
    private int[] labelColorArray = {255, 192, 203, 127, 255, 170, 255, 215, 0, 238, 162, 173,
            135, 206, 250, 198, 226, 255, 219, 112, 147, 131, 111, 255,
            198, 226, 255, 255, 215, 00, 135, 206, 250, 127, 255, 170,
            131, 111, 255, 255, 192, 203, 238, 162, 173, 219, 112, 147};

    private String[] labelTitleArray = {"新萌", "声控", "玻璃心", "蛋蛋后", "次元", "交友", "中二病", "腹黑总攻",
            "可爱", "小清新", "正太", "萝莉", "大叔控", "恋爱狂", "卖萌可耻", "睿智"};

    /**
     * Index i here always belongs to index i of selectedTitleList. Adds and removes touch both
     * lists together.
     */
    private List<int[]> selectedColorList = new ArrayList<>();
    private List<String> selectedTitleList = new ArrayList<>();
    CustomLabelDialog customLabelDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_label);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * A scratch field used only while initView matches incoming titles to presets.
     */
    private int titlePosition;

    private void initView() {
        // Splitting drops the leading element. For example, "#可爱#正太" splits to "", "可爱", "正太", and
        // newTag holds the last two. A string with no "#" yields an empty selection.
        String lable = getIntent().getExtras().getString("label");
        String[] tag = lable.split("#");
        String[] newTag = new String[tag.length - 1];
        System.arraycopy(tag, 1, newTag, 0, newTag.length);
        for (int i = 0; i < newTag.length; i++) {
            selectedTitleList.add(newTag[i]);
            // 查找标签在预设标签中的位置
            titlePosition = 0;
            for (int j = 0; j < labelTitleArray.length; j++) {
                if (labelTitleArray[j].equals(newTag[i])) {
                    titlePosition = j;
                }
            }
            // For example, "正太" is preset 10, so it takes entries 30 to 32: 135, 206, 250.
            int[] colorArray = new int[]{
                    labelColorArray[titlePosition * 3],
                    labelColorArray[titlePosition * 3 + 1],
                    labelColorArray[titlePosition * 3 + 2],};
            selectedColorList.add(colorArray);
        }
        //底部未选择
        bottomAdapter = new LabelBottomAdapter(this, labelTitleArray, labelColorArray, selectedTitleList);
        gridViewBottom.setAdapter(bottomAdapter);
        gridViewBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cap of four is checked before the duplicate test. So at four entries, even a
                // duplicate tap shows the cap message.
                if (topAdapter.getCount() < 4) {
                    if (!selectedTitleList.contains(labelTitleArray[i])) {
                        selectedTitleList.add(labelTitleArray[i]);
                        int[] colorArray = new int[]{
                                labelColorArray[i * 3],
                                labelColorArray[i * 3 + 1],
                                labelColorArray[i * 3 + 2],};
                        selectedColorList.add(colorArray);
                    } else {
                        MyToast.makeText(PersonalLabelActivity.this, "您已选过此标签", Toast.LENGTH_SHORT).show();
                    }
                    // Both grids are refreshed because the bottom adapter also holds
                    // selectedTitleList.
                    bottomAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();
                } else {
                    MyToast.makeText(PersonalLabelActivity.this, "最多选4个标签", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //顶部已选择
        topAdapter = new LabelTopAdapter(this, selectedTitleList, selectedColorList);
        gridViewTop.setAdapter(topAdapter);
        gridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped top position indexes both parallel lists, so the title and its colour
                // are removed together.
                selectedTitleList.remove(i);
                selectedColorList.remove(i);
                topAdapter.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
            }
        });

        // Created once and reused for each custom-label entry.
        customLabelDialog = new CustomLabelDialog(this, R.style.Dialog);
        customLabelDialog.setOnDialogClickListener(new CustomLabelDialog.OnDialogClickListener() {
            @Override
            public void onPositive() {
                customLabelDialog.dismiss();
                String labelContent = customLabelDialog.getInputContent(); //返回内容
                // "#" is stripped because it is the separator in the label string. The length
                // limit is checked afterwards, so "ab#cd" becomes "abcd" and is accepted.
                if (labelContent.contains("#")) {
                    labelContent = labelContent.replace("#", "");
                }
                if (labelContent.length() > 4)
                    MyToast.makeText(PersonalLabelActivity.this, "标签长度不能超过4", Toast.LENGTH_SHORT).show();
                else {
                    selectedTitleList.add(labelContent);
                    // Typed labels always get the same colour as the first preset.
                    selectedColorList.add(new int[]{255, 192, 203});
                    topAdapter.notifyDataSetChanged();
                    bottomAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNegative() {
                customLabelDialog.dismiss();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_custom_label})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                // The cast holds because selectedTitleList is created as an ArrayList.
                intent.putStringArrayListExtra("label", (ArrayList<String>) selectedTitleList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_custom_label:
                // The cap is enforced only here, before the dialog opens. onPositive does not
                // check it again.
                if (topAdapter.getCount() < 4) {
                    customLabelDialog.show();
                } else {
                    MyToast.makeText(PersonalLabelActivity.this, "最多4个标签", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 手机返回
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // The hardware back key returns the same result as the back button and consumes the
            // event. Other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("label", (ArrayList<String>) selectedTitleList);
                setResult(RESULT_OK, intent);
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
