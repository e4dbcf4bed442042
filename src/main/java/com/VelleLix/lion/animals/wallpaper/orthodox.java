/*
 * Shows a gallery of bundled wallpapers with a large preview, and lets the user set, save to
 * Downloads or share the selected image, while gating interstitial ads on counters and a JSON
 * settings object. onCreate first decodes a bundled raw settings file into the "creatures"
 * preferences and reads its keys and numbers from there. It keeps a JSON settings copy under
 * "meetings" with a version number under "desk". When online with Play services, it compares that
 * version with the Firebase "underage" value and then applies the local copy, pushes a fresh
 * default, or pulls the remote copy before applyConfig. Gallery selections start an ImageLoadTask
 * that decodes the full image in the background, and each adapter binding counts toward showing
 * the secondary ad.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as both the gallery's selection listener and the click listener for the three
 * action buttons wired in setupViews; most String fields stay null until onCreate reads them from
 * preferences.
 */
public class orthodox extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    /**
     * Each of these is read from preferences in onCreate after loadSettingsFromRaw has filled
     * them; wardValue also serves as the numeric default for the "om" and "shevantilal" lookups,
     * so it must parse as a number when those keys are absent.
     */
    String wardValue,
            themesKey,
            previousCosting,
            officersKey,
            cinemaKey,
            costing,
            resourceType,
            chooserTitle;
    String babylonKey,
            databasePrefix, emptyString, primaryPlacement, secondaryPlacement,
            roundupKey;
    String modellingKey,  jewelleryKey, pathSeparator, fileHead,
            fileBase, dateKey, mimeTypeKey,
            centresKey, fileTail, fileExtension,

            inksKey, costingBaseline, xlibsKey, seedsKey,
            cacheDirName, skinnerKey,

            burnedKey, selectedName;
    /**
     * Fetched again after each apply so later reads see the new values; the editor field is
     * likewise replaced by a fresh prefs.edit() before several write batches.
     */
    SharedPreferences prefs;
    /**
     * Counts onResume calls since this instance was created; the first resume, which follows
     * onCreate, is skipped by the ad preload logic.
     */
    long resumeCount;
    /**
     * Number of times the gallery adapter has triggered showSecondaryAd; while zero the adapter
     * waits for the zinc threshold, afterwards for provost.
     */
    long interstitialCount;
    SharedPreferences.Editor editor;
    /**
     * Upper bound for the random draws in onCreate and the quality argument in shareWallpaper;
     * Random.nextInt requires it to be positive.
     */
    int maxRandom;
    /**
     * Counts adapter getView calls since the last ad trigger; reset in setupViews and whenever the
     * adapter calls showSecondaryAd.
     */
    int scrollCount = 0;

    private ImageView wallpaperView;
    /**
     * Bitmap currently shown in wallpaperView; ImageLoadTask recycles it before replacing it, so
     * no other code may keep using it.
     */
    private Bitmap currentBitmap;

    /**
     * Latest preview decode; cancelled on a new selection and in onDestroy, and cleared by the
     * task itself once it posts its result.
     */
    private ImageLoadTask loadTask;
    /**
     * Filled from the catalyst array (thumbnails) and the sling array (full images); a gallery
     * position indexes both, so wallpaperIds must be at least as long as thumbnailIds.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * Drawn once per onCreate in 1..maxRandom; applyConfig turns the ad flag off when it exceeds
     * config.store.
     */
    long randomSlot;
    long limit;
    /**
     * Which action to repeat after the storage permission dialog: 1 saves to Downloads, 2 shares.
     */
    int permissionAction;
    String slovakiaKey, fileEnding;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not check it and relies on
     * permissionAction instead.
     */
    int permissionRequestCode;
     /**
      * remoteCount is the Firebase version read in onCreate, null until it arrives; savedDesk is
      * the locally stored version, set to baseCount when none was saved.
      */
     Long remoteCount, savedDesk;
    /**
     * Default settings built by pushConfigToDatabase and saveConfigLocally from preference values.
     */
    LegacySettings buildConfig;
    /**
     * Settings most recently parsed from "meetings" by applyConfig, the adapter or
     * showSecondaryAd; onResume reads this field without parsing again.
     */
    LegacySettings config, mLocalConfig;
    FirebaseDatabase database;
    DatabaseReference underageRef;
    /**
     * Local version and settings loaded in onCreate; its settings stay unset when no JSON was
     * saved.
     */
    VersionedLegacySettings savedState;
    /**
     * Full remote object read by fetchRemoteState; null when the snapshot holds no value.
     */
    VersionedLegacySettings remoteState;
    VersionedLegacySettings spareState;
    /**
     * remoteLoaded is set once either Firebase callback runs; paused is checked in onItemSelected,
     * and while it is true no new preview decode starts.
     */
    boolean remoteLoaded, launched, paused;
    String pesosValue;
    /**
     * Version number parsed from "om"; used as both the local and the remote version when none
     * exists yet.
     */
    long baseCount;
    String skipValue;
    String mediaDataKey;

    @Override
    public void onCreate(Bundle bndl) {
        super.onCreate(bndl);
        // Counters restart with each new instance, so ad pacing starts over after the activity is
        // recreated.
        resumeCount = 0;
        interstitialCount = 0;
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before any of the reads below, since it writes the keys they look up; without
        // it each would fall back to the empty string.
        loadSettingsFromRaw();
        emptyString = "";

        wardValue = prefs.getString("ward", emptyString);

        themesKey = prefs.getString("themes", emptyString);

        previousCosting = prefs.getString("migrating", emptyString);

        officersKey = prefs.getString("fiery", emptyString);
        cinemaKey = prefs.getString("obscene", emptyString);
        costing = prefs.getString("landmark", emptyString);
        primaryPlacement = prefs.getString("stan", emptyString);

        secondaryPlacement = prefs.getString("secsg", emptyString);

        roundupKey = prefs.getString("apoptosis", emptyString);

        babylonKey = prefs.getString("babylon", emptyString);
        modellingKey = prefs.getString("discussion", emptyString);

        skinnerKey = prefs.getString("installer", emptyString);
        jewelleryKey = prefs.getString("sucked", emptyString);

        centresKey = prefs.getString("damaged", emptyString);


        databasePrefix = prefs.getString("peck", emptyString);

        inksKey = prefs.getString("dishwasher", emptyString);
        costingBaseline = prefs.getString("process", emptyString);
        skipValue = prefs.getString("bottled", emptyString);
        pesosValue = prefs.getString("debit", emptyString);
        seedsKey = prefs.getString("waited", emptyString);

        fileBase = prefs.getString("crying", emptyString);
        cacheDirName = prefs.getString("chances", emptyString);

        fileTail = prefs.getString("stamp", emptyString);
        fileHead = prefs.getString("fujitsu", emptyString);
        slovakiaKey = prefs.getString("vortex", emptyString);
        pathSeparator = prefs.getString("firearms", emptyString);
        fileEnding = prefs.getString("landfill", emptyString);
        fileExtension = prefs.getString("elevator", emptyString);
        mediaDataKey = prefs.getString("greeted", emptyString);
        dateKey = prefs.getString("insurance", emptyString);
        mimeTypeKey = prefs.getString("wrap", emptyString);
        themesKey = prefs.getString("themes", emptyString);
        burnedKey = prefs.getString("burned", emptyString);

        resourceType = prefs.getString("heroes", emptyString);
        chooserTitle = prefs.getString("indices", emptyString);

        // Both parses throw NumberFormatException unless the stored text, or wardValue when the
        // key is absent, is a decimal number; maxRandom reads the same key as baseCount, so the
        // two start with the same value.
        baseCount = Long.parseLong(prefs.getString("om", wardValue));

        limit = Long.parseLong(prefs.getString("shevantilal", wardValue));

        maxRandom = Integer.parseInt(prefs.getString("om", wardValue));

        int vnum = 0;
        try {
            vnum = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;


        AdManager.init(this);

        // nextInt(maxRandom) yields 0..maxRandom-1, so adding one gives 1..maxRandom; with
        // maxRandom 100 the slot is 1 to 100.
        randomSlot = new Random().nextInt(maxRandom) +1;
        editor = prefs.edit();

        // Copies the landmark value to "costing" for onResume, counts launches in "compassion" and
        // resets the blues, cough and like counters for this launch.
        editor.putString("costing", costing);

        editor.putLong("compassion", prefs.getLong("compassion", 0) + 1);

        editor.putLong("blues", 0);
        editor.putLong("cough", 0);
        editor.putLong("like", 0);
        // Each placement key gets its own random threshold in 1..maxRandom, stored as "knowingly"
        // followed by the key; if two keys are equal, the later put wins.
        int randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + officersKey, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + cinemaKey, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + primaryPlacement, randomThreshold);


        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + secondaryPlacement, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + babylonKey, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + modellingKey, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + jewelleryKey, randomThreshold);

        randomThreshold = new Random().nextInt(maxRandom) +1;
        editor.putLong("knowingly" + centresKey, randomThreshold);

        // The ad flag starts on for each launch and applyConfig may turn it off; the diagnostic
        // toast flag starts off and is only turned on by applyConfig.
        editor.putBoolean("ekakshara", true);
        editor.putBoolean("credits", false);
        editor.putString("winter", prefs.getString("echo", emptyString));
        editor.apply();
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);

        // Views and resource lists are built before any settings are applied, so the gallery can
        // bind while the Firebase check is still pending.
        setupViews();

        Gson gson = new Gson();
        String json = prefs.getString("meetings", emptyString);
        savedState = new VersionedLegacySettings();

        savedDesk = 0L;

        // Only an existing JSON copy makes the stored "desk" version count; without one savedDesk
        // stays 0 and the default settings are saved below.
        if (!json.equals(emptyString)) {
            savedState.switches = gson.fromJson(json, LegacySettings.class);

            savedDesk = prefs.getLong("desk", 0);

            savedState.underage = savedDesk;


        }
        // After saveConfigLocally both "desk" and savedDesk equal baseCount, so the later
        // savedDesk >= baseCount checks pass on a first launch.
        if (savedDesk == 0) {

            saveConfigLocally();
            savedDesk = baseCount;

        }

        // Offline, without Play services, or on any exception, the stored settings are applied
        // only when their version is at least baseCount; otherwise no ads are set up in this
        // launch.
        if (isNetworkAvailable()) {


            try {
                if (isPlayServicesAvailable(this)) {
                    remoteCount = null;

                    database = FirebaseDatabase.getInstance();


                    underageRef = database.getReference(databasePrefix + prefs.getString("spatial", emptyString)).child("underage");

                    remoteLoaded = false;


                    // One-shot read of the remote version; the callback runs later on the main
                    // thread, so applyConfig happens after onCreate has returned.
                    database.getReference(databasePrefix + prefs.getString("spatial", emptyString)).child("underage").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteLoaded = true;

                            remoteCount = dataSnapshot.getValue(Long.class);

                            // No remote node yet: the default settings are uploaded with version
                            // baseCount, and that value is used for the comparison.
                            if (remoteCount == null) {
                                pushConfigToDatabase();
                                remoteCount = new Long(baseCount);

                            }
                            // Compared through longValue because == on two Long objects tests
                            // identity, not value.
                            if (remoteCount.longValue() == savedDesk.longValue()) {
                                applyConfig();
                            } else if (remoteCount == 999 && savedDesk >= baseCount) {

                                applyConfig();
                            } else {
                                // Versions differ: the whole remote object replaces the local copy
                                // before applyConfig runs.
                                fetchRemoteState();
                            }


                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            remoteLoaded = true;

                            // Error toasts appear only when "credits" is true; onCreate has just
                            // reset it to false, so it takes an earlier applyConfig in this launch
                            // to turn them on.
                            if (getSharedPreferences("creatures", Context.MODE_PRIVATE).getBoolean("credits", false))
                                Toast.makeText(orthodox.this, error.getMessage(), Toast.LENGTH_LONG).show();

                            if (savedDesk >= baseCount) {

                                applyConfig();
                            }
                        }
                    });

                } else {
                    if (getSharedPreferences("creatures", Context.MODE_PRIVATE).getBoolean("credits", false))
                        Toast.makeText(orthodox.this, "kavan", Toast.LENGTH_LONG).show();
                    if (savedDesk >= baseCount) {

                        applyConfig();
                    }
                }

            } catch (Exception ex) {
                if (getSharedPreferences("creatures", Context.MODE_PRIVATE).getBoolean("credits", false))
                    Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();


                if (savedDesk >= baseCount) {

                    applyConfig();
                }


            }
        } else {
            if (savedDesk >= baseCount) {

                applyConfig();
            }
        }

    }

    /**
     * The result arrives in onRequestPermissionsResult, which checks only the first entry,
     * WRITE_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {

        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }


    /**
     * Uploads default settings with version baseCount, replacing whatever is stored at
     * databasePrefix plus the "spatial" value; the numeric keys must hold decimal text or
     * parseLong throws before anything is written, and database must already be set by onCreate.
     */
    private void pushConfigToDatabase() {
        buildConfig = new LegacySettings();
        buildConfig.store = Long.parseLong(prefs.getString("sonoma", emptyString));
        buildConfig.caribbean = 0L;
        buildConfig.zinc = Long.parseLong(prefs.getString("fusion", emptyString));
        buildConfig.provost = Long.parseLong(prefs.getString("rulers", emptyString));
        buildConfig.fortress = Long.parseLong(prefs.getString("adventures", emptyString));
        buildConfig.hardware = prefs.getString("sarvadaman", emptyString);
        buildConfig.seeker = prefs.getString("listed", emptyString);
        buildConfig.fishes = prefs.getString("dealership", emptyString);
        buildConfig.ilamparidhi = pesosValue;
        buildConfig.quotes11 = emptyString;
        buildConfig.quotes12 = emptyString;

        buildConfig.quotes21 = emptyString;
        buildConfig.quotes22 = emptyString;

        buildConfig.quotes31 = emptyString;
        buildConfig.quotes32 = emptyString;

        buildConfig.quotes41 = emptyString;
        buildConfig.quotes42 = emptyString;


        VersionedLegacySettings newState = new VersionedLegacySettings();
        newState.underage = baseCount;
        newState.switches = buildConfig;

        database.getReference(databasePrefix + prefs.getString("spatial", emptyString))
                .setValue(newState);

    }

    /**
     * Builds the same settings as pushConfigToDatabase but stores them as JSON under "meetings"
     * with "desk" set to baseCount, so the next launch finds a saved version.
     */
    private void saveConfigLocally() {
        buildConfig = new LegacySettings();
        buildConfig.store = Long.parseLong(prefs.getString("sonoma", emptyString));
        buildConfig.caribbean = 0L;
        buildConfig.zinc = Long.parseLong(prefs.getString("fusion", emptyString));
        buildConfig.provost = Long.parseLong(prefs.getString("rulers", emptyString));
        buildConfig.fortress = Long.parseLong(prefs.getString("adventures", emptyString));
        buildConfig.hardware = prefs.getString("sarvadaman", emptyString);
        buildConfig.seeker = prefs.getString("listed", emptyString);
        buildConfig.fishes = prefs.getString("dealership", emptyString);
        buildConfig.ilamparidhi = pesosValue;
        buildConfig.quotes11 = emptyString;
        buildConfig.quotes12 = emptyString;

        buildConfig.quotes21 = emptyString;
        buildConfig.quotes22 = emptyString;

        buildConfig.quotes31 = emptyString;
        buildConfig.quotes32 = emptyString;

        buildConfig.quotes41 = emptyString;
        buildConfig.quotes42 = emptyString;


        Gson gson = new Gson();

        String json = gson.toJson(buildConfig);


        editor.putLong("desk", baseCount);
        editor.putString("meetings", json);
        editor.apply();
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);


    }

    /**
     * Reads the full remote object (version plus settings); a null value leaves the local copy
     * untouched and applies nothing.
     */
    private void fetchRemoteState() {

        database.getReference(databasePrefix + prefs.getString("spatial", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteState = null;
                remoteState = dataSnapshot.getValue(VersionedLegacySettings.class);

                if (remoteState != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();

                    String json = gson.toJson(remoteState.switches);

                    // Stores the remote settings and version so later reads, and the next launch's
                    // version check, use them.
                    editor.putString("meetings", json);

                    editor.putLong("desk", remoteState.underage);

                    editor.apply();
                    prefs = orthodox.this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
                    applyConfig();
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the handler in onCreate, this toast ignores the "credits" flag, and no
                // settings are applied on failure.
                Toast.makeText(orthodox.this, "isaac", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Parses the saved settings and decides this launch's ads; reached from onCreate or the
     * Firebase callbacks, it expects "meetings" to hold valid settings JSON.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("meetings", emptyString);
        config = gson.fromJson(json, LegacySettings.class);
        // Worked case: with store 30 and randomSlot in 1..100, the ad flag stays on only for slots
        // 1 to 30, about 30 launches in 100.
        if (randomSlot > config.store) {
            editor.putBoolean("ekakshara", false);
            editor.apply();
            prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        }
        // A match with skipValue turns on the diagnostic toasts, and this call sets up no ads.
        if (config.ilamparidhi.equals(skipValue)) {
            editor.putBoolean("credits", true);
            editor.apply();
            prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        } else {
            // A null spec is replaced with an empty string so the AdConfig constructor always
            // receives a non-null value.
            if (config.quotes21 == null)
                config.quotes21 = "";
            AdConfig primaryParams = new AdConfig(config.quotes21);
            // The primary interstitial loads only when its shown and click counts are under the
            // limits from quotes21, "blvd" is below 1, the ad flag survived the random draw, and
            // AdManager's pacing check passes.
            if (AdManager.getShownCount(this, primaryPlacement) < primaryParams.showLimit
                    && AdManager.getClickCount(this, primaryPlacement) < primaryParams.clickLimit
                    && prefs.getLong("blvd", 0) < 1
                    && prefs.getBoolean("ekakshara", false)
                    && AdManager.shouldShowAd(this, primaryPlacement, primaryParams.showAfter, primaryParams.showEvery, primaryParams.drawLimit)) {
                AdManager.setAdNetwork(primaryParams.network);
                AdManager.loadInterstitial(primaryParams.unitId, this, primaryParams.delaySeconds, primaryPlacement);
            }

            if (config.quotes22 == null)
                config.quotes22 = "";
            // The secondary placement is only preloaded here, without the pacing check; it is
            // shown later from the gallery adapter through showSecondaryAd.
            AdConfig secondaryParams = new AdConfig(config.quotes22);
            if (AdManager.getShownCount(this, secondaryPlacement) < secondaryParams.showLimit
                    && AdManager.getClickCount(this, secondaryPlacement) < secondaryParams.clickLimit
                    && prefs.getLong("blvd", 0) < 1
                    && prefs.getBoolean("ekakshara", false)) {
                AdManager.setAdNetwork(secondaryParams.network);
                AdManager.preload(secondaryParams.unitId, this, secondaryPlacement);
            }
        }
    }

    /**
     * Must run before the adapter is attached, since getCount reads thumbnailIds.
     */
    private void initResourceLists() {
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        String pkgName = getApplication().getPackageName();
        collectResourceIds(res, pkgName, R.array.sling, R.array.catalyst);
    }

    /**
     * Names that do not resolve to a resource of type resourceType are skipped, which shifts later
     * indexes; gallery positions then line up with sling names only when every name resolves.
     */
    private void collectResourceIds(Resources res, String pkgName, int rnRes, int tnRes) {
        String[] names = res.getStringArray(rnRes);
        for (String name : names) {
            int rnId = res.getIdentifier(name, resourceType, pkgName);
            if (rnId != 0) {

                wallpaperIds.add(rnId);
            }

        }
        names = res.getStringArray(tnRes);
        for (String name : names) {
            int tnId = res.getIdentifier(name, resourceType, pkgName);
            if (tnId != 0) {
                thumbnailIds.add(tnId);
            }
        }
    }

    /**
     * desktops sets the wallpaper, rhino shares and carlsbad saves to Downloads, each for the
     * gallery's selected position.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.desktops:

                setWallpaperAt(gallery.getSelectedItemPosition());

                break;
            case R.id.rhino:
                // From Android 6.0 storage permission is granted at runtime; permissionAction
                // records which action onRequestPermissionsResult should repeat once it is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        permissionAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }


                break;
            case R.id.carlsbad:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                            openNextScreenAfterSave();
                        }
                    } else {
                        permissionAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                        openNextScreenAfterSave();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Writes the selected wallpaper as a PNG into a folder under the cache directory and offers it
     * through a FileProvider content URI with a read grant.
     */
    private void shareWallpaper(int pos) {
        Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(pos)));

        try {
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The file is the folder, pathSeparator, then fileBase, fileTail and fileEnding; the
            // URI below must name the same file, so both paths must change together.
            FileOutputStream fOut = new FileOutputStream(file + pathSeparator + fileBase + fileTail + fileEnding);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            bm.compress(Bitmap.CompressFormat.PNG, maxRandom, fOut);


            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing is shared.
            return;
        }
        File imagePath = new File(getCacheDir(), cacheDirName);
        // The authority must match a provider declared for this package, and the cache folder must
        // be one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri fileLocation = FileProvider.getUriForFile(this, "com.VelleLix.lion.animals.wallpaper",
                new File(imagePath, fileBase + fileTail + fileEnding));
        if (fileLocation != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileLocation, getContentResolver().getType(fileLocation));

            intent.putExtra(Intent.EXTRA_STREAM, fileLocation);
            startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

    /**
     * Only the write permission is checked; onClick calls this on Android 6.0 and later.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /** {@link AsyncTask} for loading and applying wallpaper images. */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Outer activity whose wallpaperIds, wallpaperView and currentBitmap the task reads and
         * replaces.
         */
        orthodox activity;
        BitmapFactory.Options options;

        ImageLoadTask(orthodox activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // Full-colour decode without dithering; filtering and dither are enabled on the
            // drawable after display.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort a decode in progress and marks the task cancelled, so any
         * result is dropped.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * Runs off the main thread; viewIds[0] is a gallery position used as an index into
         * wallpaperIds.
         */
        protected Bitmap doInBackground(Integer... viewIds) {
            if (isCancelled()) {
                return null;
            }
            try {

                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(viewIds[0]), options);
            } catch (OutOfMemoryError e) {

                // An image too large for the heap yields null, which onPostExecute ignores, so the
                // previous preview stays.
                return null;
            }
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // A result that arrives after cancellation is recycled at once, freeing its memory
            // without displaying it.
            if (isCancelled() || options.mCancel) {
                bitmap.recycle();
                return;
            }

            // The old bitmap is recycled before the new one is set, so only one full-size image
            // stays in memory.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }
            ImageView view = activity.wallpaperView;
            view.setImageBitmap(bitmap);
            setCurrentBitmap(activity, bitmap);
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();

            // Clearing the activity's reference marks that no decode is pending.
            setLoadTask(activity, null);
        }
    }

    static void setCurrentBitmap(orthodox activity, Bitmap bm) {
        activity.currentBitmap = bm;
    }


    static void setLoadTask(orthodox activity, ImageLoadTask task) {
        activity.loadTask = task;
    }
    /** Adapter of all the wallpaper images in Gallery. */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        orthodox activity;

        ImageAdapter(orthodox activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();

        }

        /**
         * The gallery shows one item per resolved thumbnail.
         */
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Sets the thumbnail at the given position on the returned ImageView; after enough
         * bindings it also triggers the secondary promotion.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            // Every binding counts toward the next ad trigger, including recycled views while
            // scrolling.
            scrollCount++;

            Gson gson = new Gson();
            String json = prefs.getString("meetings", orthodox.this.emptyString);
            // Settings are parsed again on each binding, so a remote update saved by
            // fetchRemoteState takes effect without a restart; an empty string parses to null and
            // skips the ad logic.
            config = gson.fromJson(json, LegacySettings.class);

            if (config != null) {

                // The first trigger fires when scrollCount exceeds zinc plus 5 (zinc 10 fires on
                // the 16th binding); each later one fires when it exceeds provost, counting from
                // the reset.
                if (interstitialCount == 0) {
                    if (activity.scrollCount - 5 > config.zinc) {
                        activity.showSecondaryAd();
                        activity.scrollCount = 0;
                        interstitialCount++;
                    }
                } else {

                    if (activity.scrollCount > config.provost) {
                        activity.showSecondaryAd();
                        activity.scrollCount = 0;
                        interstitialCount++;
                    }

                }
            }

            ImageView imageView;
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.cartoons, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // The position indexes thumbnailIds; the matching full image is wallpaperIds at the
            // same position.
            int number = thumbnailIds.get(position);
            imageView.setImageResource(number);
            Drawable tn = imageView.getDrawable();
            // A resource that yields no drawable is only logged, and the empty view is still
            // returned.
            if (tn != null) {
                tn.setDither(true);
            } else {
                Log.e("abhinav", String.format("exporting", number, position));
            }
            return imageView;
        }
    }

    /**
     * Streams the full raw resource to the system wallpaper, then sets RESULT_OK and opens the
     * next screen; an IOException is logged and leaves the screen as it is.
     */
    private void setWallpaperAt(int position) {
        try {
            setWallpaper(getResources().openRawResource(wallpaperIds.get(position)));
            setResult(RESULT_OK);
            openNextScreen();
        } catch (IOException e) {
            Log.e("nottingham", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released first; an unfinished decode is then cancelled, and AsyncTask then skips
        // onPostExecute, so nothing is posted into the destroyed view.
        AdManager.destroyAds(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * Shows the already loaded secondary ad only when every gate passes: shown and click counts
     * below the quotes22 limits, "blvd" below 1, the ad flag on, the pacing check true and an ad
     * ready. Nothing is loaded here.
     */
    private void showSecondaryAd() {

        Gson gson = new Gson();
        String json = prefs.getString("meetings", orthodox.this.emptyString);
        config = gson.fromJson(json, LegacySettings.class);
        if (config.quotes22 == null)
            config.quotes22 = "";
        AdConfig params = new AdConfig(config.quotes22);

        if (AdManager.getShownCount(this, secondaryPlacement) < params.showLimit) {

            if (AdManager.getClickCount(this, secondaryPlacement) < params.clickLimit) {
                if (prefs.getLong("blvd", 0) < 1) {
                    if (prefs.getBoolean("ekakshara", false)) {
                        if (AdManager.shouldShowAd(this, secondaryPlacement, params.showAfter, params.showEvery, params.drawLimit)) {
                            if (AdManager.isAdReady(this)) {
                                    AdManager.showAd(this, params.delaySeconds,secondaryPlacement);
                            }

                        }

                    }
                }

            }

        }

    }

    /** Gallery listener. Loads the wallpaper with the given position asynchronously. */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A decode still running for an earlier selection is aborted so that only the newest
        // selection updates the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!paused) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
        // empty
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Preloading is skipped on the first resume, which directly follows onCreate; on later
        // resumes the secondary ad is reloaded when none is ready or when the ready one belongs to
        // another placement.
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        resumeCount++;
        String scurr = prefs.getString("costing", emptyString);
        boolean check = false;
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                check = true;
            }
            if (resumeCount > 2) {
                check = true;
            }

            if (check) {


                // Uses config as last parsed elsewhere; it must already be set by the time the
                // activity resumes a second time.
                if (config.quotes22 == null)
                    config.quotes22 = "";

                AdConfig params = new AdConfig(config.quotes22);
                if (AdManager.getShownCount(this, secondaryPlacement) < params.showLimit) {

                    if (AdManager.getClickCount(this, secondaryPlacement) < params.clickLimit) {
                        if (prefs.getLong("blvd", 0) < 1) {
                            if (prefs.getBoolean("ekakshara", false)) {
                                if (AdManager.isAdReady(this)) {
                                    // A ready ad for a different placement is destroyed first, so
                                    // the secondary placement can be preloaded in its place.
                                    if (!AdManager.preloadPlacement.equals(secondaryPlacement)) {

                                        AdManager.destroyAds(this);

                                        AdManager.setAdNetwork(params.network);
                                        AdManager.preload(params.unitId, this,secondaryPlacement);
                                    }
                                } else {
                                    AdManager.setAdNetwork(params.network);

                                    AdManager.preload(params.unitId, this,secondaryPlacement);
                                }

                            }

                        }

                    }

                }

            }
            if (!check) {
                finish();
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first grant result, for WRITE_EXTERNAL_STORAGE, is checked; a denial leaves the
        // action undone with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                    openNextScreenAfterSave();
                }
            }
            if (permissionAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to AdManager without calling super.
        AdManager.onResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw resource bytes unchanged into a Downloads subfolder and registers the file
     * with MediaStore; returns false if the copy fails.
     */
    private boolean saveWallpaperToDownloads(int pos) {
        Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(pos)));
        // The name comes from the sling array at the gallery position and is resolved again below,
        // so the saved file matches the preview only when every sling name resolved in
        // collectResourceIds.
        selectedName = getResources().getStringArray(R.array.sling)[pos];

        File rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String dirPath = rootPath.getAbsolutePath() + pathSeparator + prefs.getString("sellers",emptyString);
        // Path: Downloads, pathSeparator, the "sellers" value, then fileHead, the resource name,
        // fileTail and fileExtension; openNextScreenAfterSave rebuilds the same parts for its
        // message.
        File file = new File(dirPath + fileHead + selectedName + fileTail + fileExtension);
        Resources r = getResources();
        InputStream is = r.openRawResource(r.getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            copyStream(is, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Stores the "indo" text as the message for the next screen, bumps the blues and tray
     * counters, then starts cheliyan.
     */
    public void openNextScreen() {
        editor = prefs.edit();
        editor.putString("fins", prefs.getString("indo",emptyString));
        editor.putLong("blues", prefs.getLong("blues", 0) + 1);
        editor.putLong("tray", prefs.getLong("tray", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, cheliyan.class);
        startActivity(intent);
    }

    /**
     * Works like openNextScreen, but builds the message from "oath" and the saved file's name
     * parts and bumps the cough and apartment counters.
     */
    public void openNextScreenAfterSave() {
        editor = prefs.edit();
        editor.putString("fins", prefs.getString("oath",emptyString) + prefs.getString("sellers",emptyString)  + fileHead + selectedName + fileTail + fileExtension);
        editor.putLong("cough", prefs.getLong("cough", 0) + 1);
        editor.putLong("apartment", prefs.getLong("apartment", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("creatures", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, cheliyan.class);
        startActivity(intent);
    }

    /**
     * Builds the layout, fills the resource lists, then attaches the adapter and listeners;
     * wallpaperView is set last, and ImageLoadTask needs it.
     */
    private void setupViews() {

        scrollCount = 0;
        setContentView(R.layout.glasgow);

        initResourceLists();
        setContentView(R.layout.glasgow);
        gallery = (Gallery) findViewById(R.id.prescribed);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection events are not sent during a fling, so a preview decode starts only once the
        // gallery settles.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.desktops).setOnClickListener(this);
        findViewById(R.id.carlsbad).setOnClickListener(this);
        findViewById(R.id.rhino).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.cherries);

    }

    /**
     * Creates missing parent folders and the file, copies in 1 KB chunks until read returns 0 or
     * -1, closes both streams and then adds the file to MediaStore.
     */
    public void copyStream(InputStream iStream, File destFile) throws IOException {
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        int read = 0;
        byte[] bytes = new byte[1024];

        FileOutputStream os = new FileOutputStream(destFile);
        while ((read = iStream.read(bytes)) > 0)
            os.write(bytes, 0, read);
        iStream.close();
        os.close();
        insertMediaRecord(destFile);
    }

    private void insertMediaRecord(File file) {

        ContentValues content = new ContentValues();

        content.put(fileHead + mediaDataKey, file.getAbsolutePath());
        // The MIME type is fileBase, a slash and fileExtension without its first character; with
        // an extension ".ext" the subtype is "ext", and an empty fileExtension makes substring
        // throw.
        content.put(mimeTypeKey, fileBase + "/" + fileExtension.substring(1));
        long current = System.currentTimeMillis();
        // Stored as the current time in milliseconds.
        content.put(dateKey, current);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

    }

    /**
     * Returns true when the folder already exists or is created together with any missing parents;
     * otherwise logs and returns false.
     */
    public static boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);

        if (file.exists() || file.mkdirs()) {
            return true;
        } else {
            Log.e("judith :: ", "refining");
            return false;
        }
    }


    /**
     * True only for ConnectionResult.SUCCESS, so Play services that are missing, disabled or need
     * an update all count as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


    /** Decodes the bundled settings file and stores each quoted key/value pair in the preferences. */
    private String loadSettingsFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream iStream = this.getResources().openRawResource(R.raw.widescreen);
            reader = new BufferedReader(new InputStreamReader(iStream));
            // The buffer is sized from available() and filled by a single read, so the whole raw
            // file is expected to arrive in one call.
            char[] buffer = new char[iStream.available()];
            reader.read(buffer);
            reader.close();
            String res = new String(buffer);
            String pass = "repapllaw.slamina.noil.repapllaWnoiL.moc";


            // The key is itself derived: xorKeyHex XORs the package string with pass and renders
            // the result as hex text, and applyKey then uses that hex text character by character
            // as its key.
            StringBuilder seededData = new StringBuilder(applyKey(res,
                    xorKeyHex("com.VelleLix.lion.animals.wallpapergoogle", pass)));
            editor = prefs.edit();

            // As a regex this matches a single double quote, so a line shaped like "name":"value"
            // splits into an empty lead, name, the colon and value, giving pair[1] and pair[3].
            String regex = "\"|\"";

            String[] pairs = (seededData.toString().split("\n"));

            for (int i = 0; i < pairs.length; i++) {

                String pair[] = pairs[i].split(regex);
                // Lines with fewer than four pieces, such as blank lines or braces, are skipped.
                if (pair.length > 3) {

                    String field = pair[1];
                    String value = pair[3];

                    editor.putString(field, value);
                }
            }
            editor.apply();
            prefs = orthodox.this.getSharedPreferences("creatures", Context.MODE_PRIVATE);

        } catch (IOException e2) {
            Log.e("ContentValues", e2.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }

        // Returns an empty string in every case; the preferences it writes are its only result.
        return "";
    }

    /**
     * Each two-digit hex pair becomes one value that is XORed with the password character at the
     * same pair index, the password being doubled until it covers half the input length. E.g. pair
     * "41" (65) with key character 'c' (99) gives 34, a double quote. An odd-length input makes
     * the last substring throw.
     */
    private static String applyKey(String encrypted_data, String password) {
        StringBuilder decrypted_message = new StringBuilder();
        int seeded_data, data;
        char key_data;
        while (password.length() < encrypted_data.length() / 2)
            password += password;

        for (int i = 0; i < encrypted_data.length(); i += 2) {
            data = Integer.parseInt(encrypted_data.substring(i, i + 2), 16);

            key_data = password.charAt(i / 2);
            seeded_data = data ^ (int) key_data;

            decrypted_message.append(Character.toString((char) seeded_data));
        }

        return decrypted_message.toString();
    }

    /**
     * XORs each character of s with the matching key character, doubling key until it is long
     * enough, and appends each result as lowercase hex padded to two digits; e.g. 'a' (97) XOR 'b'
     * (98) is 3, written "03". Results above 0xFF take more than two digits.
     */
    private static String xorKeyHex(String s, String key) {
        String hexKey = "";
        while (key.length() < s.length()) {
            key += key;
        }
        for (int i = 0; i < s.length(); i++) {
            String tmp2 = Integer.toHexString(Integer.valueOf(s.charAt(i)) ^ Integer.valueOf(key.charAt(i)));

            if (tmp2.length() < 2) {
                tmp2 = "0" + tmp2;
            }
            if (i == 0) {
                hexKey = tmp2;
            } else {
                hexKey = hexKey + tmp2;
            }
        }

        return hexKey;

    }


    /**
     * True only when an active network exists and reports itself connected; reading it needs the
     * ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
