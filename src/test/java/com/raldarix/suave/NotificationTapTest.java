/*
 * Follows a tapped notification through UsedforNotificationClickHandler. The handler opens
 * FullImage when a photoUrl extra is given and NewFeedsActivity otherwise, passing msg on and
 * finishing itself. FullImage is then checked for the loaded image, the message, the link tap and
 * the back action.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @Test
    public void photoTapShowsFullImageAndBackLeadsToFeeds() throws Exception {
        TestServer.start();
        // The image URL is built from the suave.server system property, so FullImage fetches it
        // from the running server.
        String photo = System.getProperty("suave.server") + "/images/1.png";
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UsedforNotificationClickHandler.class)
                .putExtra("msg", "Morning words").putExtra("photoUrl", photo).putExtra("url", "http://127.0.0.1/page");
        UsedforNotificationClickHandler handler = Robolectric.buildActivity(UsedforNotificationClickHandler.class, tap).setup().get();
        Intent opened = shadowOf(handler).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), opened.getComponent().getClassName());
        assertTrue(handler.isFinishing());

        // FullImage loads the image asynchronously, so the drawable is awaited. Tapping rl opens
        // the url with ACTION_VIEW, and back starts Feeds_Activity and finishes.
        FullImage full = Robolectric.buildActivity(FullImage.class, opened).setup().get();
        ImageView image = full.findViewById(R.id.imgFull);
        TestServer.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals("Morning words", ((TextView) full.findViewById(R.id.tv)).getText().toString());
        full.findViewById(R.id.rl).performClick();
        Intent link = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/page", link.getDataString());

        full.onBackPressed();
        assertEquals(Feeds_Activity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        assertTrue(full.isFinishing());
    }

    @Test
    public void tapWithoutPhotoOpensNewFeeds() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), UsedforNotificationClickHandler.class)
                .putExtra("msg", "Morning words").putExtra("url", "http://127.0.0.1/page");
        UsedforNotificationClickHandler handler = Robolectric.buildActivity(UsedforNotificationClickHandler.class, tap).setup().get();
        Intent opened = shadowOf(handler).getNextStartedActivity();
        assertEquals(NewFeedsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Morning words", opened.getStringExtra("msg"));
        assertFalse(opened.hasExtra("photoUrl"));
    }
}
