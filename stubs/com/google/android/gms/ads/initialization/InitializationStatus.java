// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// the outcome of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
