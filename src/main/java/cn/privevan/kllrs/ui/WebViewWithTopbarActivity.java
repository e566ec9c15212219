/*
 * Shows the page from the "url" extra in a WebView under a title bar whose text follows the page
 * title. Back, from the icon or the hardware key, first walks back through the WebView history and
 * finishes the activity only when there is none. Some page titles record analytics events. The
 * title "新手视频" also opens VideoPlayerActivity for a result, and when it returns, the WebView steps
 * back one page.
 */
package cn.privevan.kllrs.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

/**
 * 带topbar的 WebView Activity
 */
public class WebViewWithTopbarActivity extends BaseActivity {
    @Bind(R.id.wv_web)
    WebView wvWeb;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private String url;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_with_topbar);
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wvWeb.canGoBack()) {
                    wvWeb.goBack();
                } else {
                    finish();
                }
            }
        });
        url = getIntent().getStringExtra("url");
        WebSettings settings = wvWeb.getSettings();

        // Mixed-content mode exists from API 21 on; here it blocks http content inside https
        // pages.
        if (Build.VERSION.SDK_INT >= 21) {
            wvWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 支持js
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 调用flash
        wvWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 支持viewport
        wvWeb.getSettings().setUseWideViewPort(true);
        wvWeb.loadUrl(url);
        WebChromeClient webChromeClient = new WebChromeClient() {
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
                // Titles are compared as exact strings, and only the first matching branch runs.
                // An unlisted title only updates the text view.
                if (title.equals("新手视频")) {
                    MobclickAgent.onEvent(WebViewWithTopbarActivity.this, BuriedointPUtil.游戏帮助_视屏);
                    Intent intent = new Intent(WebViewWithTopbarActivity.this, VideoPlayerActivity.class);
                    // VideoPlayerActivity checks only that "gameVedio" is present. With it, the
                    // player ends with result 38 instead of opening a game room, which
                    // onActivityResult matches against request code 38.
                    intent.putExtra("gameVedio", "true");
                    intent.putExtra("uri", "http://media.example/mix/video/first.mp4");
                    startActivityForResult(intent, 38);
                } else if (title.equals("游戏规则介绍")) {
                    MobclickAgent.onEvent(WebViewWithTopbarActivity.this, BuriedointPUtil.游戏帮助_游戏规则);
                } else if ("积分规则介绍".equals(title)) {
                    MobclickAgent.onEvent(WebViewWithTopbarActivity.this, BuriedointPUtil.游戏帮助_积分规则);
                } else if ("角色介绍".equals(title)) {
                    MobclickAgent.onEvent(WebViewWithTopbarActivity.this, BuriedointPUtil.游戏帮助_角色介绍);
                } else if (title.equals("黑话集锦")) {
                    MobclickAgent.onEvent(WebViewWithTopbarActivity.this, BuriedointPUtil.游戏帮助_黑话集锦);
                }
            }
        };
        wvWeb.setWebChromeClient(webChromeClient);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                // The dialog shows at each page start and is dismissed at each finish, so it
                // follows every navigation, not just the first load.
                loadingDialog.show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and back with no history, fall through to the inherited handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWeb.canGoBack()) {
            wvWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the video page's title launches the player with request 38. When the player
        // ends or is backed out, it sets result 38 and finishes, and here the WebView returns to
        // the page before the video page. Any other pair of codes is ignored.
        if (resultCode == 38 && requestCode == 38) {
            wvWeb.goBack();
        }
    }
}
