// Stand-in for Google Mobile Ads' FullScreenContentCallback: callbacks of a shown full-screen ad, no-ops unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
