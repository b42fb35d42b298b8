// Stand-in for the AdMob banner view (ads are not served here and are not rebuilt): a plain empty
// View that a layout can hold; loadAd takes the request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike AdMob's loadAd, this never fetches or displays an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
