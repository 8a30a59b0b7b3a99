// Stand-in for Google Mobile Ads' LoadAdError: the error an ad load ends with. No ad service is reached.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** Code the stand-in answers every load with: there is no ad to fill the request. */
    public static final int NO_FILL = 3;

    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No ad to show (ad service stand-in).", DOMAIN);
    }
}
