package com.iqiyi.sdk.platform;

import com.iqiyi.sdk.listener.PayListener;

/**
 * Test side of the pay stand-in, which answers every order as not paid: from the call on, the
 * orders of the pay listener the app has registered are answered as paid (result 2), as the
 * platform does once the user has paid. Only tests reach this.
 */
public final class PaidOrders {
    private static final int PAID = 2;

    private PaidOrders() {
    }

    public static void answerPaid() {
        final PayListener app = GamePlatform.payListener;
        GamePlatform.payListener = new PayListener() {
            @Override
            public void leavePlatform() {
                app.leavePlatform();
            }

            @Override
            public void paymentResult(int result) {
                app.paymentResult(PAID);
            }
        };
    }
}
