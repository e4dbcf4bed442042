package com.VelleLix.lion.animals.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Started for a result by AdManager before a pending ad. Shows the "winter" text and, after
 * "nrupadh" seconds, finishes with RESULT_OK, which orthodox hands to AdManager.onResult. Leaving
 * it before then gives no RESULT_OK.
 */
public class gregg extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bndl) {
        super.onCreate(bndl);
        setContentView(R.layout.winter);

        TextView text = (TextView) findViewById(R.id.winter_text);
        text.setText(getIntent().getStringExtra("winter"));

        long seconds = getIntent().getLongExtra("nrupadh", 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, seconds * 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
