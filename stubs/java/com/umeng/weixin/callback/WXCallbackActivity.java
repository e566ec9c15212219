// Stand-in for the Umeng share SDK's WeChat callback screen
// (com.umeng.weixin.callback.WXCallbackActivity), which no public registry serves. The app's
// wxapi.WXEntryActivity extends it and adds nothing.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand back a share result. No WeChat exists here, so there is no
 * result to read: it closes at once.
 */
public class WXCallbackActivity extends Activity {

    public WXCallbackActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
