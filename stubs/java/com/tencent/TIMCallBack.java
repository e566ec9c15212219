// Stand-in for the Tencent IM SDK interface com.tencent.TIMCallBack: completion of a call without a
// result. The stand-in calls it on the main thread.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
