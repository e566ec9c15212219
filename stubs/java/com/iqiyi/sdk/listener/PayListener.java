// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.listener.PayListener), which no registry
// serves. Written from the callers in ChargeActivity and OneYuanGiftActivity.
package com.iqiyi.sdk.listener;

public interface PayListener {
    void leavePlatform();

    /** result 2 means paid; any other value means not paid. */
    void paymentResult(int result);
}
