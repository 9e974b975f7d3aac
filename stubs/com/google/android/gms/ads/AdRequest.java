// Stand-in for the ad SDK (play-services-ads is not served here, and no ad service is rebuilt):
// an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
