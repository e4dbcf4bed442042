/*
 * Picks, loads and shows full-screen interstitial ads from AdMob, Audience Network or Unity Ads,
 * with all settings and counters kept in the one "pollutantcounselor" SharedPreferences file.
 * loadSettingsFromRaw fills that file from an XOR-encoded raw resource. start then runs init,
 * makes sure a JSON settings snapshot is cached, applies it and compares its version with a
 * Firebase Realtime Database value, uploading or downloading as needed. showOrLoadAd and loadAd
 * try up to three placement configs and take the first that is under its daily show and click
 * caps; loadInterstitial then requests the ad, and its SDK callbacks update the static loading,
 * showing and per-network loaded flags. All state is static, so every activity that calls in
 * shares one pending ad.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdController {

    /**
     * Set by the AdMob load callback and cleared when the ad starts showing, when a load fails and
     * when a new load begins, so a non-null value means an unshown loaded ad.
     */
    public static InterstitialAd admobInterstitial;
    private static AdRequest adRequest ;

    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Guards loadInterstitial so that only one request runs at a time. The load success and
     * failure callbacks of each network clear it.
     */
    private static boolean loading = false;
    /**
     * Set by showAd just before the SDK show call and cleared by the network callbacks, so a
     * second showAd during a show returns early.
     */
    private static boolean showing = false;

    /**
     * Network type of the most recent load request. isAdReady compares it with the caller's type,
     * and loadAd sets it to null together with adUnitId when no placement qualifies.
     */
    private static String adType;
    private static String adUnitId;
    /**
     * Tells the load callbacks whether to run checkFrequency and show the ad as soon as it
     * arrives.
     */
    private static boolean showOnLoad;
    private static long delaySeconds;
    /**
     * Activity handed to the SDK load and initialize calls for the current request.
     */
    private static Activity adActivity;
    /**
     * Config of the current request; the load callbacks read its network and frequency fields.
     */
    private static AdConfig activeConfig;

    /**
     * The three network type strings come from preferences in init, and AdConfig.network is
     * compared with them to pick the SDK branch.
     */
    private static String admobType;
    private static String facebookType;
    private static String unityType;
    private static int mourningLimit;
    /**
     * Number of load requests since the last init; isAdReady reports nothing ready while it is 0.
     */
    private static int requestCount = 0;

    private static Context appContext;
    private static SharedPreferences prefs;
    /**
     * Text appended to logged error messages.
     */
    private static String errorSuffix;
    /**
     * Placement of the current request. The load callbacks use it for the frequency check, and the
     * no-fill handlers use it when they mark the placement as exhausted.
     */
    private static String activePlacement;
    /**
     * Latest activity passed to any public entry point; the SDK callbacks read preferences through
     * it.
     */
    private static Activity currentActivity;

    private static boolean admobLoaded = false;
    private static boolean unityLoaded = false;

    /**
     * Placement of the latest showAd call. The click callbacks credit clicks to it, and
     * getLastPlacement returns it.
     */
    private static String currentPlacement;
    /**
     * Set by applySettings from a random draw; while false, both showOrLoadAd and loadAd return
     * false at once.
     */
    public static boolean adsEnabled;
    private static String defaultValue;
    private static String separator;

    /**
     * Number parsed from "garmin". It serves as the settings version written with a freshly cached
     * or uploaded snapshot.
     */
    private static long baseValue;
    /**
     * Activity passed to start; the Firebase listeners use it after the call has returned.
     */
    private static Activity mainActivity;
    private static Context toastContext;

    private static Activity lastActivity;
    /**
     * showOnLoad value given to start, passed on to the loadAd call in applySettings.
     */
    private static boolean startupFlag;

    /**
     * Digit string used as the default when numeric preferences are parsed.
     */
    private static String numberDefault;
    /**
     * The six fields below hold the arguments of the latest loadAd call, so the no-fill handlers
     * can rerun the same selection.
     */
    private static String firstPlacement;
    private static String firstConfig;
    private static String secondPlacement;
    private static String secondConfig;
    private static String thirdPlacement;
    private static String thirdConfig;
    /**
     * Turns on error toasts. applySettings sets it only when the snapshot's risks field equals the
     * "hayward" preference.
     */
    private static boolean debugToasts;
    /**
     * Unity Ads placement and game ids, split from a unit id of the form game#placement in
     * loadInterstitial.
     */
    private static String unityPlacementId = "";

    private static String unityGameId = "";

    private static boolean unionFlag;
    /**
     * Placement config picked by the latest loadAd call, or null when none qualified.
     */
    private static AdConfig pendingConfig;
    private static String pendingPlacement;

    /**
     * Initializes the AdMob and Audience Network SDKs, reads the network type strings and limits
     * from preferences, and stores for each of eighteen placement names a fresh random draw under
     * "splits" plus the name, which checkFrequency compares with a config's drawLimit. "garmin"
     * and "mourning" are parsed as integers, so loadSettingsFromRaw or some other writer must have
     * stored numbers there; an empty value makes parseInt throw. Draws are made again on every
     * call, so each start changes which placements pass the draw.
     */
    public static void init(Activity context){

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(context);

        defaultValue = "";
        separator = "-";

        SharedPreferences prefs = context.getSharedPreferences("pollutantcounselor", 0);

        numberDefault = prefs.getString("discs", defaultValue);
        // nextInt needs a positive bound, so "garmin" must hold a number of at least 1.
        int range = Integer.parseInt(prefs.getString("garmin", numberDefault));
        baseValue = Long.parseLong(prefs.getString("garmin", numberDefault));

        String egyptians = prefs.getString("usage", defaultValue);
        String terms = prefs.getString("divorce", defaultValue);
        String arvin = prefs.getString("references", defaultValue);
        String boss = prefs.getString("fitzgerald", defaultValue);
        String browserWars = prefs.getString("saxon", defaultValue);
        String unionMinute = prefs.getString("horsepower", defaultValue);
        String employment = prefs.getString("antitrust", defaultValue);
        String touchScreen = prefs.getString("trained", defaultValue);
        String rails = prefs.getString("plugs", defaultValue);
        String phil = prefs.getString("complete", defaultValue);
        String andre = prefs.getString("reap", defaultValue);
        String trading = prefs.getString("nicolas", defaultValue);
        String robert = prefs.getString("tanzania", defaultValue);
        String mark = prefs.getString("lochan", defaultValue);
        String dianne = prefs.getString("murarilal", defaultValue);
        String cartilage = prefs.getString("challenges", defaultValue);
        String graham = prefs.getString("symptom", defaultValue);
        String ginger = prefs.getString("nearby", defaultValue);
        adsEnabled = true;
        loading = false;
        showing = false;

        debugToasts = false;

        SharedPreferences.Editor editor = prefs.edit();
        // Zeroes these three counters on every init.
        editor.putLong("bogus",  0);
        editor.putLong("imac",  0);
        editor.putLong("swear",  0);

        long randomResult;
        // nextInt(range) + 1 gives 1 to range; with range 10 the draw is 1 to 10. If two placement
        // names read the same, the later put overwrites the earlier draw.
        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+phil, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+robert, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+employment, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+graham, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+andre, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+mark, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+touchScreen, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+terms, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+browserWars, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+dianne, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+boss, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+ginger, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+egyptians, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+cartilage, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+unionMinute, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+arvin, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+trading, randomResult);

        randomResult = new Random().nextInt(range)+1;
        editor.putLong("splits"+rails, randomResult);
        // apply writes asynchronously, but later reads through the same SharedPreferences object
        // already see the new values.
        editor.apply();

        requestCount = 0;

        errorSuffix = prefs.getString("davis", defaultValue);

        numberDefault = prefs.getString("discs", defaultValue);
        facebookType = prefs.getString("embrace", defaultValue);
        mourningLimit = Integer.parseInt(prefs.getString("mourning", numberDefault));

        admobType = prefs.getString("withdrawn", defaultValue);
        unityType = prefs.getString("addiction", defaultValue);

        // localValue is the version of the cached snapshot; it stays 0 when "loser" holds nothing,
        // and then a snapshot is cached with baseValue as its version.
        localValue = 0L;
        if (!prefs.getString("loser", defaultValue).equals(defaultValue))
        {
            localValue = prefs.getLong("diluted", 0);
        }

        if (localValue == 0)
        {
            cacheSettings(context);
            localValue = baseValue;
        }
    }

    /**
     * Builds a Settings snapshot from the preference keys that the raw file fills, stores it as
     * JSON under "loser" and stores baseValue under "diluted" as its version, so later calls find
     * a cached snapshot. "retrieving", "recorder", "severity" and "share" are parsed with
     * Long.parseLong, so each must hold a number; otherwise the exception reaches init's or
     * start's caller.
     */
    private static void cacheSettings(Activity context) {
        Settings blankSettings = new Settings();

        SharedPreferences prefs = context.getSharedPreferences("pollutantcounselor", 0);

        blankSettings.dreamcast = 0;

        // The quasi fields take the placement config strings that showOrLoadAd and loadAd later
        // parse with AdConfig.
        blankSettings.quasi26 = prefs.getString("stringent26", "");
        blankSettings.macquarie = prefs.getString("looking", defaultValue);

        blankSettings.quasi32 = prefs.getString("stringent32", "");
        blankSettings.dual = prefs.getString("fingering", defaultValue);

        blankSettings.quasi34 = prefs.getString("stringent34", "");
        blankSettings.shaheen = prefs.getString("vishwesh", defaultValue);

        blankSettings.quasi11 = prefs.getString("stringent11", "");
        blankSettings.coolers = Long.parseLong(prefs.getString("retrieving", defaultValue));
        blankSettings.breaker = Long.parseLong(prefs.getString("recorder", defaultValue));
        blankSettings.quasi36 = prefs.getString("stringent36", "");
        blankSettings.quasi16 = prefs.getString("stringent16", "");
        blankSettings.quasi14 = prefs.getString("stringent14", "");
        blankSettings.isps = Long.parseLong(prefs.getString("severity", defaultValue));
        blankSettings.alagarasu = Long.parseLong(prefs.getString("share", defaultValue));

        blankSettings.quasi25 = prefs.getString("stringent25", "");
        blankSettings.quasi33 = prefs.getString("stringent33", "");
        blankSettings.risks = prefs.getString("panels", defaultValue);
        blankSettings.quasi21 = prefs.getString("stringent21", "");
        blankSettings.quasi31 = prefs.getString("stringent31", "");
        blankSettings.quasi15 = prefs.getString("stringent15", "");
        blankSettings.quasi24 = prefs.getString("stringent24", "");
        blankSettings.quasi13 = prefs.getString("stringent13", "");
        blankSettings.quasi22 = prefs.getString("stringent22", "");
        blankSettings.quasi35 = prefs.getString("stringent35", "");
        blankSettings.quasi23 = prefs.getString("stringent23", "");
        blankSettings.quasi12 = prefs.getString("stringent12", "");

        Gson gson = new Gson();
        String json = gson.toJson(blankSettings);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("diluted", baseValue);
        editor.putString("loser", json);
        editor.apply();
    }

    /**
     * Increments today's show counters for the given placement and for the "hinges" total, then
     * shows the ad. The showing flag stops a second show while one is in progress; the SDK
     * callbacks clear it.
     */
    private static void showAd(Activity activity, String type, String placement) {
        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        currentPlacement = placement;

        try {
            // In each branch the "allowing" value is copied to "tuned" before the showing check,
            // so the copy happens even when the show is skipped.
            String adUnitSeparator = prefs.getString("allowing", defaultValue);
            if (type.equals(admobType)) {
                if (admobInterstitial != null) {
                    prefs.edit().putString("tuned", adUnitSeparator).apply();

                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = prefs.edit();
                    // java.sql.Date.toString returns yyyy-mm-dd, so removing the dashes gives an
                    // eight-digit day stamp, and the count key is "importance" plus that stamp
                    // plus the placement. The key changes at local midnight, which is what resets
                    // the daily caps.
                    String time = new Date(System.currentTimeMillis()).toString();
                    if (time == null) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        time = formatter.format(date);
                    }
                    String key = "importance" + time.replace("-", "") + placement;
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    // A second counter under the "hinges" value adds up shows across all
                    // placements for the day.
                    key = "importance" + time.replace("-", "") + prefs.getString("hinges", defaultValue);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    editor.apply();
                    admobInterstitial.show(activity);
                }
            } else if (type.equals(facebookType)) {
                if (facebookInterstitial != null) {
                    prefs.edit().putString("tuned", adUnitSeparator).apply();

                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = prefs.edit();
                    String time = new Date(System.currentTimeMillis()).toString();

                    if (time == null) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        time = formatter.format(date);
                    }
                    String key = "importance" + time.replace("-", "") + placement;
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    key = "importance" + time.replace("-", "") + prefs.getString("hinges", defaultValue);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                    editor.apply();

                    facebookInterstitial.show();
                }
            } else if (type.equals(unityType)) {
                // Unlike the other branches, this one checks no ad object; it relies on isAdReady
                // having seen unityLoaded.
                prefs.edit().putString("tuned", adUnitSeparator).apply();

                if (showing) {
                    return;
                }
                showing = true;

                SharedPreferences.Editor editor = prefs.edit();
                String time = new Date(System.currentTimeMillis()).toString();
                if (time == null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date date = new java.util.Date();
                    time = formatter.format(date);
                }
                String key = "importance" + time.replace("-", "") + placement;
                editor.putLong(key, prefs.getLong(key, 0) + 1);

                key = "importance" + time.replace("-", "") + prefs.getString("hinges", defaultValue);
                editor.putLong(key, prefs.getLong(key, 0) + 1);
                editor.apply();
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(),unityShowListener);
            }
            else {
                // An unknown type shows nothing, and the "ambiguous" text is toasted only with
                // debug toasts on.
                if (debugToasts) Toast.makeText(toastContext, prefs.getString("ambiguous", defaultValue), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("customers", e.getMessage());
            if (debugToasts)  Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns today's show count for a placement, keyed as in showAd. It is 0 when nothing is
     * stored, so each new day starts from 0; keys from earlier days stay in the file.
     */
    public static long getShownCount(Activity activity, String placement)
    {

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);
        String time = new Date(System.currentTimeMillis()).toString();
        if (time == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            time = formatter.format(date);
        }

        String key = "importance" + time.replace("-", "") + placement;
        return prefs.getLong(key, 0);
    }

    /**
     * Returns today's click count, keyed like getShownCount but with the "accents" prefix. The SDK click
     * callbacks write these counts.
     */
    private static long getClickCount(Activity activity, String placement)
    {

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);
        String time = new Date(System.currentTimeMillis()).toString();
        if (time == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            time = formatter.format(date);
        }

        String key = "accents" + time.replace("-", "") + placement;
        return prefs.getLong(key, 0);
    }

    /**
     * True only when the last load matches this type and unit id, at least one request has been
     * made since init, and the SDK object reports loaded. The adType null test must stay first:
     * loadAd clears adType and adUnitId together, and that test keeps adUnitId.equals from running
     * on null.
     */
    private static boolean isAdReady(Activity activity, String type, String unitId) {

        // Every call records the activity, even when it returns false.
        currentActivity = activity;
        if (adType == null) return false;
        if (!adType.equals(type)) return false;

        if (!adUnitId.equals(unitId)) return false;

        if (adActivity == null) return false;

        if (activity == null) return false;

        try {

            // Only the first request since init is needed for this test to pass; after that it
            // always passes.
            if (requestCount == 0) return false;

            if (type.equals(admobType)) {
                if (admobInterstitial == null) return false;
                // admobLoaded stays true after a show, but the show callback clears
                // admobInterstitial, so the null test above makes the ad count as used up.
                return admobLoaded;
            } else if (type.equals(facebookType)) {
                if (facebookInterstitial == null) return false;
                return facebookInterstitial.isAdLoaded();

            } else if (type.equals(unityType)) {
                // unityShowListener is non-null only after loadInterstitial saw a unit id of the
                // form game#placement.
                if (unityShowListener == null) return false;

                return unityLoaded;

            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("customers", e.getMessage() + errorSuffix);
            if (debugToasts)  Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }
    }



    /**
     * XORs each character of message with the key repeated to its length and writes each result as
     * lowercase hex padded to two digits, so 'A' (0x41) with 'B' (0x42) gives "03". The key must
     * not be empty, because doubling an empty key never makes it longer. Only values up to 0xff
     * fit the fixed two-digit width that xorDecode reads.
     */
    private static String xorEncode(String message, String key) {

        // Repeating key
        while (key.length() < message.length()) {
            key += key;
        }

        String resultString = "";
        for (int i = 0; i < message.length(); ++i) {
            int xored = (Integer.valueOf(message.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            String hex = Integer.toHexString(xored);
            if (hex.length() < 2) hex = "0" + hex;
            if (i==0) {
                resultString = hex;
            }
            else {
                resultString += hex;
            }
        }
        return resultString;
    }

    /**
     * Picks the first of three placements whose config has a unit id and whose show and click
     * counts for today are under its showLimit and clickLimit caps. Returns true when it starts
     * a load or shows an ad. Returns false when ads are disabled, nothing qualifies or
     * checkFrequency blocks the show.
     */
    public static boolean showOrLoadAd(Activity activity, String placement1,  String config1str, String placement2,  String config2str, String placement3,  String config3str) {

        currentActivity = activity;
        // Null config strings become empty, so the AdConfig constructor always gets a string.
        config1str = (config1str == null) ? "" : config1str;
        AdConfig config1 = new AdConfig(config1str);

        config2str = (config2str == null) ? "" : config2str;
        AdConfig config2 = new AdConfig(config2str);

        config3str = (config3str == null) ? "" : config3str;
        AdConfig config3 = new AdConfig(config3str);

        if (!adsEnabled) {
            return false;
        }

        // Counts for later placements are read only when an earlier one fails, so a placement with
        // a unit id still under its caps takes priority.
        Long placement1Importance = getShownCount(activity, placement1);
        Long placement1Accents = getClickCount(activity, placement1);

        chosenConfig = null;
        chosenPlacement = " ";
        // With showLimit 5 and five shows today, 5 < 5 fails and selection moves to placement2. An
        // empty unitId marks an unused slot.
        if (!config1.unitId.equals("") && placement1Importance < config1.showLimit && placement1Accents < config1.clickLimit) {
            chosenConfig = config1;
            chosenPlacement = placement1;
        } else {
            Long placement2Importance = getShownCount(activity, placement2);
            Long placement2Accents = getClickCount(activity, placement2);
            if (!config2.unitId.equals("") && placement2Importance < config2.showLimit && placement2Accents < config2.clickLimit) {
                chosenConfig = config2;
                chosenPlacement = placement2;
            } else {
                Long placement3Importance = getShownCount(activity, placement3);
                Long placement3Accents = getClickCount(activity, placement3);
                if (!config3.unitId.equals("") && placement3Importance < config3.showLimit && placement3Accents < config3.clickLimit) {
                    chosenConfig = config3;
                    chosenPlacement = placement3;
                }
            }
        }

        if (chosenConfig != null) {

            // When nothing matching is loaded, a load starts with show-on-load set, and true is
            // returned though no ad has shown yet.
            if (!isAdReady(activity, chosenConfig.network, chosenConfig.unitId)) {
                loadInterstitial(chosenConfig, activity, chosenPlacement, true);
                return true;
            } else {

                // checkFrequency counts this call even when it blocks the show, so blocked calls
                // still move the showAfter/showEvery pattern along.
                if (checkFrequency(activity, chosenPlacement, chosenConfig.showAfter, chosenConfig.showEvery, chosenConfig.drawLimit)) {
                    return false;
                } else {

                    try {
                        lastActivity = activity;
                        // The application context outlives the activity and carries the debug
                        // toasts in showAd.
                        toastContext = activity.getApplicationContext();
                        showAd(activity, chosenConfig.network, chosenPlacement);
                        return true;
                    } catch (Exception e) {

                        Log.e("customers", e.getMessage() + errorSuffix);

                        if (debugToasts)  Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the placement of the latest showAd call, or null before any show.
     */
    public static String getLastPlacement() {
        return currentPlacement;
    }

    /**
     * Version of the cached snapshot ("diluted"), compared in start with the remote "unnamed"
     * value.
     */
    private static Long localValue;
    private static Long remoteValue;
    /**
     * Set in start only when the device is online; uploadSettings and downloadSettings use it and
     * are reached only from that path.
     */
    private static FirebaseDatabase database;

    /**
     * Same selection as showOrLoadAd, but it only loads. The arguments are kept in fields so the no-fill
     * handlers can rerun the selection with the same placements.
     */
    public static boolean loadAd(Activity activity, String placement1,  String config1str, String placement2,  String config2str, String placement3,  String config3str, boolean showNow) {

        firstConfig = config1str;
        secondPlacement = placement2;
        secondConfig = config2str;
        thirdConfig = config3str;
        thirdPlacement = placement3;
        firstPlacement = placement1;
        // The stored fields are read back here, so a null config becomes an empty string before
        // AdConfig parses it.
        config1str = (firstConfig == null) ? "" : firstConfig;
        final AdConfig config1 = new AdConfig(config1str);

        config2str = (secondConfig == null) ? "" : secondConfig;
        final AdConfig config2 = new AdConfig(config2str);

        config3str = (thirdConfig == null) ? "" : thirdConfig;
        final AdConfig config3 = new AdConfig(config3str);

        if (!adsEnabled) {
            return false;
        }

        Long placement1Importance = getShownCount(activity, placement1);
        Long placement1Accents = getClickCount(activity, placement1);

        // Cleared on each call, so a stale choice never carries into this selection.
        pendingConfig = null;
        pendingPlacement = " ";
        if (!config1.unitId.equals("") && placement1Importance < config1.showLimit && placement1Accents < config1.clickLimit) {
            pendingConfig = config1;
            pendingPlacement = placement1;
        } else {
            Long placement2Importance = getShownCount(activity, placement2);
            Long placement2Accents = getClickCount(activity, placement2);
            if (!config2.unitId.equals("") && placement2Importance < config2.showLimit && placement2Accents < config2.clickLimit) {
                pendingConfig = config2;
                pendingPlacement = placement2;
            } else {
                Long placement3Importance = getShownCount(activity, placement3);
                Long placement3Accents = getClickCount(activity, placement3);
                if (!config3.unitId.equals("") && placement3Importance < config3.showLimit && placement3Accents < config3.clickLimit) {
                    pendingConfig = config3;
                    pendingPlacement = placement3;
                }
            }
        }

        if (pendingConfig != null) {
            // chosenConfig is updated too, keeping it the same as the config of the last
            // selection.
            chosenConfig = pendingConfig;
            // If a request is already running, loadInterstitial returns at once, but this method
            // still returns true.
            loadInterstitial(pendingConfig, activity, pendingPlacement, showNow);
            return true;
        } else {
            // Clearing both makes isAdReady false for every type until the next load, because its
            // first test is adType == null.
            adType = null;
            adUnitId = null;
        }

        return false;
    }

    // Counts the call for the placement; returns false when the ad may be shown now.
    private static Boolean checkFrequency(Activity activity, String placement, Long afterTimes, Long everyTimes, Long limit) {

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // This call count has no day in its key, so it keeps growing across days and launches.
        String key = "anshuman" + placement;
        Long psLong = prefs.getLong(key,  0);

        psLong = psLong + 1;
        editor.putLong(key, psLong);
        editor.apply();

        Long splitResult;
        key = "splits" + placement;
        splitResult = activity.getSharedPreferences("pollutantcounselor", 0).getLong(key, 0);

        // With afterTimes 2 and everyTimes 3, the offset is psLong - 3, so calls 3, 6 and 9 pass
        // the first two tests. everyTimes must be positive once psLong passes afterTimes, since a
        // remainder by 0 throws ArithmeticException.
        Long timeToOffset = psLong - afterTimes - 1;

        // splitResult is this placement's draw from init, from 1 to range. With range 100 and
        // limit 30, only draws 1 to 29 pass, about 29 percent of launches. A placement with no
        // stored draw reads 0 and passes whenever limit is positive.
        if (psLong > afterTimes && timeToOffset % everyTimes == 0 && splitResult < limit) {
            return false;
        }

        return true;
    }

    /**
     * True only when there is an active network that reports connected; no active network gives
     * null and false.
     */
    private static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Writes the current settings, with baseValue as the version, to the database path made from
     * the "wendy" and "mahaniya" preference values. database must already be set; start sets it
     * before its listener can call this.
     */
    private static void uploadSettings(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        Settings currentSettings = new Settings();

        currentSettings.quasi33 = prefs.getString("stringent33", "");
        currentSettings.quasi24 = prefs.getString("stringent24", "");
        currentSettings.alagarasu = Long.parseLong(prefs.getString("share", defaultValue));
        currentSettings.quasi13 = prefs.getString("stringent13", "");
        currentSettings.quasi26 = prefs.getString("stringent26", "");
        currentSettings.breaker = Long.parseLong(prefs.getString("recorder", defaultValue));
        currentSettings.quasi32 = prefs.getString("stringent32", "");
        currentSettings.quasi22 = prefs.getString("stringent22", "");
        currentSettings.quasi35 = prefs.getString("stringent35", "");
        currentSettings.dual = prefs.getString("fingering", defaultValue);
        currentSettings.quasi25 = prefs.getString("stringent25", "");
        currentSettings.coolers = Long.parseLong(prefs.getString("retrieving", defaultValue));
        currentSettings.macquarie = prefs.getString("looking", defaultValue);
        currentSettings.quasi15 = prefs.getString("stringent15", "");
        currentSettings.dreamcast = 0;
        currentSettings.quasi21 = prefs.getString("stringent21", "");

        currentSettings.quasi16 = prefs.getString("stringent16", "");
        currentSettings.quasi31 = prefs.getString("stringent31", "");
        currentSettings.shaheen = prefs.getString("vishwesh", defaultValue);
        currentSettings.quasi36 = prefs.getString("stringent36", "");
        currentSettings.quasi11 = prefs.getString("stringent11", "");
        currentSettings.quasi34 = prefs.getString("stringent34", "");

        currentSettings.quasi12 = prefs.getString("stringent12", "");
        currentSettings.quasi14 = prefs.getString("stringent14", "");
        currentSettings.quasi23 = prefs.getString("stringent23", "");

        currentSettings.isps = Long.parseLong(prefs.getString("severity", defaultValue));
        currentSettings.risks = prefs.getString("panels", defaultValue);

        VersionedSettings currentSettingsNew = new VersionedSettings();
        currentSettingsNew.unnamed = baseValue;

        currentSettingsNew.heck = currentSettings;

        String pathPrefix = prefs.getString("wendy", defaultValue);
        String pathSuffix = prefs.getString("mahaniya", defaultValue);
        String path = pathPrefix+pathSuffix;

        // setValue replaces whatever is stored at the path with this version and snapshot. start
        // calls this only when the remote "unnamed" child reads null.
        database.getReference(path).setValue(currentSettingsNew);
    }

    /**
     * Reads the object at the same path once; when one is present, its snapshot and version
     * replace "loser" and "diluted", and applySettings runs again with them, which starts another
     * loadAd. A null snapshot leaves the cache as it was.
     */
    private static void downloadSettings(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        String pathPrefix = prefs.getString("wendy", defaultValue);
        String pathSuffix = prefs.getString("mahaniya", defaultValue);
        String path = pathPrefix+pathSuffix;

        database.getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                VersionedSettings currentSettings = dataSnapshot.getValue(VersionedSettings.class);
                if (currentSettings != null) {
                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences("pollutantcounselor", 0).edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(currentSettings.heck);
                    editor.putString("loser", json);
                    editor.putLong("diluted", currentSettings.unnamed);
                    editor.apply();

                    applySettings(mainActivity);

                }
            }

            public void onCancelled(DatabaseError error) {
                // Cancellation shows a toast with the database error whether or not debug toasts
                // are on.
                Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Config and placement chosen by the latest showOrLoadAd, also set by loadAd when it finds
     * one.
     */
    private static AdConfig chosenConfig;

    private static String chosenPlacement;

    /**
     * Turns the cached snapshot into runtime state: adsEnabled, debugToasts and a first loadAd
     * over three placements. Gson returns null for an empty string, so "loser" must already hold a
     * snapshot; start and init make sure of that before this runs.
     */
    private static void applySettings(Activity activity)
    {

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        String json = prefs.getString("loser", defaultValue);

        Gson gson = new Gson();
        Settings currentSettings = gson.fromJson(json, Settings.class);

        // The draw runs from 1 to 100 and ads stay on when it is at most breaker. With breaker 70,
        // draws 1 to 70 keep them on, about 70 percent of calls; breaker 0 turns them off every
        // time, and 100 or more keeps them on every time.
        Long randomInt = Long.valueOf(new Random().nextInt(100)) + 1;
        if (randomInt > currentSettings.breaker) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }

        String hayward = prefs.getString("hayward", defaultValue);
        if (currentSettings.risks.equals(hayward)) {
            debugToasts = true;
        } else {
            debugToasts = false;
        }

        String firstPlacement = prefs.getString("divorce", defaultValue);
        String secondPlacement = prefs.getString("reap", defaultValue);
        String thirdPlacement = prefs.getString("antitrust", defaultValue);

        // The "reap" name takes the first slot with quasi11, then "divorce" with quasi12 and
        // "antitrust" with quasi13, whatever the local variable names suggest. These locals hide
        // the fields of the same names.
        loadAd(activity, secondPlacement, currentSettings.quasi11, firstPlacement, currentSettings.quasi12, thirdPlacement, currentSettings.quasi13, startupFlag);

    }

    // Reads the XOR-encoded raw settings file and stores its quoted key/value pairs in preferences.
    public static void loadSettingsFromRaw(Activity activity)
    {

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);
        BufferedReader r = null;

        try {
            InputStream is = activity.getResources().openRawResource(R.raw.sohan);
            r = new BufferedReader(new InputStreamReader(is));

            // The buffer is sized from available() and filled by a single read call.
            char[] text2 = new char[is.available()];
            r.read(text2);

            r.close();

            String name = "com.VelleLix.lion.animals.wallpapergoogle";
            String key = "repapllaw.slamina.noil.repapllaWnoiL.moc";

            // The decode key is itself the hex output of xorEncode over these two constants, so
            // changing either one changes how the file decodes.
            String text = xorDecode(new String(text2), xorEncode(name, key));

            String[] lineitems;
            SharedPreferences.Editor editor = prefs.edit();

            lineitems = text.split("\n");
            for (int i = 0; i<lineitems.length; ++i
            ) {

                // Splitting a line like "alpha": "beta" on quotes gives ["", "alpha", ": ",
                // "beta"], so piece 1 becomes the key and piece 3 the value. Lines with fewer than
                // four pieces are skipped.
                String[] quotelineitems = lineitems[i].split("\"");
                int quotelineitemspos = 3;
                if (quotelineitems.length > quotelineitemspos) {
                    editor.putString(quotelineitems[1], quotelineitems[3]);
                }
            }
            editor.apply();

        } catch (IOException e) {
            // handle exception

            Log.e("ContentValues", e.getMessage());
        } finally {

            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {

                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }
    /**
     * Reverses xorEncode: it reads two hex digits at a time and XORs each byte with the key
     * character at half that position. The message length must be even, because an odd length
     * leaves a single digit and substring throws. The key is doubled until it covers half the
     * message length.
     */
    private static String xorDecode(String message, String key) {

        StringBuilder output = new StringBuilder();

        // Repeating key
        while (key.length() < message.length() / 2) {
            key += key;
        }

        int i = 0;
        while (i < message.length()) {
            int xored = Integer.parseInt(message.substring(i,i+2),16);
            output.append((Character.toString((char) (key.charAt(i/2) ^ xored))));
            i+=2;
        }
        return output.toString();
    }

    /**
     * Runs init, makes sure a snapshot is cached, applies it (which may start the first load), and
     * then, only when online, reads the remote "unnamed" version once. A missing remote value
     * uploads the local snapshot with baseValue; a remote version greater than the cached one
     * downloads and applies the remote snapshot. With cached version 3 and remote 5 the download
     * runs; with equal versions nothing changes.
     */
    public static void start(Activity activity, boolean showOnLoad) {

        init(activity);

        SharedPreferences prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        Gson gson = new Gson();

        // Kept for applySettings, which passes it to loadAd as showNow, so the first ad can show
        // as soon as it loads.
        startupFlag = showOnLoad;

        // localValue is reset and checked again so that this call works from the preferences as
        // they are now.
        localValue = 0L;
        mainActivity = activity;

        if (!prefs.getString("loser", defaultValue).equals(defaultValue))
        {
            localValue = prefs.getLong("diluted", 0);
        }

        if (localValue == 0)
        {
            cacheSettings(activity);
            localValue = baseValue;
        }

        applySettings(activity);

        if (isOnline(activity))
        {

            try {
                remoteValue = null;
                // Any failure here, Firebase setup included, is caught below and only toasted with
                // debug toasts on, so ads still run on the cached snapshot.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();

                String pathPrefix = prefs.getString("wendy", defaultValue);
                String pathSuffix = prefs.getString("mahaniya", defaultValue);
                String path = pathPrefix+pathSuffix;

                database.getReference(path).child("unnamed").addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteValue = dataSnapshot.getValue(Long.class);

                        if (remoteValue == null) {
                            uploadSettings(mainActivity);
                            // After an upload the remote value counts as baseValue, so when a
                            // cached version below baseValue exists, the download below runs in
                            // this same callback.
                            remoteValue = Long.valueOf(baseValue);
                        }

                        if (remoteValue > localValue) {
                            downloadSettings(mainActivity);
                        }
                    }

                    public void onCancelled(DatabaseError error) {
                        if (debugToasts) Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            catch (Exception e) {

                if (debugToasts)  Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Records the request in the static fields, clears every network's ad object so isAdReady
     * fails until a callback reports a new ad, then starts the SDK load for the config's network.
     * The callbacks set the loaded flags, clear loading, can show at once when showOnLoad is set,
     * and on no-fill mark the placement and rerun loadAd.
     */
    private static void loadInterstitial(AdConfig initialConfig, final Activity activity, String placement, boolean showOnLoad)
    {
        // A call made while a request is running is dropped, and the settings of the running
        // request stay in force.
        if (loading) return;
        loading = true;
        prefs = activity.getSharedPreferences("pollutantcounselor", 0);

        adType = initialConfig.network;
        activeConfig = initialConfig;
        adUnitId = initialConfig.unitId;

        // isAdReady returns false while this stays 0, that is, before any request since init.
        requestCount = requestCount + 1;
        currentActivity = activity;
        appContext = activity.getApplicationContext();
        AdController.showOnLoad = showOnLoad;
        adActivity = activity;

        delaySeconds = initialConfig.delaySeconds;

        activePlacement = placement;

        try {

            // These resets come before any network call, so a failure thrown below leaves nothing
            // looking ready.
            unionFlag = false;
            admobLoaded = false;

            unityLoaded = false;
            facebookInterstitial = null;
            admobInterstitial = null;
            unityShowListener = null;

            if (adType.equals(admobType)) {

                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                // The request configuration is global to the AdMob SDK and applies to every later
                // request.
                MobileAds.setRequestConfiguration(requestConfiguration);

                adRequest  = new AdRequest.Builder().build();
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdClicked() {

                        // Clicks are credited to currentPlacement, the placement of the latest
                        // show, not to activePlacement, with the same day-keyed scheme as the show
                        // counts.
                        SharedPreferences SharedPreferences = currentActivity.getSharedPreferences("pollutantcounselor", 0);
                        SharedPreferences.Editor editor = SharedPreferences.edit();

                        String accents = "accents";
                        String time = new Date(System.currentTimeMillis()).toString();
                        if (time == null) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date date = new java.util.Date();
                            time = formatter.format(date);
                        }
                        String key = accents + time.replace("-", "") + currentPlacement;
                        editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);

                        key = accents + time.replace("-", "") + SharedPreferences.getString("hinges", defaultValue);
                        editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);
                        editor.apply();

                        showing = false;
                    }

                    // Clearing the ad here makes isAdReady false, so the next showOrLoadAd starts
                    // a fresh load.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        admobInterstitial = null;
                    }
                };

                InterstitialAdLoadCallback adCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // loading is cleared before the optional show, so a load started from
                        // within showAd's path is not blocked.
                        admobInterstitial = interstitialAd;
                        loading = false;
                        admobLoaded = true;
                        admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        // Show-on-load still goes through checkFrequency, which counts this call
                        // as well.
                        if (AdController.showOnLoad) {
                            if (!checkFrequency(currentActivity, activePlacement, activeConfig.showAfter, activeConfig.showEvery, activeConfig.drawLimit)) {
                                showAd(currentActivity, activeConfig.network, activePlacement);
                            }
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        admobInterstitial = null;
                        Log.i("vivekananda", loadAdError.getMessage()); // log error details
                        // Cleared before the retry below, because loadAd goes through the loading
                        // guard in loadInterstitial.
                        loading = false;

                        // Only these two codes mark the placement and retry; other errors end the
                        // request until the next call. Each retry marks one more placement, so
                        // with three no-fill placements there are at most three loads before
                        // loadAd finds none and clears adType.
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL
                                || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("pollutantcounselor", 0).edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "importance" + (time != null ? time : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date())).replace("-", "") + activePlacement;

                            // 9999 pushes today's count for this placement past any showLimit cap
                            // at or below it. The next selection in loadAd then skips it until the
                            // day stamp in the key changes.
                            editor.putLong(key, 9999);
                            editor.apply();

                            // The retry uses the arguments of the latest loadAd call, which can
                            // differ from a showOrLoadAd call that started this request.
                            loadAd(currentActivity, firstPlacement, firstConfig, secondPlacement, secondConfig, thirdPlacement, thirdConfig, AdController.showOnLoad);
                        }
                    }

                };
                InterstitialAd.load(adActivity,  adUnitId, adRequest, adCallback);

            } else if (adType.equals(facebookType)) {

                // isAdReady asks this object isAdLoaded, so keeping it non-null until it is shown
                // or fails keeps the ad available.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(adActivity, adUnitId);
                // Create listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        showing = false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        loading = false;
                        showing = false;
                        facebookInterstitial = null;

                        System.out.println(adError.getErrorMessage());
                        if (debugToasts) Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                        // These codes are handled like AdMob's no-fill: today's count for the
                        // placement is set to 9999 and loadAd runs again.
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                                || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203) {

                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("pollutantcounselor", 0).edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "importance" + (time != null ? time : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date())).replace("-", "") + activePlacement;

                            editor.putLong(key, 9999);
                            editor.apply();

                            loadAd(currentActivity, firstPlacement, firstConfig, secondPlacement, secondConfig, thirdPlacement, thirdConfig, AdController.showOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loading = false;

                        if (AdController.showOnLoad) {
                            if (!checkFrequency(currentActivity, activePlacement, activeConfig.showAfter, activeConfig.showEvery, activeConfig.drawLimit)) {
                                showAd(currentActivity, activeConfig.network, activePlacement);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                        SharedPreferences SharedPreferences = currentActivity.getSharedPreferences("pollutantcounselor", 0);
                        SharedPreferences.Editor editor = SharedPreferences.edit();

                        String accents = "accents";
                        String time = new Date(System.currentTimeMillis()).toString();
                        if (time == null) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date date = new java.util.Date();
                            time = formatter.format(date);
                        }
                        String key = accents + time.replace("-", "") + currentPlacement;
                        editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);

                        key = accents + time.replace("-", "") + SharedPreferences.getString("hinges", defaultValue);
                        editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);
                        editor.apply();

                        // The object is dropped after a click, so isAdReady reports nothing ready
                        // and the next call loads again.
                        facebookInterstitial = null;
                        showing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        showing = false;
                    }
                };
                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());


            } else if (adType.equals(unityType)) {

                // The Unity unit id holds the game id and the placement id joined by "#". Any
                // other shape loads nothing and ends the load at once.
                String[] items = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (items.length==2) {

                    unityGameId = items[0];
                    unityPlacementId = items[1];
                    // Built only for a well-formed unit id; isAdReady takes a non-null listener as
                    // a sign of a Unity request.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {

                            showing = false;
                            // Clearing unityLoaded when a show starts makes the next showOrLoadAd
                            // load a new ad.
                            unityLoaded = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {

                            showing = false;
                            SharedPreferences SharedPreferences = currentActivity.getSharedPreferences("pollutantcounselor", 0);
                            SharedPreferences.Editor editor = SharedPreferences.edit();

                            String accents = "accents";
                            String time = new Date(System.currentTimeMillis()).toString();
                            if (time == null) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date date = new java.util.Date();
                                time = formatter.format(date);
                            }
                            String key = accents + time.replace("-", "") + currentPlacement;
                            editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);

                            key = accents + time.replace("-", "") + SharedPreferences.getString("hinges", defaultValue);
                            editor.putLong(key, SharedPreferences.getLong(key, 0) + 1);
                            editor.apply();

                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                            showing = false;

                        }
                    };
                    IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {

                            unityLoaded = true;
                            loading = false;
                            if (AdController.showOnLoad) {
                                if (!checkFrequency(currentActivity, activePlacement, activeConfig.showAfter, activeConfig.showEvery, activeConfig.drawLimit)) {
                                    showAd(currentActivity, activeConfig.network, activePlacement);
                                }
                            }
                        }

                        // A failed load only clears loading and does not mark the placement, so
                        // the next call selects the same placement again.
                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };
                    IUnityAdsInitializationListener unityListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The load starts only after SDK initialization succeeds; a failed
                            // initialization just clears loading.
                            UnityAds.load(unityPlacementId, unityLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loading = false;
                        }
                    };
                    // The SDK is initialized again on every Unity request, with the game id taken
                    // from this request's unit id.
                    UnityAds.initialize(adActivity, unityGameId, false, unityListener);
                } else {
                    loading = false;
                }

            } else {
                if (debugToasts)  Toast.makeText(appContext, appContext.getSharedPreferences("pollutantcounselor", 0).getString("ambiguous", defaultValue), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

            // Exceptions from any branch are logged with errorSuffix and toasted only with debug
            // toasts on.
            System.out.println(e.getMessage());

            Log.e("customers", e.getMessage() + errorSuffix);

            if (debugToasts)  Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Show listener for the current Unity request, and also its readiness marker, since isAdReady
     * tests it for null.
     */
    private static IUnityAdsShowListener unityShowListener;

}
