// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// a full-screen ad. With no ad service, every load fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_AD_SERVICE));
    }

    public abstract void show(Activity activity);
}
