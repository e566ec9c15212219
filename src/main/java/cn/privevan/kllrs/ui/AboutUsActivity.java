/*
 * Shows the build's version name under a fixed label and closes when the back icon is tapped.
 */
package cn.privevan.kllrs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.BuildConfig;
import cn.privevan.kllrs.R;

/**
 * About screen: the app's version.
 */
public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_about_us);
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        tvVersion.setText("当前版本 v" + BuildConfig.VERSION_NAME);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        finish();
    }
}
