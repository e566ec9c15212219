// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sdk.AVSDKLogSetting), which no
// registry serves. Written from the callers in cn.privevan.kllrs.tmg.AVManager.
package com.tencent.av.sdk;

/**
 * Log options handed to {@link AVContext#start}. The stand-in keeps them; it writes no log files.
 */
public class AVSDKLogSetting {
    final boolean enablePrintLog;
    final boolean enableWriteLog;
    final Object logListener;
    final String logDir;

    private AVSDKLogSetting(Builder builder) {
        enablePrintLog = builder.enablePrintLog;
        enableWriteLog = builder.enableWriteLog;
        logListener = builder.logListener;
        logDir = builder.logDir;
    }

    public static class Builder {
        private boolean enablePrintLog;
        private boolean enableWriteLog;
        private Object logListener;
        private String logDir;

        public Builder() {
        }

        public Builder isEnablePrintLog(boolean enable) {
            enablePrintLog = enable;
            return this;
        }

        public Builder isEnableWriteLog(boolean enable) {
            enableWriteLog = enable;
            return this;
        }

        /** The callers only ever pass null (no listener). */
        public Builder logListener(Object listener) {
            logListener = listener;
            return this;
        }

        public Builder logDir(String dir) {
            logDir = dir;
            return this;
        }

        public AVSDKLogSetting build() {
            return new AVSDKLogSetting(this);
        }
    }
}
