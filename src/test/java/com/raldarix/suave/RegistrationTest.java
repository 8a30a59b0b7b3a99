/*
 * Runs RegistrationIntentService once against the stub service. It checks that the service stores
 * a token under "gcmkey" and that the server has it. It also checks that both registered flags are
 * set and that REGISTRATION_COMPLETE is broadcast locally exactly once.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldarix.suave.helper.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registersTheTokenWithTheServiceAndBroadcastsCompletion() throws Exception {
        QuoteServer server = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous receiver cannot reassign a captured local, so the count lives in a mutable
        // holder.
        AtomicInteger completed = new AtomicInteger();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                completed.incrementAndGet();
            }
        }, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));

        // The work and the answer finish off the test thread, so await keeps idling the main
        // looper until both the broadcast and the flag appear.
        Robolectric.buildIntentService(RegistrationIntentService.class,
                new Intent(context, RegistrationIntentService.class)).create().startCommand(0, 1);
        TestServer.await(() -> completed.get() == 1 && User.getBooleean("isRegisterd", false, context));

        String token = User.getString("gcmkey", null, context);
        assertNotNull(token);
        assertTrue(server.registeredTokens().contains(token));
        assertTrue(User.getBooleean("isRegisterd", false, context));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
        // A second broadcast would mean completion was reported twice.
        assertEquals(1, completed.get());
    }
}
