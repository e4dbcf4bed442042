/*
 * Drives the launcher activity chithayu, the prompt activity specialize and the more-apps activity
 * solo under Robolectric, and checks each path against values the app writes into the
 * "pollutantcounselor" preferences. Those values exist only after a gallery start, so nearly every
 * test calls startGallery before reading settings, per-day counters or the remote path built from
 * them. Work posted to the main looper runs only when idle() is called, so actions are followed by
 * idle() before assertions. Remote-settings tests write a VersionedSettings object into Firebase
 * and start the gallery a second time to see whether it is fetched and applied.
 */
package com.VelleLix.lion.animals.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** The current version, started from its launcher activity chithayu. */
@RunWith(RobolectricTestRunner.class)
public class CurrentVersionTest {
    /**
     * Preferences that every helper reads from: stored strings, per-day shown and click counters,
     * and the local settings version.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs AsyncTask bodies on the calling thread, so background work has finished by the time
        // the next line runs and needs no separate executor flush.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Mode 0 is MODE_PRIVATE; this is the same file the app writes, so edits made here are
        // seen by the activities.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pollutantcounselor", 0);
        // Clears the whole database tree, so a remote copy written by one test cannot make a later
        // test download settings it never set.
        FirebaseDatabase.getInstance().getReference("/").setValue(null);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper until none are left; clicks and
        // activity starts post work there that assertions depend on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String setting(String key) {
        // Gives null for keys not yet written, so calls made before the first gallery start return
        // null.
        return prefs.getString(key, null);
    }

    private String remotePath() {
        // The remote path is two stored strings joined with no separator; before a start it would
        // be "nullnull".
        return setting("wendy") + setting("mahaniya");
    }

    private chithayu startGallery() {
        // setup() takes the activity through create, start and resume, and idle() then lets posted
        // work such as settings loading and ad requests finish.
        chithayu gallery = Robolectric.buildActivity(chithayu.class).setup().get();
        idle();
        return gallery;
    }

    private static String today() {
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, and removing the
        // hyphens leaves the eight-digit day string used in counter keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    private long clicks(String placement) {
        // Click counters are stored per day and placement as "accents" + day + placement, so a
        // counter from another day is never read; a missing key reads as 0.
        return prefs.getLong("accents" + today() + placement, 0);
    }

    /** Binds thumbnails the way the Gallery does, through its own adapter. */
    private static void bindThumbnails(chithayu gallery, int count) {
        // Binding goes through the Gallery's own adapter, so it runs the same counting code a
        // scroll would.
        Gallery view = gallery.findViewById(R.id.lived);
        for (int i = 0; i < count; i++) {
            // The modulo wraps positions, so count may exceed the thumbnail count; with 10
            // thumbnails, 33 binds touch positions 0 to 9 three times and then 0 to 2. A null
            // convertView makes a new view each time.
            view.getAdapter().getView(i % view.getCount(), null, view);
        }
        // Lets any ad show triggered by the binds finish before counts are read.
        idle();
    }

    private specialize startPrompt() {
        // Built with no intent, so the prompt picks its mode only from preferences and static
        // state.
        specialize prompt = Robolectric.buildActivity(specialize.class).setup().get();
        idle();
        return prompt;
    }

    private static String text(android.app.Activity activity, int id) {
        // Assumes the view is a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryDecodesSettingsShowsThumbnailsPreviewAndBanner() {
        chithayu gallery = startGallery();

        // A single start is enough for the stored string "hardest" to read "drawable".
        assertEquals("drawable", setting("hardest"));
        String[] thumbnails = gallery.getResources().getStringArray(R.array.ohas);
        Gallery view = gallery.findViewById(R.id.lived);
        // The Gallery holds one item per entry of the R.array.ohas string array.
        assertEquals(thumbnails.length, view.getCount());
        assertTrue(((ImageView) gallery.findViewById(R.id.sudhanshu)).getDrawable() instanceof BitmapDrawable);
        assertTrue(gallery.findViewById(R.id.shashishekhar).getBackground() instanceof ColorDrawable);
        // One start leaves "amplitude" at exactly 1.
        assertEquals(1, prefs.getLong("amplitude", 0));
    }

    @Test
    public void setWallpaperOnHomeLockAndBothThenOpensPrompt() {
        chithayu gallery = startGallery();
        WallpaperManager manager = WallpaperManager.getInstance(gallery);
        // The three buttons apply the wallpaper to home, lock and both; each pass opens a fresh
        // dialog with the baccarat button.
        int[] buttons = {R.id.generating, R.id.enrichment, R.id.tenerife};
        for (int button : buttons) {
            gallery.findViewById(R.id.baccarat).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            // Choosing a target dismisses the dialog and starts specialize, and the loop checks
            // this for each of the three choices.
            assertFalse(dialog.isShowing());
            assertEquals(specialize.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        }
        // After all three choices, both the system and the lock bitmaps have been set.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        // Both counters rise once per applied choice, giving 3 after three choices.
        assertEquals(3, prefs.getLong("renovation", 0));
        assertEquals(3, prefs.getLong("imac", 0));
        assertEquals(setting("dispersion"), setting("reproduced"));

        // The crossroads button in a fourth dialog closes it without starting the prompt.
        gallery.findViewById(R.id.baccarat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.crossroads).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void shareAsksStoragePermissionThenOffersTheImage() {
        chithayu gallery = startGallery();
        gallery.findViewById(R.id.booked).performClick();
        idle();

        // DexterActivity is started through the application context, so its intent is taken from
        // the application shadow, not from the gallery's.
        Intent request = shadowOf(gallery.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        // Granting before DexterActivity starts means its permission check already sees both
        // storage permissions as held.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        idle();
        // Reports both permissions as granted, so Dexter calls back into the gallery, which then
        // starts the share.
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        // The chooser wraps an ACTION_SEND-style intent whose type is image/jpeg and whose stream
        // extra carries the image.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesJpegToDownloadsAndPromptShowsIt() throws Exception {
        chithayu gallery = startGallery();
        // Granting up front lets the save click go straight through without the Dexter round-trip
        // used in the share test.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.resort).performClick();
        idle();

        int position = ((Gallery) gallery.findViewById(R.id.lived)).getSelectedItemPosition();
        // The expected name has four parts: "rare" with spaces removed, "studio", the
        // R.array.changelog entry at the selected position, and "celtic".
        String name = setting("rare").replace(" ", "") + setting("studio")
                + gallery.getResources().getStringArray(R.array.changelog)[position] + setting("celtic");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        try (FileInputStream in = new FileInputStream(file)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so this shows the file was written as
            // JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The saved path text is "survivor" followed by the file name, and a new prompt shows that
        // same text in R.id.lethal.
        assertEquals(setting("survivor") + name, setting("reproduced"));
        assertEquals(specialize.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(setting("survivor") + name, text(startPrompt(), R.id.lethal));
    }

    @Test
    public void interstitialShowsAfterThirtyThreeThumbnailsThenEveryTwentySix() {
        chithayu gallery = startGallery();
        String placement = setting("reap");
        // Resets the counter so binds made during startup do not shift the thresholds below.
        gallery.viewCount = 0;
        // Taken before any show, because after the ad is shown the static admobInterstitial
        // becomes null and its callback can no longer be read.
        FullScreenContentCallback callback = AdController.admobInterstitial.getFullScreenContentCallback();

        // 32 binds show nothing and the 33rd shows the ad once; that show counts under both the
        // placement and the "hinges" total.
        bindThumbnails(gallery, 32);
        assertEquals(0, AdController.getShownCount(gallery, placement));
        bindThumbnails(gallery, 1);
        assertEquals(1, AdController.getShownCount(gallery, placement));
        assertEquals(1, AdController.getShownCount(gallery, setting("hinges")));
        assertEquals(placement, AdController.getLastPlacement());
        assertNull(AdController.admobInterstitial);

        // After the first show, 25 more binds (58 in all) show nothing and the 59th shows again,
        // so later shows come every 26 binds.
        bindThumbnails(gallery, 25);
        assertEquals(1, AdController.getShownCount(gallery, placement));
        bindThumbnails(gallery, 1);
        assertEquals(2, AdController.getShownCount(gallery, placement));

        // A click on the ad shown earlier adds one to today's click counter for both the placement
        // and "hinges".
        callback.onAdClicked();
        assertEquals(1, clicks(placement));
        assertEquals(1, clicks(setting("hinges")));
    }

    @Test
    public void noFillCapsThePlacementAndLoadsTheNext() {
        // Makes the next ad load fail with no fill, which the app handles during the first start.
        MobileAds.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        chithayu gallery = startGallery();
        // No fill sets the placement's shown count to 9999 for today, which keeps it from being
        // picked again.
        assertEquals(9999, AdController.getShownCount(gallery, setting("reap")));

        gallery.viewCount = 0;
        // With "reap" capped, the 33rd bind shows the "divorce" placement.
        bindThumbnails(gallery, 33);
        assertEquals(1, AdController.getShownCount(gallery, setting("divorce")));
    }

    @Test
    public void withTheFirstTwoPlacementsClickCappedTheGalleryServesTheThird() {
        // The first start only writes the stored strings the counter keys need; the second start
        // then reads the 99 clicks set for the first two placements.
        startGallery();
        prefs.edit().putLong("accents" + today() + setting("reap"), 99).putLong("accents" + today() + setting("divorce"), 99).apply();
        chithayu gallery = startGallery();
        gallery.viewCount = 0;
        bindThumbnails(gallery, 33);
        // With "reap" and "divorce" both past their click caps, the 33rd bind goes to "antitrust".
        assertEquals(1, AdController.getShownCount(gallery, setting("antitrust")));
    }

    @Test
    public void placementChoiceKeepsTodaysShowAndClickCaps() {
        chithayu gallery = startGallery();
        // Reuses the unit id parsed from the stored "stringent11" line, so the test lines differ
        // from real ones only in the fields written here.
        String unit = new AdConfig(setting("stringent11")).unitId;
        String line = "1,1,0,0,1,101,admob," + unit;
        // With this line, one show today on "shownOnce" and one click today on "clickedOnce" are
        // enough to make both placements skipped.
        prefs.edit().putLong("importance" + today() + "shownOnce", 1).putLong("accents" + today() + "clickedOnce", 1).apply();

        // The call tries the three placements in order, shows the first one not capped, which is
        // "free", and returns true.
        assertTrue(AdController.showOrLoadAd(gallery, "shownOnce", line, "clickedOnce", line, "free", line));
        idle();
        assertEquals("free", AdController.getLastPlacement());
        assertEquals(1, AdController.getShownCount(gallery, setting("hinges")));

        prefs.edit().putLong("importance" + today() + "free", 1).apply();
        // Once "free" has a show today too, all three are capped and nothing is shown.
        assertFalse(AdController.showOrLoadAd(gallery, "shownOnce", line, "clickedOnce", line, "free", line));
        // An empty line, a null line and a five-field line lead to no show and a false result.
        assertFalse(AdController.showOrLoadAd(gallery, "a", "", "b", null, "c", "1,1,0,0,1"));
    }

    @Test
    public void checkFrequencyAllowsAfterWarmUpEveryStepUnderTheSplitLimit() {
        chithayu gallery = startGallery();
        String unit = new AdConfig(setting("stringent11")).unitId;
        String everyThird = "10,3,0,2,3,101,admob," + unit;
        List<Long> shown = new ArrayList<>();
        // Six calls with the same line show on the third and sixth calls only, giving running
        // totals 0, 0, 1, 1, 1, 2.
        for (int call = 1; call <= 6; call++) {
            AdController.showOrLoadAd(gallery, "stepped", everyThird, "", "", "", "");
            idle();
            shown.add(AdController.getShownCount(gallery, setting("hinges")));
        }
        assertEquals(java.util.Arrays.asList(0L, 0L, 1L, 1L, 1L, 2L), shown);

        // With this line, three further calls show nothing, so the "hinges" total stays at 2.
        String noSplit = "10,3,0,0,1,0,admob," + unit;
        for (int call = 1; call <= 3; call++) {
            AdController.showOrLoadAd(gallery, "unsplit", noSplit, "", "", "", "");
            idle();
        }
        assertEquals(2, AdController.getShownCount(gallery, setting("hinges")));
    }

    /** What the remote database holds at the settings path, read the way AdController reads it. */
    private VersionedSettings remoteCopy() {
        // A one-element array lets the anonymous listener store its result, because it can capture
        // only effectively final locals.
        final VersionedSettings[] copy = new VersionedSettings[1];
        FirebaseDatabase.getInstance().getReference(remotePath()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                copy[0] = snapshot.getValue(VersionedSettings.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires only when the looper runs; if nothing is stored at the path or the
        // read is cancelled, the result stays null.
        idle();
        return copy[0];
    }

    @Test
    public void noRemoteSettingsUploadsTheLocalOnes() {
        startGallery();
        VersionedSettings uploaded = remoteCopy();
        // With nothing stored remotely, the first start uploads the local settings with the
        // version parsed from "garmin".
        assertEquals(Long.parseLong(setting("garmin")), uploaded.unnamed);
        assertEquals(setting("stringent11"), uploaded.heck.quasi11);
        // The same first line is also kept in the local JSON stored under "loser".
        assertEquals(setting("stringent11"), new Gson().fromJson(setting("loser"), Settings.class).quasi11);
    }

    /** Starts the gallery once for its settings, then again with the given remote copy. */
    private chithayu startWithRemote(long version, Settings remote) {
        // The first start writes the two strings that make up the remote path; without it the copy
        // would go under "nullnull".
        startGallery();
        VersionedSettings copy = new VersionedSettings();
        copy.unnamed = version;
        copy.heck = remote;
        FirebaseDatabase.getInstance().getReference(remotePath()).setValue(copy);
        // The second start is the one that finds the remote copy and decides whether to fetch it.
        chithayu gallery = Robolectric.buildActivity(chithayu.class).setup().get();
        idle();
        return gallery;
    }

    private Settings remoteSettings(long adsPercent, String risks, String firstLine) {
        // Starts from the local settings JSON so that only the three fields set below differ from
        // the local copy.
        Settings remote = new Gson().fromJson(setting("loser"), Settings.class);
        remote.breaker = adsPercent;
        remote.risks = risks;
        remote.quasi11 = firstLine;
        return remote;
    }

    @Test
    public void newerRemoteSettingsAreDownloadedAndApplied() {
        startGallery();
        long local = prefs.getLong("diluted", 0);
        // One version above the local one, with breaker 100, risks set to the stored "hayward"
        // string and an unknown network name in the first line.
        chithayu gallery = startWithRemote(local + 1, remoteSettings(100, setting("hayward"), "10,3,0,0,1,101,nowhere,unit"));

        // A newer remote copy replaces the local version number and the stored JSON, and shows the
        // "ambiguous" string as a toast.
        assertEquals(local + 1, prefs.getLong("diluted", 0));
        assertEquals("10,3,0,0,1,101,nowhere,unit", new Gson().fromJson(setting("loser"), Settings.class).quasi11);
        assertTrue(AdController.adsEnabled);
        assertEquals(setting("ambiguous"), ShadowToast.getTextOfLatestToast());

        // A later copy with breaker 0 and empty risks turns ads off.
        startWithRemote(local + 2, remoteSettings(0, "", setting("stringent11")));
        assertFalse(AdController.adsEnabled);
        assertNotNull(gallery);
    }

    @Test
    public void aRemoteUnityLineCountsEachShowOnceAndLoadsAgainAfterAShow() {
        startGallery();
        // The network field is the stored "addiction" string, and "game#place" has a single '#'.
        String line = "10,10,0,0,1,101," + setting("addiction") + ",game#place";
        chithayu gallery = startWithRemote(prefs.getLong("diluted", 0) + 1, remoteSettings(100, "", line));
        String placement = setting("reap");
        gallery.viewCount = 0;
        bindThumbnails(gallery, 33);
        assertEquals(1, AdController.getShownCount(gallery, placement));

        // A shown Unity ad is no longer ready: the next call loads again and counts only once loaded.
        bindThumbnails(gallery, 25);
        Gallery view = gallery.findViewById(R.id.lived);
        // This 59th bind reaches the show threshold, but the ad must load again first, so the
        // count rises only after idle().
        view.getAdapter().getView(0, null, view);
        assertEquals(1, AdController.getShownCount(gallery, placement));
        idle();
        assertEquals(2, AdController.getShownCount(gallery, placement));
        assertEquals(2, AdController.getShownCount(gallery, setting("hinges")));
    }

    @Test
    public void remoteSettingsOfTheSameVersionAreNotDownloaded() {
        startGallery();
        long local = prefs.getLong("diluted", 0);
        // The same version as the local one is not fetched, so the local first line and the ads
        // switch stay as they were.
        startWithRemote(local, remoteSettings(0, "", "changed"));
        assertEquals(setting("stringent11"), new Gson().fromJson(setting("loser"), Settings.class).quasi11);
        assertTrue(AdController.adsEnabled);
    }

    @Test
    public void promptReviewFallsBackToOneStoreLinkThenQuitCloses() {
        startGallery();
        specialize prompt = startPrompt();
        // The first prompt after a start uses the "tahoe" label and shows the ferrari view.
        assertEquals(setting("tahoe"), text(prompt, R.id.shattered));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.ferrari).getVisibility());

        // With no review flow available, blowout opens a single store link made of "powered" plus
        // the package name, shows one toast and counts 1 under "kung".
        prompt.findViewById(R.id.blowout).performClick();
        idle();
        Intent link = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Uri.parse(setting("powered") + prompt.getPackageName()), link.getData());
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertEquals(1, shadowOf(prompt.getApplication()).getShownToasts().size());
        assertEquals(1, prefs.getLong("kung", 0));
        // With activity checks on, an intent no installed app resolves cannot be started, and
        // openStoreLink then starts nothing instead of letting an error escape.
        shadowOf(prompt.getApplication()).checkActivities(true);
        prompt.openStoreLink(prompt, "x");
        assertNull(shadowOf(prompt).getNextStartedActivity());

        // In this state the quit button finishes the prompt at once.
        prompt.findViewById(R.id.result).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void promptPayrollOpensItsLinkAndSoloOpensMoreApps() {
        startGallery();
        // A count of 1 here gives the "sushanta" mode, whose button opens "sujash" plus
        // "fingering".
        prefs.edit().putLong("set_or_save_count", 1).apply();
        specialize payroll = startPrompt();
        assertEquals(setting("sushanta"), text(payroll, R.id.shattered));
        payroll.findViewById(R.id.blowout).performClick();
        assertEquals(Uri.parse(setting("sujash") + setting("fingering")), shadowOf(payroll).getNextStartedActivity().getData());
        shadowOf(payroll.getApplication()).checkActivities(true);
        // With activity checks on, a second click on the same link starts nothing.
        payroll.findViewById(R.id.blowout).performClick();
        assertNull(shadowOf(payroll).getNextStartedActivity());
        shadowOf(payroll.getApplication()).checkActivities(false);
        // In this mode elaine finishes the prompt.
        payroll.findViewById(R.id.elaine).performClick();
        assertTrue(payroll.isFinishing());

        // A count of 3 gives the "orders" mode, whose button opens solo.
        prefs.edit().putLong("set_or_save_count", 3).apply();
        specialize moreApps = startPrompt();
        assertEquals(setting("orders"), text(moreApps, R.id.shattered));
        moreApps.findViewById(R.id.blowout).performClick();
        assertEquals(solo.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promptQuitLetsTheInterstitialDecide() {
        startGallery();
        specialize prompt = startPrompt();
        // The first quit shows the "tanzania" interstitial instead of finishing.
        prompt.findViewById(R.id.result).performClick();
        idle();
        assertFalse(prompt.isFinishing());
        assertEquals(1, AdController.getShownCount(prompt, setting("tanzania")));

        // With today's shown counts at 99 for all three placements, no ad is left to show, so the
        // quit finishes.
        prefs.edit().putLong("importance" + today() + setting("tanzania"), 99)
                .putLong("importance" + today() + setting("nearby"), 99)
                .putLong("importance" + today() + setting("usage"), 99).apply();
        prompt.findViewById(R.id.result).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void promptModeFollowsTheLaunchCount() {
        startGallery();
        String[] labels = new String[4];
        // Each start moves the launch count on, so four starts give the labels tahoe, sushanta,
        // tahoe, orders in that order.
        for (int launch = 0; launch < 4; launch++) {
            labels[launch] = text(startPrompt(), R.id.shattered);
        }
        assertEquals(java.util.Arrays.asList(setting("tahoe"), setting("sushanta"), setting("tahoe"), setting("orders")),
                java.util.Arrays.asList(labels));

        // A "hinges" total of 4 today changes the next two labels to sushanta and then orders.
        prefs.edit().putLong("importance" + today() + setting("hinges"), 4).apply();
        assertEquals(setting("sushanta"), text(startPrompt(), R.id.shattered));
        assertEquals(setting("orders"), text(startPrompt(), R.id.shattered));

        // With ads off the prompt falls back to "tahoe" and hides the quit button.
        AdController.adsEnabled = false;
        specialize adsOff = startPrompt();
        assertEquals(setting("tahoe"), text(adsOff, R.id.shattered));
        assertEquals(View.GONE, adsOff.findViewById(R.id.result).getVisibility());
    }

    private static ResolveInfo storeApp(String packageName) {
        // A minimal ResolveInfo whose activity name is the package plus ".Main", so a resolved
        // intent gets a component in that package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void moreAppsShowsEightEntriesAndOpensThemInTheStoreApp() {
        startGallery();
        solo screen = Robolectric.buildActivity(solo.class).setup().get();
        int[] titles = {R.id.drop, R.id.hotel, R.id.active, R.id.syllabus, R.id.resolved, R.id.fleet, R.id.candidates, R.id.requesting};
        String[] titleKeys = {"qualifies", "gabon", "enriched", "lexar", "raheem", "perfumes", "sentences", "yemen"};
        for (int i = 0; i < titles.length; i++) {
            // The eight title views each show their own stored string, in the order of titleKeys.
            assertEquals(setting(titleKeys[i]), text(screen, titles[i]));
        }
        assertEquals(setting("violent"), text(screen, R.id.ladies));

        // Only the given package can handle the link "maserati" + "coca", so the vogue click must
        // open it there.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("maserati") + setting("coca")));
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(view, storeApp(setting("elsevier")));
        screen.findViewById(R.id.vogue).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The opened intent targets that package explicitly and keeps the same link as its data.
        assertEquals(setting("elsevier"), opened.getComponent().getPackageName());
        assertEquals(view.getData(), opened.getData());

        // clinic opens "powered" plus "hugo".
        screen.findViewById(R.id.clinic).performClick();
        assertEquals(Uri.parse(setting("powered") + setting("hugo")), shadowOf(screen).getNextStartedActivity().getData());

        screen.findViewById(R.id.acres).performClick();
        assertTrue(screen.isFinishing());
        // A fresh screen is needed because the previous one is already finishing.
        solo other = Robolectric.buildActivity(solo.class).setup().get();
        ((ViewGroup) other.findViewById(R.id.buttons)).getChildAt(0).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void moreAppsFallsBackWhenOnlyAnotherAppHandlesTheLinkAndOpensNothingWhenNoneDoes() {
        startGallery();
        solo screen = Robolectric.buildActivity(solo.class).setup().get();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("maserati") + "x"));
        // The link resolves only to a package other than the one in "elsevier", so openStoreLink
        // falls back to the "powered" link.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(view, storeApp("org.example.other"));
        screen.openStoreLink(screen, "x");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The fallback intent has no component and is left for the system to resolve.
        assertNull(opened.getComponent());
        assertEquals(Uri.parse(setting("powered") + "x"), opened.getData());
        // With activity checks on and nothing registered for the fallback link, the call starts
        // nothing.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.openStoreLink(screen, "x");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
