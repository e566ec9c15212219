// Stand-in for the Tencent IM SDK class com.tencent.TIMMessageOfflinePushSettings: whether one
// message may be pushed while its receiver is offline.
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean enabled() {
        return enabled;
    }
}
