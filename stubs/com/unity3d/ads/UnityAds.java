/* Stand-in for the Unity Ads SDK (com.unity3d.ads), which no registry here serves. Plain ad service
 * stand-in with the old API that AdManager uses and the new one that AdController uses: no ads are
 * fetched or drawn; initialisation, loads and shows report through the caller's listeners on the
 * main looper. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /** Old API: placements asked about before initialisation become ready after it. */
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    adsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                    return;
                }
                for (String placement : asked) {
                    ready.add(placement);
                    adsListener.onUnityAdsReady(placement);
                }
                asked.clear();
            }
        });
    }

    public static boolean isReady(String placementId) {
        if (ready.contains(placementId)) {
            return true;
        }
        asked.add(placementId);
        return false;
    }

    /** Old API: a ready placement is shown and completed; it must be asked about again after. */
    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener shownListener = listener;
        final boolean wasReady = ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (shownListener == null) {
                    return;
                }
                if (!wasReady) {
                    shownListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                    return;
                }
                shownListener.onUnityAdsStart(placementId);
                shownListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    /** New API. */
    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener initListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    initListener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
                } else {
                    initListener.onInitializationComplete();
                }
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener loadListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    loadListener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "No placement id");
                } else {
                    // Any non-empty placement becomes ready at once, without fetching anything.
                    // Unity Ads requests an ad over the network, and a load there can fail for
                    // lack of fill.
                    ready.add(placementId);
                    loadListener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener showListener) {
        final boolean wasReady = ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready");
                    return;
                }
                // The start and the COMPLETED result are reported back to back in this stub. Unity
                // Ads reports completion only after the ad has played, and can report a skipped ad
                // instead.
                showListener.onUnityAdsShowStart(placementId);
                showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
