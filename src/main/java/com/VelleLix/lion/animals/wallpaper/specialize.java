/*
 * Runs a prompt screen that increases a stored launch counter each time it is created and uses it
 * to pick one of three modes: review, payroll or solo. The chosen mode sets the top label and
 * decides what the main button does. It opens a link through openLink, starts solo, or runs the
 * in-app review through requestReview, with openStoreLink as the fallback. The "tuned" preference
 * is a shared marker. This class sets it to rounded, the payroll and review paths set it to races,
 * and solo sets its own value, so onResume can tell which screen it came back from. Ads go through
 * AdController on create, on later resumes that match no marker, and on the quit button.
 */
package com.VelleLix.lion.animals.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public
class
specialize extends AppCompatActivity {

    SharedPreferences   prefs ;
    /**
     * Key passed to AdController.getShownCount when choosing the mode.
     */
    String 		hinges ;
    /**
     * Review-tap count from "kung". Any non-zero value drops review from the rotation and turns
     * off the adsEnabled override.
     */
    long         	kung ;
    String 		races ;
    /**
     * The "ronnie" value, the same value solo writes under "tuned".
     */
    String 	        initialTuned ;
    String	        nearby ;
    String		allowing ;
    String		usage ;
    /**
     * Marker value this screen writes under "tuned" in onCreate and onDestroy.
     */
    String              rounded ;
    /**
     * Persistent count of creations. Its remainder picks the mode.
     */
    long        	set_or_save_count ;
    /**
     * Counts onResume calls since the last onCreate.
     */
    long         	resumeCount ;
    /**
     * Set once the review path has run. After that, quit only closes the screen.
     */
    boolean      	reviewDone = false ;
    /**
     * Holds this activity for use inside listeners and the review callback.
     */
    Activity 		activity ;
    /**
     * Exactly one of the three mode flags is true once onCreate has chosen.
     */
    boolean      	reviewMode ;
    boolean      	launchSoloMode ;
    boolean        	payrollMode ;
    /**
     * Passed unchanged to every AdController call.
     */
    String        	tanzania ;

    @Override
    protected void onResume() {
        super.onResume() ;
        resumeCount = resumeCount + 1 ;
        // The first resume comes right after onCreate, so only the second and later ones mean the
        // user came back from another screen.
        if (resumeCount>1)
        {
            final SharedPreferences prefs = getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE) ;
            String tuned = prefs.getString("tuned", "") ;
            boolean different =  true ;
            // A match means the screen left behind wrote its marker. solo writes the "ronnie"
            // value, and the review and payroll paths write races, so returning from any of them
            // finishes this screen. Any other value reruns AdController.loadAd instead.
            if (tuned.equals(initialTuned)||tuned.equals(allowing)||tuned.equals(races))
            {
                different = false ;
            }
            if (different)
            {
                // Requires "loser" to hold JSON for Settings. Gson returns null for an empty string,
                // and the field access would then throw.
                Settings settings = new Gson().fromJson(prefs.getString("loser", ""), Settings.class) ;
                AdController.loadAd(activity, tanzania, settings.quasi21, nearby, settings.quasi22, usage, settings.quasi23, false) ;
            }

            // A matched marker closes this screen, and the ad reload above is skipped in that
            // case.
            if (!different) {finish() ;}
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves rounded as the marker, the same value onCreate wrote.
        getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putString("tuned",rounded).apply() ;
        super.onDestroy() ;
    }


    /**
     * Same routing as solo.openStoreLink, but the prefixes and target package are read fresh from
     * preferences on every call.
     */
    public void openStoreLink(Context context, String packageName) {
        // Values are read at call time rather than kept in fields, so the call reflects the
        // preferences as they are when it runs.
        final SharedPreferences       prefs = getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE) ;
        String fallbackPrefix = prefs.getString("powered",  "") ;
        String primaryPrefix  = prefs.getString("maserati", "") ;
        String targetPackage  = prefs.getString("elsevier", "") ;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryPrefix + packageName)) ;
        final PackageManager packageManager = context.getPackageManager() ;
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0) ;
        boolean is_intent_safe = false ;
        for (ResolveInfo resolveInfo : list)
        {
            String       packageName1 = resolveInfo.activityInfo.applicationInfo.packageName ;
            if (packageName1.equals(targetPackage))
            {
                ComponentName comp = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name) ;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                intent.setComponent(comp) ;
                context.startActivity(intent) ;
                is_intent_safe = true ;
                break ;
            }
        }
        // Reached when no resolving activity belongs to targetPackage, or none resolves. The
        // fallback prefix is then tried, and a missing handler is ignored.
        if (!is_intent_safe) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + packageName)) ;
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
        // Restarting at 0 on each creation keeps onResume from treating the initial display as a
        // return.
        resumeCount = 0 ;
        activity = this ;

        prefs  = getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE) ;
        hinges = prefs.getString("hinges", "") ;
        kung = prefs.getLong("kung", 0) ;
        set_or_save_count = prefs.getLong("set_or_save_count", 0) ;
        initialTuned = prefs.getString("ronnie", "") ;
        races = prefs.getString("races", "") ;
        nearby = prefs.getString("nearby", "") ;
        allowing = prefs.getString("allowing", "") ;
        usage = prefs.getString("usage", "") ;
        rounded  = prefs.getString("rounded", "") ;
        tanzania  = prefs.getString("tanzania", "") ;

        // The counter grows by one per creation and is saved at once, so the rotation advances
        // each time the screen is built. For example, a stored 6 becomes 7.
        set_or_save_count = set_or_save_count + 1 ;

        prefs.edit().putLong("set_or_save_count",set_or_save_count).apply() ;

        // Sets this screen's marker before any other screen is launched from it.
        getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putString("tuned",rounded).apply() ;

        setContentView(R.layout.compliment) ;

        final Button quit = (Button) findViewById(R.id.result) ;
        final RatingBar rp = (RatingBar) findViewById(R.id.ferrari) ;
        // The rating bar starts hidden and is shown below only in review mode.
        rp.setVisibility(View.GONE) ;

        TextView appname6 = (TextView) findViewById(R.id.keyboards) ;
        appname6.setText(prefs.getString("shirt", "")) ;

        TextView appname5 = (TextView) findViewById(R.id.lethal) ;
        appname5.setText(prefs.getString("reproduced", "")) ;

        launchSoloMode = false ;
        reviewMode = false ;
        payrollMode = false ;

        long shownToday = AdController.getShownCount(this, hinges) ;
        // With fewer than 4 ads shown today and kung still 0, the count mod 4 picks the mode. 1 and 3 give
        // review, 2 gives payroll, 0 gives solo, so launches 1 to 4 run review, payroll, review,
        // solo.
        if ((shownToday<4)&&(kung==0))
        {
            if (set_or_save_count%4 == 1) {reviewMode = true ;}
            if (set_or_save_count%4 == 2) {payrollMode = true ;}
            if (set_or_save_count%4 == 3) {reviewMode = true ;}
            if (set_or_save_count%4 == 0) {launchSoloMode = true ;}
        }
        else
        {
            // Odd counts give payroll and even counts give solo; for example, counts 5, 6, 7 give
            // payroll, solo, payroll.
            if (set_or_save_count%2 == 1) {payrollMode = true ;} else {launchSoloMode = true ;}
        }

        // While AdController.adsEnabled is false and no review tap has been counted, review mode overrides
        // the result and quit is hidden.
        if ((!AdController.adsEnabled)&&(kung==0))
        {
            reviewMode = true ;
            launchSoloMode = false ;
            payrollMode = false ;
            quit.setVisibility(View.GONE) ;
        }

        if (reviewMode)
        {
            rp.setVisibility(View.VISIBLE) ;
            // From the fifth launch on, review mode also hides quit, which leaves the back button
            // and the rate button as the ways forward.
            if (set_or_save_count>4)
            {
                quit.setVisibility(View.GONE) ;
            }
        }

        final TextView topLabel = (TextView) findViewById(R.id.shattered) ;
        // Only one mode is true, so only one of these three labels is applied.
        if (payrollMode)
        {
            topLabel.setText(prefs.getString("sushanta", "")) ;
        }
        if (launchSoloMode)
        {
            topLabel.setText(prefs.getString("orders", "")) ;
        }
        if (reviewMode)
        {
            topLabel.setText(prefs.getString("tahoe", "")) ;
        }
        Settings settings = new Gson().fromJson(prefs.getString("loser", ""), Settings.class) ;
        // Loads an ad each time the screen is created, whatever the mode.
        AdController.loadAd(activity, tanzania, settings.quasi21, nearby, settings.quasi22, usage, settings.quasi23, false) ;

        final Button backButton = (Button) findViewById(R.id.elaine) ;
        // Back closes the screen directly, with no ad step, unlike quit.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view)
            {
                activity.finish() ;
            }
        }) ;

        // quit's caption comes from "kalamazoo" until the review path replaces it with "BACK".
        quit.setText(prefs.getString("kalamazoo","")) ;
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view)
            {
                // After the review path ran, quit simply closes. Before that, AdController.showOrLoadAd
                // decides, and the screen stays open only when it returns true.
                if (reviewDone)
                {
                    activity.finish() ;
                }
                else
                {
                    SharedPreferences prefs  = getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE) ;
                    Settings settings = new Gson().fromJson(prefs.getString("loser", ""), Settings.class) ;
                    boolean shown = AdController.showOrLoadAd(activity, tanzania, settings.quasi21, nearby, settings.quasi22, usage, settings.quasi23) ;
                    if (!shown)
                    {
                        activity.finish() ;
                    }
                }
            }
        }) ;

        final Button i_would_rate = (Button) findViewById(R.id.blowout) ;
        i_would_rate.setText(prefs.getString("dharmendu", "")) ;
        i_would_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (payrollMode)
                {
                    // Writes races as the marker before leaving, so onResume finishes this screen
                    // on return.
                    getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putString("tuned",races).apply() ;
                    String url_name = prefs.getString("fingering", "") ;
                    openLink(url_name) ;
                }

                if (launchSoloMode)
                {
                    // No marker is written here. solo writes its own value, which onResume matches
                    // against initialTuned.
                    Intent intent = new Intent(activity, solo.class) ;
                    activity.startActivity(intent) ;
                }

                if (reviewMode)
                {
                    getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE).edit().putString("tuned",races).apply() ;
                    // Stores kung plus one, using the value read at creation. Because the rate
                    // button is hidden below, it is not tapped twice in this screen.
                    getSharedPreferences("pollutantcounselor", Context.MODE_PRIVATE).edit().putLong("kung",kung+1).apply() ;
                    // Uses this app's own package, so both the review flow and the store fallback
                    // point at this app.
                    String packageName   = getPackageName() ;

                    int APIResult = Build.VERSION.SDK_INT ;
                    // Below API 21 the in-app review flow is not used; the link route through openStoreLink
                    // is taken directly.
                    if (APIResult<21)
                    {
                        openStoreLink(activity, packageName) ;
                    }
                    else
                    {
                        requestReview(packageName) ;
                    }

                    // Switches the screen to a closing state: quit is shown with fixed text and
                    // background, the rating bar, label and rate button are hidden, and reviewDone
                    // makes quit finish directly.
                    quit.setVisibility(View.VISIBLE) ;
                    quit.setText("BACK") ;
                    quit.setBackgroundResource(R.drawable.ascii) ;
                    rp.setVisibility(View.GONE) ;
                    topLabel.setVisibility(View.GONE) ;
                    i_would_rate.setVisibility(View.GONE) ;
                    reviewDone = true ;
                }
            }
        }) ;
    }

    private void requestReview(String packageName) {
        // Asks the Play review API for a ReviewInfo asynchronously. On success the review flow is
        // launched on activity and its completion is ignored, so this code never learns whether a
        // review was left.
        ReviewManager manager = ReviewManagerFactory.create(activity) ;
        Task<ReviewInfo> request = manager.requestReviewFlow() ;
        // A failed request is handled once, in the else branch: one toast and one store link.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult() ;
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo) ;
                flow.addOnCompleteListener(task2 -> {
                }) ;
            } else {
                // requireNonNull makes a failed task that has no exception throw here instead of
                // showing a toast.
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show() ;
                openStoreLink(activity, packageName) ;
            }
        }) ;
    }

    /**
     * Picks the prefix by the form of name: digits only takes "dashboard", anything else takes
     * "sujash". For example, "12345" uses the first prefix and "abc1" the second.
     */
    private void openLink(String name) {
        SharedPreferences prefs = getSharedPreferences("pollutantcounselor",  Context.MODE_PRIVATE) ;
        String link = "" ;
        if (TextUtils.isDigitsOnly(name))
        {
            link = prefs.getString("dashboard", "") + name ;
        }
        else
        {
            link = prefs.getString("sujash", "") + name ;
        }
        try {
            // If no activity handles the link, the exception is dropped and the screen stays as it
            // is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))) ;
        } catch (ActivityNotFoundException e) {
        }
    }
}
