/*
 * Each intent goes through show, which loads the activity class the intent names, builds and sets
 * it up, idles the main looper, and passes the window's decor view to print. print walks that tree
 * depth-first, writing one line for each gallery or non-empty text view and descending only into
 * other view groups.
 */
package com.VelleLix.lion.animals.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, the way Android would: the launcher activity from the
 * manifest, then orthodox by its name. Prints what each screen shows. Not part of the test run:
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show(new Intent().setClassName(context, context.getPackageName() + ".orthodox"));
    }

    @SuppressWarnings("unchecked")
    private static void show(Intent intent) throws Exception {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so both the intent and its component must be present here.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Callbacks posted to the main looper during setup run only once it is idled, so the
        // printed views include their effects.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // This is checked before ViewGroup because a Gallery is a ViewGroup; its count is the
        // adapter's items, not only the children laid out.
        if (view instanceof Gallery) {
            System.out.println("   gallery of " + ((Gallery) view).getCount() + " wallpapers");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
