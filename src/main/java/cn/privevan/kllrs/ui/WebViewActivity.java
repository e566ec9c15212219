/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on and caching off. Links
 * stay inside the same view, and a loading dialog covers each page load. The toolbar title follows
 * the page title. A "type" extra of 4 first shows an image over the page and loads nothing until
 * that image is tapped. initWebView also chooses whether to hide topbar or backView and sets the
 * inherited activityCallBack to return a tag for the kind of page.
 */
package cn.privevan.kllrs.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.view.ViewListener;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

/**
 * WebView
 */

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.wv_web)
    WebView wvWeb;
    @Bind(R.id.backView)
    View backView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.topbar)
    RelativeLayout topbar;
    @Bind(R.id.img)
    ImageView img;
    private String url;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Must exist before initWebView runs, because onPageStarted shows it and onPageFinished
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        url = getIntent().getStringExtra("url");
        // Type 4 sets a fixed title, logs an event and defers loading. Any other value, including
        // the default 0 when the extra is absent, loads the url at once.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 4) {
            tvTitle.setText("关注公众号");
            img.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, BuriedointPUtil.活动关注官微);
            img.setOnClickListener(new ViewListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The image is hidden in the same step that starts the load, so once gone it
                    // cannot be tapped again.
                    img.setVisibility(View.GONE);
                    initWebView(url);
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            initWebView(url);
        }

        // 有奖问卷点击统计
        if (getIntent().getStringExtra("icon") != null
                && getIntent().getStringExtra("icon").toString().contains("wenjuandiaocha")) {
            MobclickAgent.onEvent(this, BuriedointPUtil.活动有奖问卷);
        }
    }

    public void initWebView(String url) {
        // The url extra must be set, since endsWith is called on it. A url ending with the fixed
        // address below hides topbar and gets the tag "CustomerService". Any other url hides
        // backView and gets the tag "BannerJump".
        if (url.endsWith("http://m.53kf.com/YOUR_53KF_COMPANY_ID/54/1")) {
            topbar.setVisibility(View.GONE);
            activityCallBack = new ActivityCallBack() {
                @Override
                public String activityCallBack() {
                    return "CustomerService";
                }
            };
        } else {
            backView.setVisibility(View.GONE);
            activityCallBack = new ActivityCallBack() {
                @Override
                public String activityCallBack() {
                    return "BannerJump";
                }
            };
        }

        WebSettings settings = wvWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvWeb.loadUrl(url);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("onPageFinished");
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient(){
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        };
        wvWeb.setWebChromeClient(webChromeClient);
    }
}
