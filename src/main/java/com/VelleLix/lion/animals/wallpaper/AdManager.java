/*
 * Drives full-screen interstitial ads from AdMob, Facebook or Unity Ads. The SDK is chosen by
 * matching the lower-cased adNetwork string against three network names that init reads from the
 * "creatures" preferences. All state is static and shared, so init must run before the other
 * methods, which use dash, blank, the network names and adRequestCode. loadInterstitial fetches an
 * ad and shows it once it loads, while preload only fetches one that isAdReady can test and showAd
 * can later display. Show paths increment per-day counters and, for a non-zero delay, start gregg
 * for a result, so onResult calls showPendingAd, which picks the ad by fromLoadListener.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager
{
    /**
     * Set to "-" by init; the counter keys remove it from the yyyy-mm-dd date text, so every
     * method that builds such a key depends on init having run.
     */
    private static String dash;
    /**
     * Empty string set by init, used as the default for every preference string read and as the
     * replacement for dashes in the date keys.
     */
    private static String blank;
    /**
     * Shared handle to the "creatures" preferences; most methods reassign it from whichever
     * activity they receive, and callbacks read whatever it holds when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased by setAdNetwork and compared with equals against fbType, admobType and
     * unityType; a value matching none of them ends in the "varindra" message branches or does
     * nothing.
     */
    private static String adNetwork;
    /**
     * Incremented by every loadInterstitial and preload call and never reset here; isAdReady
     * returns false while it is zero.
     */
    private static int loadCount;
    /**
     * Network names read once in init from the "latch", "pipeline" and "thinkpad" keys; the
     * comparison is case-sensitive, so a stored name with capitals can never match the lower-cased
     * adNetwork.
     */
    private static String fbType;
    private static String admobType;
    private static String unityType;

    /**
     * Appended to AdMob error codes and Facebook error messages in logs and toasts.
     */
    private static String errorSuffix;
    /**
     * Context for error toasts, set to the activity of the latest load or preload call.
     */
    private static Context toastContext;
    /**
     * Facebook ad created by preload, which isAdReady checks and showPendingAd shows when
     * fromLoadListener is false.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Facebook ad created by loadInterstitial, kept so destroyAds can destroy it and showPendingAd
     * can show it when fromLoadListener is true.
     */
    private static InterstitialAd fbPreloadAd;
    /**
     * Game and placement ids of the load path; both loadInterstitial and isAdReady reset these two
     * to empty strings.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Ids of the preload path, read by isAdReady and by showPendingAd when fromLoadListener is
     * false.
     */
    public static String unityGameIdPreload = "";
    public static String unityPlacementPreload = "";
    /**
     * AdMob ad created by preload; isAdReady checks it and showPendingAd shows it when
     * fromLoadListener is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * AdMob ad created by loadInterstitial; its onAdLoaded hands control to showLoadedAd, and
     * showPendingAd shows it when fromLoadListener is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobPreload;
    private static AdRequest adRequest;
    /**
     * Set false by showAd and true by showLoadedAd; showPendingAd reads it when it runs, so
     * whichever of the two ran last before a delayed result decides which ad object is shown.
     */
    private static boolean fromLoadListener;

    /**
     * Written by showAd and showLoadedAd; nothing in this class reads it.
     */
    public static String lastPlacement;
    /**
     * Placement of the latest loadInterstitial call; the load-path click listeners and both Unity
     * finish listeners read it when they fire, not when they are created.
     */
    public static String loadPlacement;

    /**
     * The activity passed to showAd; its delayed path starts gregg from this activity.
     */
    private static Activity currentActivity;
    /**
     * Application context for toasts in isAdReady, showAd and showPendingAd; it stays null until
     * isAdReady or showAd sets it.
     */
    private static Context appContext;
    /**
     * Request code for the gregg activity, parsed in init; onResult acts only on this code.
     */
    private static int adRequestCode;
    /**
     * Default used by init when "insisted" is absent, so whichever of the two is used must hold
     * integer text or init throws NumberFormatException.
     */
    private static String wardValue;
    /**
     * Activity of the latest loadInterstitial or preload call; isAdReady and showAd compare
     * activity class names against it, and the load-path callbacks show ads and start gregg on it.
     */
    private static Activity hostActivity;
    /**
     * Set by loadInterstitial and preload to their placement; nothing in this class reads it.
     */
    public static String uploadPlacement;
    /**
     * Placement of the latest preload call.
     */
    public static String preloadPlacement;

    /**
     * Lower-cases the name, so callers may pass any case; a null network throws here.
     */
    public static void setAdNetwork(String network) { adNetwork = network.toLowerCase(); }

    /**
     * Runs its body only while fbType is null; getString returns blank for a missing key, so
     * fbType is non-null afterwards and every later call does nothing.
     */
    public static void init(final Activity activity)
    {
        if(fbType == null)
        {
            prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
            loadCount = 0;
            blank = "";
            errorSuffix = prefs.getString("waited",blank);
            wardValue = prefs.getString("ward",blank);
            fbType = prefs.getString("latch",blank);
            admobType = prefs.getString("pipeline",blank);
            unityType = prefs.getString("thinkpad",blank);
            // Integer.parseInt throws unless the chosen string is integer text, and nothing here
            // catches it.
            adRequestCode = Integer.parseInt(prefs.getString("insisted",wardValue));
            dash = "-";
           }
    }

    /**
     * Returns today's show count for placement, which showAd and showLoadedAd store under
     * "jaswant" plus the local date in yyyy-mm-dd form with dashes removed plus the placement; a
     * new day or an unshown placement gives 0.
     */
    public static long getShownCount(Activity currentActivity, String placement)
    {
        String theDate = "jaswant" + (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+placement;
        prefs = currentActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(theDate,0));
    }

    /**
     * Same key scheme with the "aslam" prefix; the click, leave-application and Unity finish
     * callbacks increment these keys.
     */
    public static long getClickCount(Activity currentActivity, String placement)
    {
        String theDate = "aslam" + (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+placement;
        prefs = currentActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(theDate,0));
    }

    // Counts a call for the placement and allows an ad after startCount calls, then every step calls, while under maxCount.
    public static Boolean shouldShowAd(Activity activity, String placement, Long startCount, Long step, Long maxCount)
    {
        prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String counterKey = "shepherd" + placement;
        // The counter is persisted on every call, including calls that return false, so the
        // cadence survives restarts and does not reset per day.
        Long counterValue = Long.valueOf(prefs.getLong(counterKey,0));
        counterValue++;
        editor.putLong(counterKey, counterValue);
        editor.apply();
        prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        // The limit compares against the "knowingly" key, which is separate from the daily
        // "jaswant" show counters.
        Long showCount = prefs.getLong("knowingly"+placement,0);

        // With startCount 2 and step 3, calls 1 and 2 fail counterValue > startCount; call 3 gives
        // actualValue 0, a multiple of 3, so it returns true; calls 4 and 5 give 1 and 2; call 6
        // gives 3 and returns true again.
        Long testValue = counterValue-startCount;
        Long actualValue = testValue-1;

        // All three arguments are unboxed, so none may be null, and a zero step makes the modulo
        // throw ArithmeticException; neither case is caught here.
        if(!(counterValue>startCount && (actualValue % step == 0) && showCount<maxCount))
        {
            return  false;
        } else {
            return true;
        }
    }

    /**
     * Fetches an interstitial from the chosen network and shows it as soon as it is ready.
     * hostActivity, toastContext and loadPlacement are overwritten on each call and read by the
     * callbacks when they fire, so a second call before the first ad loads redirects the first
     * ad's show and click credit. Nothing happens when adNetwork matches none of the three names.
     * delaySeconds is unboxed when handed to showLoadedAd, so it must not be null.
     */
    public static void loadInterstitial(String adUnitId, Activity currentActivity, final Long delaySeconds, String placement)
    {
        prefs = currentActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

        try
        {
            hostActivity = currentActivity;
            toastContext = currentActivity;
            loadPlacement = placement;
            uploadPlacement = loadPlacement;
            // Counted before the SDK request, so isAdReady's loadCount check passes even if this
            // load fails.
            loadCount++;
            if (adNetwork.equals(admobType))
            {
                admobPreload = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                admobPreload.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                // placement and delaySeconds are captured from this call, while hostActivity is
                // read only when the ad loads.
                admobPreload.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded()
                    {
                        if(admobPreload != null)
                        {
                            // showLoadedAd counts a show under placement and then shows
                            // admobPreload at once or after the gregg round trip.
                            showLoadedAd(hostActivity,delaySeconds,placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        System.out.println(errorCode+AdManager.errorSuffix);
                        // Toasts appear only when the stored "credits" flag is true; the error
                        // always goes to standard output.
                        if(prefs.getBoolean("credits",false)){
                        Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();}

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // Leaving the app through the ad counts as a click, adding one to today's key
                    // for loadPlacement and to the shared key, written together in one apply.
                    @Override public void onAdLeftApplication()
                    {
                        SharedPreferences.Editor editor = prefs.edit();
                        String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                        Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                        editor.putLong(theDate,counterValue);

                        // The second key replaces the placement with the stored "bake" string, so
                        // every placement adds to one shared daily total; if "bake" equals the
                        // placement, both reads see the same old value N and the key ends at N+1.
                        String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                prefs.getString("bake",blank);
                        Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                        editor.putLong(theDate2,counterValue2);

                        editor.apply();
                        // Points prefs at the "creatures" file through hostActivity; it is the
                        // same file name, so only the handle changes.
                        prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });

                admobPreload.loadAd(adRequest);
            }
            else if (adNetwork.equals(fbType))
            {
                // The unit id is passed as the Facebook placement id; the object stays in
                // fbPreloadAd until destroyAds or the next call.
                fbPreloadAd = new InterstitialAd(currentActivity, adUnitId);
                fbPreloadAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError error)
                    {
                        System.out.println(error.getErrorMessage());
                        if(prefs.getBoolean("credits",false)) {
                            Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown directly, not through showLoadedAd, so the Facebook path neither
                        // increments the daily shown counters nor starts gregg for a non-zero
                        // delaySeconds.
                        if(fbPreloadAd !=null) {
                            fbPreloadAd.show();
                        }

                    }

                    // Facebook reports clicks directly, so clicks rather than app exits are
                    // credited here, with the same two daily keys as the AdMob path.
                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        SharedPreferences.Editor editor = prefs.edit();
                        String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                        Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                        editor.putLong(theDate,counterValue);

                        String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                prefs.getString("bake",blank);
                        Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                        editor.putLong(theDate2,counterValue2);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbPreloadAd.loadAd();
            }
            else if (adNetwork.equals(unityType))
            {
                // Unity ad unit ids are "gameId#placementId"
                String[] spt = adUnitId.split("#");
                // The load-path ids are cleared first, so an id without exactly two parts leaves
                // them empty; split drops trailing empty strings, so "g#" has one part and fails,
                // "g#p#x" has three and fails, and "#p" passes with an empty game id.
                unityGameId = "";
                unityPlacement = "";

                if(spt.length==2)
                {
                    unityGameId= spt[0];
                    unityPlacement = spt[1];

                    // When the placement is already ready nothing is shown here; only the listener
                    // below shows, and only on a ready event for the current unityPlacement.
                    if(!UnityAds.isReady(unityPlacement))
                    {
                        // The stored "credits" flag is passed as the SDK's test-mode argument.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String s)
                            {
                                // unityPlacement is read at event time, so a later
                                // loadInterstitial or isAdReady call, both of which reset it,
                                // changes which event triggers the show; this show bypasses
                                // showLoadedAd, so it counts no show and ignores delaySeconds.
                                if(s.equals(unityPlacement))
                                {
                                    UnityAds.show(hostActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
                            {

                                // Completed and errored views both add one to the two daily click
                                // keys for loadPlacement; skipped views change nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                                    Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                                    editor.putLong(theDate,counterValue);

                                    String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                            prefs.getString("bake",blank);
                                    Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                                    editor.putLong(theDate2,counterValue2);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // skipped views are not counted
                                }
                                else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                                    Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                                    editor.putLong(theDate,counterValue);

                                    String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                            prefs.getString("bake",blank);
                                    Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                                    editor.putLong(theDate2,counterValue2);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                if(prefs.getBoolean("credits",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }

                            }

                        }, prefs.getBoolean("credits",false));
                    }

                }
                else {
                    // Reached only for a Unity id without exactly two parts; the message text
                    // comes from the stored "varindra" string.
                    if(prefs.getBoolean("credits",false)) {
                        Toast.makeText(toastContext, prefs.getString("varindra",blank), Toast.LENGTH_LONG).show();
                    }

                }

            }

        }
        catch (Exception ex)
        {
            // Exceptions, including a null adNetwork when setAdNetwork never ran, are printed and
            // toasted when "credits" is set rather than thrown.
            System.out.println((ex.getMessage()));
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches an ad for later without showing it: the AdMob and Facebook listeners ignore load
     * events and the Unity listener ignores ready events, so display waits for showAd. Unlike
     * loadInterstitial, an unknown network shows the "varindra" message, while a malformed Unity
     * id does nothing.
     */
    public static void preload(String adUnitId, Activity currentActivity,String placement)
    {
        prefs = currentActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

        try
        {
            hostActivity = currentActivity;
            toastContext = currentActivity;
            // Clicks on the AdMob and Facebook preload ads are credited to preloadPlacement. The
            // listeners read it at click time, so a later preload call moves the credit to its own
            // placement.
            preloadPlacement = placement;
            uploadPlacement = preloadPlacement;
            // loadCount is shared with loadInterstitial, so either kind of call gets isAdReady
            // past its zero check.
            loadCount++;

            if (adNetwork.equals(admobType))
            {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(currentActivity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                        // Errors on this path go to Log.e under the "dropped" tag instead of
                        // standard output.
                        Log.e("dropped",i+errorSuffix);
                        if(prefs.getBoolean("credits",false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {



                        // Leaving the app counts as a click for this ad, updating both daily click
                        // keys in one apply.
                        SharedPreferences.Editor editor = prefs.edit();
                        String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.preloadPlacement;
                        Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                        editor.putLong(theDate,counterValue);

                        String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                prefs.getString("bake",blank);
                        Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                        editor.putLong(theDate2,counterValue2);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                    }
                });

                admobInterstitial.loadAd(adRequest);
            }
            else if(adNetwork.equals(fbType))
            {
                // The new ad replaces the reference that isAdReady checks and that showPendingAd
                // shows when fromLoadListener is false.
                fbInterstitial =  new com.facebook.ads.InterstitialAd(currentActivity, adUnitId);
                fbInterstitial.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {

                    }

                    @Override
                    public void onError(Ad ad, AdError error)
                    {
                        Log.e("dropped",error.getErrorMessage()+errorSuffix);
                        if(prefs.getBoolean("credits",false)) {
                            Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                        SharedPreferences.Editor editor = prefs.edit();
                        String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.preloadPlacement;
                        Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                        editor.putLong(theDate,counterValue);

                        String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                prefs.getString("bake",blank);
                        Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                        editor.putLong(theDate2,counterValue2);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbInterstitial.loadAd();
            }
            else if (adNetwork.equals(unityType))
            {
                // Unity ad unit ids are "gameId#placementId"
                String[] spt = adUnitId.split("#");
                unityGameIdPreload = "";
                unityPlacementPreload = "";

                if(spt.length==2)
                {
                    unityGameIdPreload= spt[0];
                    unityPlacementPreload = spt[1];

                    // When the preload placement is already ready the SDK is not initialised
                    // again, and isAdReady then reports it ready directly.
                    if(!UnityAds.isReady(unityPlacementPreload))
                    {
                        // This listener shows nothing on readiness; showPendingAd shows
                        // unityPlacementPreload when fromLoadListener is false.
                        UnityAds.initialize(hostActivity, unityGameIdPreload, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
                            {

                                // Completed and errored views add one to both daily click keys;
                                // skipped views change nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The Unity preload listener credits loadPlacement, the
                                    // placement of the last loadInterstitial call, not preloadPlacement.
                                    String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                                    Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                                    editor.putLong(theDate,counterValue);

                                    String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                            prefs.getString("bake",blank);
                                    Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                                    editor.putLong(theDate2,counterValue2);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // skipped views are not counted
                                }
                                else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String theDate= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+AdManager.loadPlacement;
                                    Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
                                    editor.putLong(theDate,counterValue);

                                    String theDate2= "aslam"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                                            prefs.getString("bake",blank);
                                    Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
                                    editor.putLong(theDate2,counterValue2);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                if(prefs.getBoolean("credits",false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }

                            }

                        }, prefs.getBoolean("credits",false));
                    }

                }

            }
            else
            {
                // The message is read through toastContext's own "creatures" preferences, the same
                // file that prefs points at.
                if(prefs.getBoolean("credits",false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("creatures", Context.MODE_PRIVATE).getString("varindra",blank), Toast.LENGTH_LONG).show();
                }
            }


        }
        catch (Exception ex)
        {
            // Logged both to standard output and to Log.e.
            System.out.println(ex.getMessage());
            Log.e("dropped",ex.getMessage()+errorSuffix);
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Reports whether the preloaded ad of the active network can be shown in activity. It needs a
     * prior load or preload, a non-null activity whose local class name equals hostActivity's, and
     * a non-zero loadCount. Because classes are compared by name, a new instance of the same
     * activity class passes. For Unity it also clears the load-path ids.
     */
    public static boolean isAdReady(Activity activity)
    {
        if(hostActivity==null ) { return  false; }

        if(activity==null)
        {
            return false;
        }

        prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        // appContext is set here for the toasts below and for showPendingAd's unknown-network
        // toast.
        appContext = activity.getApplicationContext();

        String activityClassName = hostActivity.getLocalClassName();
        String activityClassName2 =activity.getLocalClassName();

        if (!activityClassName.equals(activityClassName2)) { return false; }

        try
        {
            if(loadCount == 0)
            {
                return  false;
            }

            if (adNetwork.equals(admobType))
            {
                if(admobInterstitial==null)
                {
                    return false;
                }

                // Only the preloaded AdMob ad is checked; admobPreload from loadInterstitial does
                // not count.
                return admobInterstitial.isLoaded();
            }
            else if (adNetwork.equals(fbType))
            {
                if(fbInterstitial==null)
                {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            }
            else if (adNetwork.equals(unityType))
            {
                // Clears the load-path Unity ids; afterwards a load-path ready event no longer
                // matches, and showPendingAd with fromLoadListener true passes an empty placement.
                unityGameId = "";
                unityPlacement = "";


                // Readiness of the preload placement; an empty placement from a malformed preload
                // id is passed as it is.
                return UnityAds.isReady(unityPlacementPreload);
            }
            else {
                if(prefs.getBoolean("credits",false)) {
                    Toast.makeText(appContext, prefs.getString("varindra",blank), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception ex)
        {
            Log.e("dropped",ex.getMessage()+errorSuffix);
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Reached for an unknown network or after a caught exception.
        return false;
    }

    /**
     * Shows the preloaded ad for placement from activity, which must be of the same activity class
     * as the last load or preload. It counts the show before anything is displayed, whether or not
     * the ad has loaded. For a non-zero delaySeconds it hands off to gregg and leaves the actual
     * show to onResult.
     */
    public static void showAd(Activity activity, long delaySeconds,String placement)
    {
        prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        // Set before the try, so even a rejected call switches a pending delayed show to the
        // preloaded ad.
        fromLoadListener = false;

        try {
            currentActivity = activity;
            appContext = currentActivity.getApplicationContext();
            // hostActivity is null until a load or preload runs; the resulting exception is caught
            // below and reported only by log and optional toast.
            String activityClassName = hostActivity.getLocalClassName();
            String activityClassName2 = currentActivity.getLocalClassName();



            // A mismatched activity shows the stored "glacier" message and returns before any
            // counter changes.
            if (!activityClassName.equals(activityClassName2)) {
                if(prefs.getBoolean("credits",false)) {
                    Toast.makeText(appContext, prefs.getString("glacier", blank), Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastPlacement = placement;

            // Today's show counters for placement and for the shared "bake" key each go up by one,
            // written together in one apply.
            SharedPreferences.Editor editor = prefs.edit();
            String theDate= "jaswant"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+placement;
            Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
            editor.putLong(theDate,counterValue);

            String theDate2= "jaswant"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                    prefs.getString("bake",blank);
            Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
            editor.putLong(theDate2,counterValue2);

            editor.apply();

            prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

              // A non-zero value goes through the gregg screen first; the ad is shown on its result
              if(delaySeconds !=0)
               {
                    // gregg receives delaySeconds under "nrupadh" and the stored "winter" string;
                    // the ad appears only if onResult later gets adRequestCode with RESULT_OK, so
                    // the activity's result has to reach onResult.
                    Intent intentIncent = new Intent(appContext, gregg.class);
                intentIncent.putExtra("nrupadh",delaySeconds);
                intentIncent.putExtra("winter",
                    prefs.getString("winter",blank));
                // Started from the caller, currentActivity, whereas showLoadedAd starts gregg from
                // hostActivity.
                currentActivity.startActivityForResult(intentIncent, adRequestCode);
                }
                 else {
                    showPendingAd();
                }

        }
        catch (Exception ex)
        {
            Log.e("dropped",ex.getMessage()+errorSuffix);
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from AdMob's load-path onAdLoaded with the placement of that load. Unlike showAd it
     * skips the activity check and uses hostActivity and toastContext. It counts the show, marks
     * the pending show as the load-path ad, and shows it directly or after gregg.
     */
    public static void showLoadedAd(Activity activity, long delaySeconds,String placement)
    {
       prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

        fromLoadListener=true;
        try {
            lastPlacement = placement;

            SharedPreferences.Editor editor = prefs.edit();
            String theDate= "jaswant"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+placement;
            Long counterValue = (Long.valueOf(prefs.getLong(theDate,0))+1);
            editor.putLong(theDate,counterValue);

            String theDate2= "jaswant"+ (new Date(System.currentTimeMillis())).toString().replace(dash,blank)+
                    prefs.getString("bake",blank);
            Long counterValue2 = (Long.valueOf(prefs.getLong(theDate2,0))+1);
            editor.putLong(theDate2,counterValue2);

            editor.apply();

            prefs = activity.getSharedPreferences("creatures", Context.MODE_PRIVATE);

            if(delaySeconds !=0)
            {
                // Only this delayed path copies "process" into "costing" before gregg;
                // showPendingAd later overwrites "costing" with "dishwasher" just before showing.
                prefs.edit().putString("costing", prefs.getString("process",blank)).apply();
                Intent intentIncent = new Intent(toastContext, gregg.class);
                intentIncent.putExtra("nrupadh"
                       ,delaySeconds);
                intentIncent.putExtra("winter",
                        prefs.getString("winter",blank));
                hostActivity.startActivityForResult(intentIncent, adRequestCode);
            }
            else {
                showPendingAd();
            }

        }
        catch (Exception ex)
        {
            // Failures here are toasted when "credits" is set but are not logged.
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ads of the active network. AdMob references are set to null, so isAdReady then
     * returns false for AdMob. Facebook ads get destroy() but stay referenced. Unity needs
     * nothing, an unknown name shows the "varindra" message, and a null adNetwork does nothing.
     * activity is used only for toasts.
     */
    public static void destroyAds(Activity activity)
    {
        try
        {
            if (adNetwork != null)
            {
                if (adNetwork.equals(admobType))
                {
                    if(admobInterstitial !=null)
                    {
                        admobInterstitial = null;

                    }

                    if(admobPreload!=null)
                    {
                        admobPreload = null;
                    }
                }
                else if(adNetwork.equals(fbType))
                {
                    if(fbInterstitial!=null)
                    {
                        fbInterstitial.destroy();
                    }

                    if(fbPreloadAd!=null)
                    {
                        fbPreloadAd.destroy();
                    }
                }
                else if (!adNetwork.equals(unityType))
                {
                    if(prefs.getBoolean("credits",false)) {
                        Toast.makeText(activity, prefs.getString("varindra",blank), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("dropped",ex.getMessage());
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receives the result of the gregg activity and shows the pending ad only for adRequestCode
     * with RESULT_OK; if adRequestCode were 7, onResult(7, RESULT_OK, data) shows the ad, while a
     * cancelled result or another code shows nothing; data is not read.
     */
    static void onResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == adRequestCode && resultCode == Activity.RESULT_OK)
        {
            showPendingAd();
        }
    }

    /**
     * Shows the ad chosen by fromLoadListener: true selects the loadInterstitial object or
     * unityPlacement, false the preload object or unityPlacementPreload. Before each show it
     * copies the stored "dishwasher" string into "costing"; a null AdMob or Facebook object skips
     * both. It relies on prefs and adNetwork already being set.
     */
    static void showPendingAd()
    {
        try
        {
            String strUrl = prefs.getString("dishwasher",blank);

             if(adNetwork.equals(admobType))
            {
                if(fromLoadListener)
                {
                    if(admobPreload !=null)
                    {
                        prefs.edit().putString("costing", strUrl).apply();
                        admobPreload.show();
                    }
                }
                else {
                    if(admobInterstitial !=null)
                    {
                        prefs.edit().putString("costing", strUrl).apply();
                        admobInterstitial.show();
                    }

                }

            }
            else if(adNetwork.equals(fbType))
            {
                    if(fromLoadListener)
                    {
                        if(fbPreloadAd !=null)
                        {
                            prefs.edit().putString("costing", strUrl).apply();
                            fbPreloadAd.show();
                        }
                    }
                    else {
                        if(fbInterstitial !=null)
                        {
                            prefs.edit().putString("costing", strUrl).apply();
                            fbInterstitial.show();
                        }
                    }

            }
            else if(adNetwork.equals(unityType))
            {
                if(fromLoadListener)
                {
                    prefs.edit().putString("costing", strUrl).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                }
                else {
                    prefs.edit().putString("costing", strUrl).apply();
                    UnityAds.show(hostActivity, unityPlacementPreload);
                }
            }
            else {
                // appContext is used for this toast, so it must have been set earlier by isAdReady
                // or showAd.
                if(prefs.getBoolean("credits",false)) {
                    Toast.makeText(appContext, prefs.getString("varindra",blank), Toast.LENGTH_LONG).show();
                }
            }

        }
        catch (Exception ex)
        {
            Log.e("dropped",ex.getMessage());
            if(prefs.getBoolean("credits",false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
