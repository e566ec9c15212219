// Stand-in for the Tencent IM SDK interface com.tencent.TIMValueCallBack: completion of a call with
// a result. The stand-in calls it on the main thread.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
