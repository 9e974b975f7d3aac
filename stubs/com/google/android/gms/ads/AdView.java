// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// the banner view, which shows no ad and logs why.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", LoadAdError.NO_AD_SERVICE);
    }
}
