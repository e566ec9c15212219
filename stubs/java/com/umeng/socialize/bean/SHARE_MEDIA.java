// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), which no public
// registry serves. Written from the callers in GameResultActivity and ShareUtil.
package com.umeng.socialize.bean;

/** The share platforms. */
public enum SHARE_MEDIA {
    WEIXIN_CIRCLE, QQ, SINA
}
