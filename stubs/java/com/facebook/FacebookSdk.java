// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context it is initialised with.
// No Facebook service is reached.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** A null context (before any initialisation) leaves the SDK as it was. */
    public static synchronized void sdkInitialize(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /** The context given to sdkInitialize, or null before that. */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
