package com.raldarix.suave;

import android.content.Context;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.classes.LoginResponse;
import com.raldarix.suave.helper.User;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.QuoteServer;

/**
 * Starts the quotes service replacement once, on the port that the build points the app at
 * (system property suave.server, set by surefire), and lets Retrofit answer on the main thread as
 * it does on a device.
 */
public final class TestServer {
    private static QuoteServer server;

    public static synchronized QuoteServer start() throws IOException {
        if (server == null) {
            System.setProperty("java.vm.name", "Dalvik");
            String url = System.getProperty("suave.server");
            server = new QuoteServer();
            server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs a new user in with the service and stores it as Login does; returns its id. */
    public static int signIn(Context context) throws IOException {
        String email = "reader-" + UUID.randomUUID() + "@example.org";
        LoginResponse answer = APIHelper.getInstance().loggedIn("Reader", email, 0).execute().body();
        User.setInt(User.ID, answer.getUserId(), context);
        User.setString(User.NAME, "Reader", context);
        User.setString(User.EMAIL, email, context);
        User.setBooleean(User.IS_USER_LOGIN, true, context);
        User.isLogin = true;
        return answer.getUserId();
    }
}
