// Stand-in for Google Mobile Ads' MobileAds: initialising the ad service stand-in needs no work.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in serves no ads.
    }
}
