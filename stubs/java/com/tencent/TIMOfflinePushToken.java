// Stand-in for the Tencent IM SDK class com.tencent.TIMOfflinePushToken: a push channel's device
// token and business id, kept by TIMManager.setOfflinePushToken.
package com.tencent;

public class TIMOfflinePushToken {
    private String token;
    private long bussid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
