// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// told when MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
