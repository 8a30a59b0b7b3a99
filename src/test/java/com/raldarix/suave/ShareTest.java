/*
 * Checks the two ways the app shares. Base_Activity.share writes a bitmap to share.jpg in external
 * storage and opens a chooser around a JPEG send that carries it. The share buttons on three
 * screens send plain text ending in "Check this out!" and a link.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.raldarix.suave.Fragments.HomeFragment;
import com.raldarix.suave.globals.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareWritesThePictureAndOpensTheChooserWithIt() {
        // share is static; the chooser is read from this screen's shadow, so a FullImage must be
        // open for it to start through.
        FullImage screen = Robolectric.buildActivity(FullImage.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);

        Base_Activity.share(picture);

        File written = new File(Environment.getExternalStorageDirectory(), "share.jpg");
        // JPEG is lossy, so only the decoded size is compared, not the red pixels.
        Bitmap read = BitmapFactory.decodeFile(written.getPath());
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("share.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Globals.APP_TINY_URL));
    }

    @Test
    public void shareButtonsSendTheAppLinkAsText() throws Exception {
        TestServer.start();
        Activity newFeeds = Robolectric.buildActivity(NewFeedsActivity.class).setup().get();
        newFeeds.findViewById(R.id.btnShare).performClick();
        assertSendsLink(newFeeds);

        Activity oldFeeds = Robolectric.buildActivity(Feeds_Activity.class).setup().get();
        oldFeeds.findViewById(R.id.btnShare).performClick();
        assertSendsLink(oldFeeds);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HomeFragment's button starts its intent through MainActivity, which is where the check
        // reads it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.getView().findViewById(R.id.btnShare).performClick();
        }
        assertSendsLink(main);
    }

    /**
     * (?s) lets .* cross line breaks; the text must end with "Check this out! " and an http or
     * https link without spaces.
     */
    private static void assertSendsLink(Activity screen) {
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT),
                sent.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*Check this out! https?://\\S+"));
    }
}
