/*
 * Builds a screen of eight entries whose captions and link keys are read from the
 * "pollutantcounselor" preferences, with a quit button and an exits handler that both finish the
 * activity. onCreate loads the URI prefixes and the target package into fields once, and
 * openStoreLink later reads those fields, so it relies on onCreate having run first. The "ronnie"
 * value is copied into the shared "tuned" key on create and again on destroy. specialize compares
 * that key on resume, so it can tell this screen was the one just left.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Screen listing eight promoted entries. Each entry's captions and link key come from the
 * "pollutantcounselor" preferences, and tapping an entry's image opens it through openStoreLink.
 */
public
class
solo extends AppCompatActivity {

    SharedPreferences   prefs ;
    /**
     * Holds the "ronnie" preference value, which is written back under "tuned" in onCreate and
     * onDestroy.
     */
    String  	tuned ;
    /**
     * URI prefix from "powered", used by openStoreLink when no activity of targetPackage handles
     * the primary URI.
     */
    String	fallbackPrefix ;
    /**
     * URI prefix from "maserati", tried first by openStoreLink.
     */
    String	primaryPrefix ;
    /**
     * Package name from "elsevier", compared against the package of each activity that resolves
     * the primary URI.
     */
    String	targetPackage ;
    String  	emptyString ;


    @Override
    protected void onDestroy() {
        // Writes the marker again as the activity goes away, so specialize.onResume sees this
        // screen's value even if "tuned" was changed while this screen was open.
        getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putString("tuned",tuned).apply() ;
        super.onDestroy() ;
    }

    @Override
    protected void onResume() {
        super.onResume() ;
    }

    @Override
    protected void onPause() {
        super.onPause() ;
    }


    /**
     * Builds an ACTION_VIEW intent from primaryPrefix plus name, asks PackageManager for every
     * activity that can handle it, and starts the first one whose app package equals
     * targetPackage. For example, if two apps resolve and only the second is targetPackage, the
     * loop skips the first and starts the second through its explicit component.
     */
    public void openStoreLink(Context context, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryPrefix + name)) ;
        final PackageManager packageManager = context.getPackageManager() ;
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0) ;
        boolean is_intent_safe = false ;
        for (ResolveInfo resolveInfo : list)
        {
            String       packageName = resolveInfo.activityInfo.applicationInfo.packageName ;
            if (packageName.equals(targetPackage))
            {
                // Pinning the component means no chooser is shown and the view goes straight to
                // that app's activity.
                ComponentName comp = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name) ;
                // NEW_TASK lets the start work when context is not an Activity. The other two
                // flags reset the target app's existing task or clear the activities above the
                // target, so the link opens on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                intent.setComponent(comp) ;
                context.startActivity(intent) ;
                is_intent_safe = true ;
                // Stops after the first match, so at most one activity is started on the primary
                // route.
                break ;
            }
        }
        // Also reached when no activity resolves the primary URI at all. If nothing handles the
        // fallback URI either, the tap opens nothing.
        if (!is_intent_safe) {
            // Same name, with the fallback prefix in place of the primary one.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + name)) ;
            try {
                context.startActivity(intent1) ;
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    @Override
    protected void onCreate (Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState) ;


        setContentView(R.layout.gloucester) ;

        Button quit = (Button) findViewById(R.id.acres) ;
        quit.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish() ;
                    }
                }
        ) ;

        // prefs must be set before any tap, because every image listener below reads its link key
        // through this field when tapped.
        prefs  = getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE) ;
        emptyString = "" ;
        fallbackPrefix = prefs.getString("powered"  ,  emptyString) ;
        targetPackage  = prefs.getString("elsevier" ,  emptyString) ;
        tuned          = prefs.getString("ronnie"  ,  emptyString) ;
        primaryPrefix  = prefs.getString("maserati" ,  emptyString) ;


        // Sets the marker as soon as the screen is built, not only when it is destroyed.
        getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putString("tuned",tuned).apply() ;

        TextView appname11 ;
        // Entry 1 sets three captions, and entries 2 to 8 set two each. The last caption of every
        // entry reads the same "violent" key, so that line is identical across all eight.
        appname11 = (TextView) findViewById(R.id.drop) ;  appname11.setText(prefs.getString("qualifies" ,  emptyString)) ;
        TextView appname12 ;
        appname12 = (TextView) findViewById(R.id.curiosity) ;  appname12.setText(prefs.getString("sites" ,  emptyString)) ;
        TextView appname13 ;
        appname13 = (TextView) findViewById(R.id.takeover) ;  appname13.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread1 = (ImageView) findViewById(R.id.vogue) ;
        removread1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link key is read at tap time, not when the listener is set, so a preference
                // that changes later is picked up by the next tap.
                openStoreLink(solo.this, prefs.getString("coca", emptyString)) ;
            }
        }) ;

        TextView appname21 ;
        appname21 = (TextView) findViewById(R.id.hotel) ;  appname21.setText(prefs.getString("gabon" ,  emptyString)) ;
        TextView appname22 ;
        appname22 = (TextView) findViewById(R.id.crossover) ;  appname22.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread2 = (ImageView) findViewById(R.id.manure) ;
        removread2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries 2 to 8 repeat entry 1's pattern, each with its own caption key and link
                // key.
                openStoreLink(solo.this, prefs.getString("jerusalem", emptyString)) ;
            }
        }) ;

        TextView appname31 ;
        appname31 = (TextView) findViewById(R.id.active) ;  appname31.setText(prefs.getString("enriched" ,  emptyString)) ;
        TextView appname32 ;
        appname32 = (TextView) findViewById(R.id.kanishta) ;  appname32.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread3 = (ImageView) findViewById(R.id.blitz) ;
        removread3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("accepts", emptyString)) ;
            }
        }) ;

        TextView appname41 ;
        appname41 = (TextView) findViewById(R.id.syllabus) ;  appname41.setText(prefs.getString("lexar" ,  emptyString)) ;
        TextView appname42 ;
        appname42 = (TextView) findViewById(R.id.yaalchelvan) ;  appname42.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread4 = (ImageView) findViewById(R.id.vardhaman) ;
        removread4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("mice", emptyString)) ;
            }
        }) ;

        TextView appname51 ;
        appname51 = (TextView) findViewById(R.id.resolved) ;  appname51.setText(prefs.getString("raheem" ,  emptyString)) ;
        TextView appname52 ;
        appname52 = (TextView) findViewById(R.id.dhinakar) ;  appname52.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread5 = (ImageView) findViewById(R.id.luggage) ;
        removread5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("binder", emptyString)) ;
            }
        }) ;

        TextView appname61 ;
        appname61 = (TextView) findViewById(R.id.fleet) ;  appname61.setText(prefs.getString("perfumes" ,  emptyString)) ;
        TextView appname62 ;
        appname62 = (TextView) findViewById(R.id.sapan) ;  appname62.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread6 = (ImageView) findViewById(R.id.bedrooms) ;
        removread6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("gyms", emptyString)) ;
            }
        }) ;

        TextView appname71 ;
        appname71 = (TextView) findViewById(R.id.candidates) ;  appname71.setText(prefs.getString("sentences" ,  emptyString)) ;
        TextView appname72 ;
        appname72 = (TextView) findViewById(R.id.decision) ;  appname72.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread7 = (ImageView) findViewById(R.id.supriya) ;
        removread7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("caffeine", emptyString)) ;
            }
        }) ;

        TextView appname81 ;
        appname81 = (TextView) findViewById(R.id.requesting) ;  appname81.setText(prefs.getString("yemen" ,  emptyString)) ;
        TextView appname82 ;
        appname82 = (TextView) findViewById(R.id.ladies) ;  appname82.setText(prefs.getString("violent" ,  emptyString)) ;
        final ImageView removread8 = (ImageView) findViewById(R.id.clinic) ;
        removread8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(solo.this, prefs.getString("hugo", emptyString)) ;
            }
        }) ;

        RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.fisting) ;
        // Paints the root container black, overriding whatever background the layout sets.
        relativeLayout3.setBackgroundColor(Color.rgb(0, 0, 0)) ;

    }


    /**
     * Has the same effect as the quit button. It is public and takes a View, the signature that a
     * layout's android:onClick attribute calls by name.
     */
    public void exits(View view) {
        finish() ;
    }


}
