package com.raldarix.suave;

import android.app.Application;
import android.content.Intent;

import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.User;

/**
 * The app's Application. Screens report onResume/onPause here, so activityVisible tells whether a
 * screen of the app is in front.
 */
public class RaldaRixApp extends Application {

    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        User.isLogin = User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, this);
        // A new install asks for a rating on the third view of a feed screen. The countdown never
        // stores 0, so 0 means nothing is stored yet.
        if (User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, this) == 0) {
            User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 3, this);
        }
        startService(new Intent(this, RegistrationIntentService.class));
        Globals.setNotification(this, true);
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
