/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static int nextLoadError = -1;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() { });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** For tests: the next interstitial load, of either API, fails with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    /** The error code a load of this unit fails with, or -1 when it fills; a failure set by a test is used once. */
    public static int takeLoadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return AdRequest.ERROR_CODE_INVALID_REQUEST;
        }
        int code = nextLoadError;
        nextLoadError = -1;
        return code;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
