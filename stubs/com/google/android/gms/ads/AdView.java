/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves with both
 * the old API that AdManager uses and the new one that AdController uses. Plain ad service
 * stand-in: no ads are fetched or drawn; loads fill and show calls report through the caller's
 * callbacks. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A banner: once a request fills, it shows as a plain coloured strip. */
public final class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            }
        });
    }
}
