/*
 * Lets the user pick or type a declaration and returns it to the activity that started this one.
 * It fetches declarations from the server, splits them into pages of at most five, and shows one
 * page at a time in a RecyclerView. Each tap on the change text shows the next page and wraps
 * around after the last. Tapping an item copies it into the edit text. Confirming sends the
 * cleaned text back under the same "declaration" key it was started with.
 */
package cn.privevan.kllrs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.adapter.DeclarationAdapter;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import cn.privevan.kllrs.view.MyToast;

import java.util.ArrayList;
import java.util.List;

public class DeclarationActivity extends BaseActivity {

    @Bind(R.id.rv_declaration)
    RecyclerView rvDeclaration;
    @Bind(R.id.et_declaration)
    EditText etDeclaration;
    @Bind(R.id.iv_sure)
    ImageView ivSure;
    @Bind(R.id.tv_change)
    TextView tvChange;

    private LinearLayoutManager layoutManager;

    private ApiManager apiManager;

    private DeclarationAdapter adapter;

    /**
     * Holds the items on screen. The adapter is built on this list, so onChangeDeclaration refills
     * it in place instead of replacing it.
     */
    private List<String> declarationList = new ArrayList<>();
    /**
     * Pages of up to five items. The head is always the next page to show.
     */
    private List<List<String>> dividList = new ArrayList<>();

    @Override
    public boolean isOPenStatusBarStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        apiManager = HttpUtil.getNewInstance("https://static.example/").getApiManager();
        // Prefills the edit text with the declaration passed in by the caller.
        etDeclaration.setText(getIntent().getExtras().getString("declaration"));
        layoutManager = new LinearLayoutManager(this);
        adapter = new DeclarationAdapter(this, declarationList);
        rvDeclaration.setLayoutManager(layoutManager);
        rvDeclaration.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new DeclarationAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected() {
                // Selecting an item replaces whatever is in the edit text with that item's text.
                etDeclaration.setText(adapter.getSelectedItemText());
            }
        });
        // Requested only after the adapter is attached, so the first page can be shown as soon as
        // the result arrives.
        getDeclarationList();
    }

    public void getDeclarationList() {
        new TestResponseProcess3<List<String>>(this) {
            @Override
            public void onResult(List<String> list) {
                // An empty list leaves dividList empty. Nothing is shown, and later change taps
                // return early.
                if (list.size() > 0) {
                    // split the declarations into pages of five
                    for (int i = 0 ; i < list.size(); i+=5) {
                        // For 12 items, i=0 and i=5 take full pages [0..4] and [5..9]. At i=10 the
                        // check 14 < 12 fails, so the else branch takes the tail [10, 11], giving
                        // three pages.
                        if (i + 4 < list.size()) {
                            List<String> tmpList = new ArrayList<>();
                            for (int j = i; j < i+5; j++) {
                                tmpList.add(list.get(j));
                            }
                            dividList.add(tmpList);
                        } else {
                            List<String> tmpList = new ArrayList<>();
                            for (int j = i; j < list.size(); j++) {
                                tmpList.add(list.get(j));
                            }
                            dividList.add(tmpList);
                        }
                    }
                    onChangeDeclaration();
                }
            }
        }.processResult(apiManager.getDeclarationList());
    }

    public void onChangeDeclaration() {
        if (dividList.isEmpty()) {
            return;
        }
        declarationList.clear();
        declarationList.addAll(dividList.get(0));
        adapter.notifyDataSetChanged();
        // Overwrites the edit text only when the adapter reports a non-empty selection. Without
        // one, a typed or passed-in declaration survives the page change.
        if (adapter.getSelectedItemText() != null && !"".equals(adapter.getSelectedItemText())) {
            etDeclaration.setText(adapter.getSelectedItemText());
        }
        // move the shown page to the end so pages cycle
        dividList.add(dividList.get(0));
        dividList.remove(0);
    }

    @OnClick({R.id.tv_change, R.id.iv_sure})
    @Override
    public void onClick(View v) {
        // Plays the click sound for every view except iv_back.
        if (v.getId() != R.id.iv_back) {
            SoundPlayerUtil.getInstance(this).playClickSound();
        }
        switch (v.getId()) {
            case R.id.tv_change:
                onChangeDeclaration();
                break;
            case R.id.iv_sure:
                // Trims the text and then turns each remaining newline into a space, so "
                // hi\nthere\n" becomes "hi there".
                String myDeclaration = etDeclaration.getText().toString().trim().replaceAll("\\n", " ");
                if (myDeclaration == null || "".equals(myDeclaration)) {
                    ShowToast.shortTime("交友宣言不能为空", MyToast.ToastType.ERROR);
                } else {
                    Intent data = new Intent();
                    data.putExtra("declaration", myDeclaration);
                    // Returns RESULT_OK with the cleaned text under the key that initView read.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

}
