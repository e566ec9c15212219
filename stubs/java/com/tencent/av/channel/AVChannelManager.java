// Stand-in for the Tencent real-time voice SDK (com.tencent.av.channel.AVChannelManager), which no
// registry serves. Written from the caller in cn.privevan.kllrs.tmg.AVManager.
package com.tencent.av.channel;

/**
 * Chooses the channel the voice SDK signals over; the stand-in keeps the choice.
 */
public class AVChannelManager {
    static int imChannelType;

    private AVChannelManager() {
    }

    public static void setIMChannelType(int type) {
        imChannelType = type;
    }
}
