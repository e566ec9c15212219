// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sdk.AVCallback), which no registry
// serves. Written from the callers in cn.privevan.kllrs.tmg.AVManager and GameRoomActivity.
package com.tencent.av.sdk;

/**
 * Completion of an asynchronous context call; result 0 means success.
 */
public interface AVCallback {
    void onComplete(int result, String errorInfo);
}
