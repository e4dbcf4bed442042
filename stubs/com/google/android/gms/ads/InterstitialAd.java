/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads;

import android.content.Context;

/** The old API's interstitial: load, then show once when loaded. */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final int error = MobileAds.takeLoadError(adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (error < 0) {
                    loaded = true;
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
