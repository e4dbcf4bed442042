/*
 * Exercises the older code path: the gallery orthodox started by class name, its message screen
 * cheliyan, the waiting screen gregg and the static AdManager. Settings come from the "creatures"
 * preferences written on first start, and the remote copy is a VersionedLegacySettings object at a
 * path made from two stored strings. Tests that need the remote branch install
 * PlayServicesPresent; without it the local config is kept and nothing is pushed. AsyncTask work
 * runs inline, and the main looper is idled after each start or action.
 */
package com.VelleLix.lion.animals.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older version's gallery orthodox, started by its name, and AdManager. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
    /** Stands in for the Google Play services app, absent here, in the tests that need the remote path. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // Every context gets SUCCESS, so the code that checks availability before using the
            // database goes on to read and write it.
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Preferences for the older path; its keys are separate from the ones in the
     * "pollutantcounselor" file.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline so saves, shares and config reads finish within the calling
        // line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("creatures", 0);
        // Clears the database so remote copies never carry over between tests.
        FirebaseDatabase.getInstance().getReference("/").setValue(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String setting(String key) {
        return prefs.getString(key, null);
    }

    private static ActivityController<orthodox> startByName() {
        Context context = RuntimeEnvironment.getApplication();
        // Building the intent from the package name plus ".orthodox" checks that the class is
        // reachable by that name.
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".orthodox");
        ActivityController<orthodox> controller = Robolectric.buildActivity(orthodox.class, intent).setup();
        idle();
        // Returns the controller instead of the activity, so tests can drive pause, resume and
        // destroy.
        return controller;
    }

    /** After a first start, puts a remote copy as the console would, and starts again. */
    private ActivityController<orthodox> startWithRemote(long version, String primaryLine, String secondaryLine) {
        // Needs a prior start, because the stored JSON under "meetings" and the path strings
        // "peck" and "spatial" exist only afterwards.
        VersionedLegacySettings remote = new VersionedLegacySettings();
        remote.underage = version;
        remote.switches = new Gson().fromJson(setting("meetings"), LegacySettings.class);
        // Only the two ad lines differ from the local copy, so any change seen afterwards comes
        // from them.
        remote.switches.quotes21 = primaryLine;
        remote.switches.quotes22 = secondaryLine;
        FirebaseDatabase.getInstance().getReference(setting("peck") + setting("spatial")).setValue(remote);
        return startByName();
    }

    private long baseVersion() {
        // Throws NumberFormatException if "om" has not been stored yet.
        return Long.parseLong(setting("om"));
    }

    private LegacySettings localConfig() {
        return new Gson().fromJson(setting("meetings"), LegacySettings.class);
    }

    private Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the intent off the queue, so a second call returns the next one started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String shownMessage(Intent intent) {
        // Reading the message consumes the screen: the back button must finish it.
        cheliyan screen = Robolectric.buildActivity(cheliyan.class, intent).setup().get();
        String text = ((TextView) screen.findViewById(R.id.fins_message)).getText().toString();
        screen.findViewById(R.id.fins_back).performClick();
        assertTrue(screen.isFinishing());
        return text;
    }

    @Test
    public void galleryStartedByNameDecodesSettingsAndShowsThumbnailsAndPreview() {
        orthodox gallery = startByName().get();

        assertEquals("drawable", setting("heroes"));
        // The eight placements each get a threshold stored under "knowingly" plus the placement
        // name, between 1 and the "om" value inclusive.
        long range = Long.parseLong(setting("om"));
        for (String key : new String[] {"fiery", "obscene", "stan", "secsg", "babylon", "discussion", "sucked", "damaged"}) {
            long threshold = prefs.getLong("knowingly" + setting(key), 0);
            assertTrue(threshold >= 1 && threshold <= range);
        }
        assertEquals(setting("echo"), setting("winter"));
        // Without the availability shadow, the first start shows nothing on the "stan" placement.
        assertEquals(0, AdManager.getShownCount(gallery, setting("stan")));
        Gallery view = gallery.findViewById(R.id.prescribed);
        assertEquals(gallery.getResources().getStringArray(R.array.catalyst).length, view.getCount());
        assertTrue(((ImageView) gallery.findViewById(R.id.cherries)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void setWallpaperThenTheNextScreenShowsTheMessage() {
        orthodox gallery = startByName().get();
        gallery.findViewById(R.id.desktops).performClick();

        // One click sets the system wallpaper, counts 1 under "blues" and opens cheliyan with the
        // "indo" message.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1, prefs.getLong("blues", 0));
        assertEquals(setting("indo"), shownMessage(nextStarted(gallery, cheliyan.class)));
    }

    @Test
    public void shareAsksPermissionThenOffersThePngThroughTheFileProvider() throws Exception {
        orthodox gallery = startByName().get();
        gallery.findViewById(R.id.rhino).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Delivers a grant for the request actually made, reusing its own request code and
        // permissions.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority equals the package name, which is the file provider's authority.
        assertEquals(gallery.getPackageName(), uri.getAuthority());
        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // 0x89 'P' 'N' 'G' are the first four bytes of the PNG signature.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void saveCopiesToDownloadsAddsAMediaRowAndShowsThePath() throws Exception {
        orthodox gallery = startByName().get();
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.carlsbad).performClick();
        gallery.findViewById(R.id.carlsbad).performClick();

        // The expected name joins five parts: "sellers", "fujitsu", the first R.array.sling entry,
        // "stamp" and "elevator".
        String name = setting("sellers") + setting("fujitsu") + gallery.getResources().getStringArray(R.array.sling)[0]
                + setting("stamp") + setting("elevator");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        try (InputStream in = gallery.getResources().openRawResource(R.drawable.lion_1)) {
            // The file bytes equal the raw resource byte for byte, so the image is copied, not
            // re-encoded.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        try (android.database.Cursor row = gallery.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_display_name", "mime_type"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The media row stores the absolute path in _display_name and the type image/png.
            assertEquals(file.getAbsolutePath(), row.getString(0));
            assertEquals("image/png", row.getString(1));
        }
        assertEquals(setting("oath") + name, shownMessage(nextStarted(gallery, cheliyan.class)));
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void remoteConfigIsPushedWhenNoneThenAppliedOrFetchedByVersion() {
        // With nothing stored remotely, the first start pushes the local copy at the base version.
        startByName();
        VersionedLegacySettings pushed = remoteCopy();
        assertEquals(baseVersion(), pushed.underage);
        assertEquals(setting("debit"), pushed.switches.ilamparidhi);

        // Versions 999 and the base version both leave the local first line empty.
        startWithRemote(999, "remote", "remote");
        assertEquals("", localConfig().quotes21);
        startWithRemote(baseVersion(), "remote", "remote");
        assertEquals("", localConfig().quotes21);

        // Only the copy one above the base version is applied, and its version is then kept under
        // "desk".
        startWithRemote(baseVersion() + 1, "remote", "remote");
        assertEquals("remote", localConfig().quotes21);
        assertEquals(baseVersion() + 1, prefs.getLong("desk", 0));
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsKept() {
        // Without the shadow the remote branch is skipped: nothing is pushed and "desk" keeps the
        // base version.
        startByName();
        assertNull(remoteCopy());
        assertEquals(baseVersion(), prefs.getLong("desk", 0));
    }

    private VersionedLegacySettings remoteCopy() {
        final VersionedLegacySettings[] copy = new VersionedLegacySettings[1];
        FirebaseDatabase.getInstance().getReference(setting("peck") + setting("spatial"))
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        copy[0] = snapshot.getValue(VersionedLegacySettings.class);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        // Delivers the single read; the result stays null when nothing is stored.
        idle();
        return copy[0];
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void adsLoadShowPreloadShowOnScrollReloadOnResumeAndDestroyOnExit() {
        startByName();
        ActivityController<orthodox> controller = startWithRemote(baseVersion() + 1,
                "10,3,0,0,1,101,admob,old-unit-21", "10,3,0,0,1,101,admob,old-unit-22");
        orthodox gallery = controller.get();
        String primary = setting("stan");
        String secondary = setting("secsg");

        // After the remote lines apply, the start shows the primary placement once, sets "costing"
        // to "dishwasher" and leaves a loaded interstitial.
        assertEquals(1, AdManager.getShownCount(gallery, primary));
        assertEquals(setting("dishwasher"), setting("costing"));
        assertTrue(AdManager.admobInterstitial.isLoaded());

        gallery.scrollCount = 0;
        Gallery view = gallery.findViewById(R.id.prescribed);
        // 26 binds at position 0 reach the scroll threshold and show the secondary placement,
        // taking the "bake" total to 2 and using up the loaded ad.
        for (int i = 0; i < 26; i++) {
            view.getAdapter().getView(0, null, view);
        }
        idle();
        assertEquals(1, AdManager.getShownCount(gallery, secondary));
        assertEquals(2, AdManager.getShownCount(gallery, setting("bake")));
        assertFalse(AdManager.admobInterstitial.isLoaded());

        // Resuming loads a new interstitial.
        controller.pause().resume();
        idle();
        assertTrue(AdManager.admobInterstitial.isLoaded());

        // Destroying the gallery clears the static interstitial.
        controller.pause().stop().destroy();
        assertNull(AdManager.admobInterstitial);
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void aDelayGoesThroughGreggWhoseResultShowsThePendingAd() {
        startByName();
        // With this line the gallery starts gregg for a result instead of showing the ad, passing
        // 2 as the "nrupadh" extra, while "costing" moves to "process".
        orthodox gallery = startWithRemote(baseVersion() + 1, "10,3,2,0,1,101,admob,old-unit-21", "").get();
        assertEquals(setting("process"), setting("costing"));
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(gregg.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getLongExtra("nrupadh", 0));

        ActivityController<gregg> left = Robolectric.buildActivity(gregg.class, started.intent).setup();
        assertEquals(setting("echo"), ((TextView) left.get().findViewById(R.id.winter_text)).getText().toString());
        // Destroyed before its wait ends, the screen never sets RESULT_OK; a cancelled result
        // leaves "costing" at "process".
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(Activity.RESULT_OK, shadowOf(left.get()).getResultCode());
        shadowOf(gallery).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(setting("process"), setting("costing"));

        gregg waited = Robolectric.buildActivity(gregg.class, started.intent).setup().get();
        // Still open after one second and finished after two, with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waited.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waited).getResultCode());
        shadowOf(gallery).receiveResult(started.intent, Activity.RESULT_OK, null);
        // An OK result moves "costing" back to "dishwasher", the state in which the pending ad is
        // shown.
        assertEquals(setting("dishwasher"), setting("costing"));
    }

    @Test
    public void shouldShowAdAllowsAfterTheStartEveryStepUnderTheCap() {
        orthodox gallery = startByName().get();
        // Stores the two thresholds directly: 4 for "stepped" and 5 for "capped".
        prefs.edit().putLong("knowinglystepped", 4).putLong("knowinglycapped", 5).apply();
        List<Boolean> stepped = new ArrayList<>();
        List<Boolean> capped = new ArrayList<>();
        for (int call = 1; call <= 6; call++) {
            stepped.add(AdManager.shouldShowAd(gallery, "stepped", 2L, 3L, 5L));
            capped.add(AdManager.shouldShowAd(gallery, "capped", 2L, 3L, 5L));
        }
        // With the same arguments, a threshold of 4 allows calls 3 and 6, and a threshold of 5
        // allows none of the six.
        assertEquals(java.util.Arrays.asList(false, false, true, false, false, true), stepped);
        assertFalse(capped.contains(true));
    }

    @Test
    public void shownCountsRiseForTheSameScreenOnlyAndUnityIdsSplitOnOneHash() {
        orthodox gallery = startByName().get();
        AdManager.setAdNetwork("ADMOB");
        AdManager.preload("old-unit", gallery, "shown");
        idle();
        // The show counts only for the activity that preloaded; the same call from cheliyan adds
        // nothing.
        AdManager.showAd(gallery, 0, "shown");
        cheliyan other = Robolectric.buildActivity(cheliyan.class).setup().get();
        AdManager.showAd(other, 0, "shown");
        assertEquals(1, AdManager.getShownCount(gallery, "shown"));
        assertEquals(1, AdManager.getShownCount(gallery, setting("bake")));

        AdManager.setAdNetwork(setting("thinkpad"));
        // An id with exactly one '#' leads to a click counted under the given placement once the
        // looper runs.
        AdManager.loadInterstitial("game#clicked", gallery, 0L, "clicked");
        idle();
        assertEquals(1, AdManager.getClickCount(gallery, "clicked"));
        // Ids with two '#' or none count nothing, so the "bake" click total stays at 1.
        AdManager.loadInterstitial("game#clicked#again", gallery, 0L, "unsplit");
        AdManager.loadInterstitial("gameonly", gallery, 0L, "unsplit");
        idle();
        assertEquals(0, AdManager.getClickCount(gallery, "unsplit"));
        assertEquals(1, AdManager.getClickCount(gallery, setting("bake")));
    }
}
