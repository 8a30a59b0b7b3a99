package com.raldarix.suave;

import java.io.IOException;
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
}
