// Stand-in for the Tencent IM SDK class com.tencent.TIMOfflinePushNotification: an offline push as
// handed to a TIMOfflinePushListener.
package com.tencent;

public class TIMOfflinePushNotification {
    private String title;
    private String senderNickName;
    private String content;

    TIMOfflinePushNotification(String title, String senderNickName, String content) {
        this.title = title;
        this.senderNickName = senderNickName;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getContent() {
        return content;
    }
}
