package cn.privevan.kllrs.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信回调入口
 */

public class WXEntryActivity extends WXCallbackActivity {

}
