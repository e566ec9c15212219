// Stand-in for the Tencent IM SDK interface com.tencent.TIMOfflinePushListener: handles an offline
// push notification instead of the SDK showing one.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
