// Stand-in for the Tencent IM SDK class com.tencent.TIMOfflinePushSettings: the user's offline-push
// switch, kept by TIMManager.configOfflinePushSettings.
package com.tencent;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
