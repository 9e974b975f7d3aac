// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {

    public static final String NO_AD_SERVICE = "No ad service here: the ad SDK is a stand-in.";

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
