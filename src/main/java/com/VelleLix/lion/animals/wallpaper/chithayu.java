/*
 * Shows wallpaper thumbnails in a Gallery and decodes the selected full image off the main thread
 * into an ImageView. From there the user can set it as wallpaper, share it, or save it to
 * Downloads. Thumbnail and image IDs are resolved from two string arrays, using a resource type
 * read from the "pollutantcounselor" preferences, and the same gallery position indexes both
 * lists. Ad calls go through AdController; the adapter's binding counter and onResume trigger
 * them, with unit values read from stored JSON. A successful set or save bumps preference counters
 * and opens specialize.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class chithayu extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * thumbnailIds sets the adapter's item count. resourceIds holds the full images at the same
     * positions.
     */
    private ArrayList<Integer>  thumbnailIds;
    private ArrayList<Integer> resourceIds;

    private Gallery gallery ;
    private ImageView imageView;
    /**
     * The decode task for the latest selection. It is replaced on each selection and cleared once
     * its bitmap is shown.
     */
    private BitmapLoadTask loadTask;
    /**
     * The bitmap now on screen, recycled when a newer decode replaces it.
     */
    private Bitmap previousBitmap;
    AppCompatActivity retPointer;
    /**
     * adCount counts adapter-triggered ads and picks the 33-or-26 threshold. adCount2 counts
     * onResume calls so that the resume right after onCreate skips loadAd.
     */
    long adCount, adCount2;

    boolean previewDisabled;
    String qualityDefault, spareSetting, trackedValue, resourceType, extraSetting, emptyText, firstProvider, secondProvider, thirdProvider, fileNamePrefix;

    String appName;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * JPEG quality used by both share and save. Bitmap.compress takes 0 to 100.
     */
    int jpegQuality;
    /**
     * Thumbnail bindings since the last ad or the last resume.
     */
    int viewCount;

    Activity activeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        adCount = 0;
        adCount2 = 0;

        retPointer = this;
        // AdController is set up before the adapter exists, because the adapter's getView may call
        // showOrLoadAd.
        AdController.loadSettingsFromRaw(this);
        AdController.init(this);
        AdController.start(this, false);

        prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);
        editor = prefs.edit();

        emptyText = "";
        qualityDefault = prefs.getString("discs", "");
        spareSetting = prefs.getString("rounded", emptyText);
        thirdProvider = prefs.getString("antitrust", emptyText);
        trackedValue = prefs.getString("kindly", emptyText);
        // "garmin" falls back to "discs". Unless one of them holds an integer, parseInt throws
        // here and onCreate fails.
        jpegQuality = Integer.parseInt(prefs.getString("garmin", qualityDefault));

        viewCount = 0;
        secondProvider = prefs.getString("divorce", emptyText);
        appName = prefs.getString("rare", emptyText);
        // The app name without spaces, so "Lion Walls" gives "LionWalls". It starts every saved
        // file name.
        fileNamePrefix = appName.replace(" ", "");

        resourceType = prefs.getString("hardest", emptyText);
        extraSetting = prefs.getString("allowing", emptyText);
        firstProvider = prefs.getString("reap", emptyText);

        // Copies "kindly" into "tuned" and adds one to "amplitude" on each creation. apply writes
        // to disk later, but later reads already see the new values.
        editor = prefs.edit();
        editor.putString("tuned", trackedValue);
        editor.putLong("amplitude", prefs.getLong("amplitude", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);



        resourceIds = new ArrayList<>(24);
        // Must come before every findViewById below.
        setContentView(R.layout.relays);

        thumbnailIds = new ArrayList<>(24);

        final String packageName = getApplication().getPackageName();
        final Resources resources = getResources();
        AdView adView = findViewById(R.id.shashishekhar);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run after both lists exist and before the adapter is set, since getCount reads
        // thumbnailIds. It also needs resourceType, which is read above.
        loadResourceIds(resources, packageName, R.array.ohas, R.array.changelog);

        gallery = findViewById(R.id.lived);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection events arrive only when a fling stops, so a decode is not started for each
        // item passing by.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.baccarat).setOnClickListener(this);
        findViewById(R.id.booked).setOnClickListener(this);
        findViewById(R.id.resort).setOnClickListener(this);

        imageView = findViewById(R.id.sudhanshu);
    }

    /**
     * Every share inserts a new MediaStore image row, writes the JPEG into it and offers it
     * through a chooser. A failed write is only printed, and no chooser opens.
     */
    private void shareBitmap(Bitmap bitmap)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A new row is inserted on every share, even for the same image.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }
        // The receiving app gets the content URI, not a file path.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // An unfinished decode for an earlier position is stopped, so its bitmap cannot land after
        // the newer one.
        if (loadTask != null && loadTask.getStatus() != BitmapLoadTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!previewDisabled) {
            loadTask = new BitmapLoadTask(this);
            loadTask.execute(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baccarat:
                // Below API 24 the wallpaper is set directly. The WallpaperManager calls with
                // FLAG_SYSTEM and FLAG_LOCK, used in the dialog path, need API 24.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    int which = gallery.getSelectedItemPosition();

                    try {
                        // Context.setWallpaper streams the raw image resource to the system
                        // without decoding it here.
                        setWallpaper(getResources().openRawResource(resourceIds.get(which)));
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("gonna", e.getMessage());
                    }
                    // The counters and the move to specialize run whether or not setWallpaper
                    // threw, since the catch only logs.
                    editor = prefs.edit();
                    editor.putLong("renovation", prefs.getLong("renovation", 0) + 1);
                    editor.putLong("imac", prefs.getLong("imac", 0) + 1);
                    editor.putString("reproduced", prefs.getString("dispersion", emptyText));
                    editor.apply();
                    prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);

                    Intent intent = new Intent(this, specialize.class);
                    startActivity(intent);

                } else {
                    showWallpaperDialog();
                }
                break;
            case R.id.booked:
                int pos = gallery.getSelectedItemPosition();
                int id = resourceIds.get(pos);
                // Decoded on the main thread before the permission check, and captured by the
                // listener below.
                final Bitmap bitmap = BitmapFactory.decodeStream(retPointer.getResources().openRawResource(id));


                // Both storage permissions are requested. The share happens only if all are
                // granted; when a rationale would be shown, the request just continues without
                // extra UI.
                Dexter.withContext(retPointer)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    shareBitmap(bitmap);
                                }
                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();


                break;
            case R.id.resort:
                int position = gallery.getSelectedItemPosition();
                String uniqueNumber = prefs.getString("studio", emptyText);

                String country = prefs.getString("celtic", emptyText);
                int id2 = resourceIds.get(position);
                final Bitmap bitmap2 = BitmapFactory.decodeStream(retPointer.getResources().openRawResource(id2));
                // Indexed by gallery position, so it matches the image only while every name in
                // the array resolved to an image ID.
                String appendix[] = getResources().getStringArray(R.array.changelog);

                // Joins, in order, the prefix, "studio", the array entry and "celtic". With parts
                // "A", "B", "C" and "D" the name is "ABCD".
                final String file_name = fileNamePrefix + uniqueNumber + appendix[position] + country;



                Dexter.withContext(retPointer)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The && short-circuits, so nothing is written unless permission
                                // was granted.
                                if (report.areAllPermissionsGranted() && saveBitmap(bitmap2, file_name, "")) {
                                    // This local editor shadows the field. It writes "survivor"
                                    // followed by the file name into "reproduced".
                                    SharedPreferences.Editor editor = retPointer.getSharedPreferences("pollutantcounselor", MODE_PRIVATE).edit();
                                    editor.putString("reproduced", prefs.getString("survivor", emptyText) + file_name);
                                    editor.apply();

                                    Intent intent = new Intent(retPointer, specialize.class);
                                    retPointer.startActivity(intent);
                                }
                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();


                break;
        }
    }

    /**
     * Writes a JPEG to the public Downloads folder, or to a subfolder of it when folderName is not
     * blank. An existing file of that name is deleted first. Errors are printed and give false.
     */
    private boolean saveBitmap(Bitmap bitmap, String filename, String folderName) {
        String full_folder_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Null, empty or blank folder names all mean the Downloads root. The caller above passes
        // "", so files go to the root.
        if (folderName != null && !folderName.equals("") && !folderName.trim().equals("")) {
            full_folder_path += "/" + folderName;
        }
        File folder = new File(full_folder_path);
        try {
            if (!folder.exists()) {
                // The result of mkdirs is not checked. If the folder is still missing, the
                // FileOutputStream below throws and the method returns false.
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(folder, filename);
            // Removed first so the new JPEG fully replaces any older file of that name.
            if (file.exists()){
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Called when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Read into a local once, so the check and the cancel act on the same task.
        final BitmapLoadTask task = loadTask;
        if (task != null && task.getStatus() != BitmapLoadTask.Status.FINISHED) {
            // After cancel(true), AsyncTask does not call onPostExecute, so a decode in flight
            // never touches the destroyed views.
            task.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Resolves the resource names listed in the given thumbnail and image arrays into resource IDs.
     */
    private void loadResourceIds(Resources resources, String pkg, int thumbs, int images) {
        int resId;

        String thumbNames[] = resources.getStringArray(thumbs);
        String imageNames[] = resources.getStringArray(images);

        for (String thumbName : thumbNames) {
            // resourceType comes from the "hardest" preference. getIdentifier returns 0 for a name
            // it cannot find, and those names are skipped.
            resId = resources.getIdentifier(thumbName, resourceType, pkg);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }

        for (String imageName : imageNames) {
            resId = resources.getIdentifier(imageName, resourceType, pkg);
            if (resId != 0) {
                resourceIds.add(resId);
            }
        }
    }

    /**
     * The adapter which supplies the image views for displaying the image thumbnails in the
     * Gallery widget.
     */
    private class ImageAdapter extends BaseAdapter {
        chithayu owner;
        private LayoutInflater inflater;

        ImageAdapter(chithayu context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            this.owner = context;
            inflater = context.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return owner.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picture;
            // Counts every view bound, and onResume restarts the count. The first AdController.showOrLoadAd
            // call comes after 33 bindings and later ones after every 26, for example at 33, 59
            // and 85 in total.
            viewCount++;
            // viewCount above is the activity's field, the same one as owner.viewCount here.
            if((adCount == 0 && owner.viewCount > 32) || (adCount != 0 && owner.viewCount > 25)){
                SharedPreferences prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);
                String remote_config_string = prefs.getString("loser", "");
                Gson gson = new Gson();
                // "loser" must hold JSON for Settings. Gson returns null for an empty string, and the
                // field reads below would then throw.
                Settings remote_config = gson.fromJson(remote_config_string, Settings.class);

                // Each provider name read in onCreate is paired with its unit value from the JSON:
                // first with quasi11, second with quasi12, third with quasi13.
                AdController.showOrLoadAd(retPointer,  firstProvider, remote_config.quasi11 ,  secondProvider, remote_config.quasi12,  thirdProvider, remote_config.quasi13);
                // The count restarts and adCount becomes non-zero, which switches the threshold
                // from 33 to 26.
                owner.viewCount = 0;
                adCount++;
            }
            int thumbID = owner.thumbnailIds.get(position);


            // A recycled view is reused when the Gallery offers one, so a new one is inflated only
            // when needed.
            if (convertView == null) {

                picture = (ImageView) inflater.inflate(R.layout.addr, parent, false);

            } else {
                picture = (ImageView) convertView;
            }

            picture.setImageResource(thumbID);

            Drawable d = picture.getDrawable();

            if (d != null) {
                d.setDither(true);
            } else {
                // The format string has no placeholders, so the ID and the position are not
                // printed.
                Log.e("plano", String.format(
                        "bored", thumbID, position));
            }

            return picture;
        }
    }

    /**
     * Opens a full-width dialog anchored at the bottom of the screen. The both, home and lock
     * buttons call applyWallpaper with "home_and_lock", "home" or "lock", and then close the
     * dialog; the cross just closes it.
     */
    private void showWallpaperDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.impossible);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button btn_both = (Button) dialog.findViewById(R.id.tenerife);
        Button btn_lock = (Button) dialog.findViewById(R.id.enrichment);
        Button btn_home = (Button) dialog.findViewById(R.id.generating);
        ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.crossroads);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyWallpaper("home_and_lock");
                dialog.dismiss();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyWallpaper("home");
                dialog.dismiss();
            }
        });

        btn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyWallpaper("lock");
                dialog.dismiss();
            }
        });



    }
    /**
     * Decodes the selected full image on the main thread and sets it through WallpaperManager for
     * the chosen target. If setBitmap throws IOException, the message is toasted and the counters
     * and the move to specialize are skipped.
     */
    private void applyWallpaper(String location){
        WallpaperManager wpm = WallpaperManager.getInstance(this);

        int which = gallery.getSelectedItemPosition();

        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resourceIds.get(which)));


        try {
            switch(location){
                case "home":
                    // A null crop hint uses the whole bitmap, and false turns off wallpaper
                    // backup.
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putLong("renovation", prefs.getLong("renovation", 0) + 1);
                    editor.putString("reproduced", prefs.getString("dispersion", emptyText));
                    editor.putLong("imac", prefs.getLong("imac", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);

                    Intent intent = new Intent(this, specialize.class);
                    startActivity(intent);
                    break;
                case "lock":
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("renovation", prefs.getLong("renovation", 0) + 1);
                    editor.putString("reproduced", prefs.getString("dispersion", emptyText));
                    editor.putLong("imac", prefs.getLong("imac", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);

                    intent = new Intent(this, specialize.class);
                    startActivity(intent);
                    break;
                case "home_and_lock":
                    // Both targets need two calls, one per flag.
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wpm.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("renovation", prefs.getLong("renovation", 0) + 1);
                    editor.putLong("imac", prefs.getLong("imac", 0) + 1);
                    editor.putString("reproduced", prefs.getString("dispersion", emptyText));
                    editor.apply();
                    prefs = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);

                    intent = new Intent(this, specialize.class);
                    startActivity(intent);
                    break;
                // An unknown location string does nothing.
                default:
                    break;
            }

        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the full image at the given gallery position off the main thread and shows it in
     * imageView on completion.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        chithayu owner;
        BitmapFactory.Options decodeOptions;

        BitmapLoadTask(chithayu context) {
            owner = context;
            decodeOptions = new BitmapFactory.Options();
            // Decodes at full 32-bit colour without dithering.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks a decode already in progress to stop early, and cancel(true)
         * keeps onPostExecute from running.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips decoding if the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.resourceIds.get(params[0]), decodeOptions);

            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }

            // mCancel is set by requestCancelDecode. A bitmap that finished after cancellation is
            // freed and never shown.
            if (isCancelled() || decodeOptions.mCancel) {
                b.recycle();
                return;
            }

            // The old bitmap is recycled before the new one is set. Both happen on the main
            // thread, so no frame draws the recycled one.
            if (previousBitmap != null) {
                previousBitmap.recycle();
            }

            imageView.setImageBitmap(b);

            previousBitmap = b;

            // Force the ImageView to update.
            Drawable d = imageView.getDrawable();
            // getDrawable is not null here, because a non-null bitmap was just set.
            d.setFilterBitmap(true);
            d.setDither(true);
            imageView.postInvalidate();

            // Cleared so the next selection has no finished task to cancel.
            owner.loadTask = null;
        }
    }


    /**
     * On every resume after the first, hands the stored ad configuration to AdController.loadAd.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the adapter's binding count, so the next ad needs a full 33 or 26 bindings
        // again.
        viewCount = 0;
        // adCount2 is reset only in onCreate, so the first resume after creation is skipped.
        if(++adCount2 > 1){
            SharedPreferences sharedPreferences = getSharedPreferences("pollutantcounselor", MODE_PRIVATE);
            sharedPreferences.getString("tuned", "");
            // Reads the same "loser" JSON as the adapter. An empty value makes fromJson return
            // null, and the field reads below then throw.
            Settings remote_config = new Gson().fromJson(sharedPreferences.getString("loser", ""), Settings.class);

            AdController.loadAd(retPointer, firstProvider, remote_config.quasi11, secondProvider, remote_config.quasi12, thirdProvider, remote_config.quasi13, false);
        }
    }

}
