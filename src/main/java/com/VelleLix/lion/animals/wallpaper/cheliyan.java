package com.VelleLix.lion.animals.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened by orthodox after a wallpaper is set or saved. Shows the "fins" message that orthodox
 * stores just before, and closes on its back control.
 */
public class cheliyan extends Activity {

    @Override
    public void onCreate(Bundle bndl) {
        super.onCreate(bndl);
        setContentView(R.layout.fins);

        TextView message = (TextView) findViewById(R.id.fins_message);
        message.setText(getSharedPreferences("creatures", Context.MODE_PRIVATE).getString("fins", ""));

        findViewById(R.id.fins_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
