// Stand-in for the Baidu SDK's logging facade: its logger writes to the Android log.
package com.baidu.mobads.utils;

import android.util.Log;

public final class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();
    private final AdLogger adLogger = new AdLogger();

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public AdLogger getAdLogger() {
        return adLogger;
    }

    public static final class AdLogger {
        public void d(Throwable throwable) {
            Log.d("BaiduMobAds", Log.getStackTraceString(throwable));
        }
    }
}
