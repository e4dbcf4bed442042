/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/** The new API's interstitial: a load hands a filled ad to the callback; it shows once. */
public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final int error = MobileAds.takeLoadError(adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (error < 0) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(error, "Ad failed to load: " + error));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shownCallback = callback;
        final boolean again = shown;
        shown = true;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (shownCallback == null) {
                    return;
                }
                if (again) {
                    shownCallback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(1, "The ad has already been shown."));
                    return;
                }
                shownCallback.onAdShowedFullScreenContent();
                shownCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
