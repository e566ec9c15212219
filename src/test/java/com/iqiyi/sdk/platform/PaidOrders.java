package com.iqiyi.sdk.platform;

import com.iqiyi.sdk.listener.PayListener;

import standin.server.GameServer;

/**
 * Test side of the pay stand-in, which answers every order as not paid: from the call on, the
 * orders of the pay listener the app has registered are answered as paid (result 2), as the
 * platform does once the user has paid, after it has told the game's server of the paid order
 * (its pay point is the last part of the game's user data, "server|1|point"). Only tests reach this.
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
                String[] order = GamePlatform.lastOrder;
                GameServer.get().paidOrder(order[0], Integer.parseInt(order[1].substring(order[1].lastIndexOf('|') + 1)));
                app.paymentResult(PAID);
            }
        };
    }
}
