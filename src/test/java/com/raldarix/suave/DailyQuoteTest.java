package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.widget.TextView;

import com.raldarix.suave.classes.QuoteAuthorCategory;
import com.raldarix.suave.database.DB_Queries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DailyQuoteTest {

    @Test
    public void startSetsEightOClockAlarmWhoseQuoteOpensTodayQuoteSharing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Nothing is started in the test, so the alarm must have been set during app start.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar eight = eightOClock(0);
        // If eight o'clock today is already past, the expected trigger moves to eight o'clock
        // tomorrow.
        if (eight.getTimeInMillis() < System.currentTimeMillis()) {
            eight = eightOClock(1);
        }
        assertEquals(eight.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(NotificationReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        String shown = ShadowToast.getTextOfLatestToast();
        QuoteAuthorCategory quote = null;
        for (QuoteAuthorCategory q : new DB_Queries(app).getAllQuotesByAuthor()) {
            // The toast reads as the quote followed by its author in brackets, so a quote "A" by
            // "B" shows as "A (B)".
            if ((q.getQuote() + " (" + q.getAuthor() + ")").equals(shown)) quote = q;
        }
        assertNotNull(shown, quote);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(10);
        assertEquals(shown, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        TodayQuoteSharing screen = Robolectric.buildActivity(TodayQuoteSharing.class, open).setup().get();
        assertEquals(quote.getQuote(), ((TextView) screen.findViewById(R.id.tvTodayQuote)).getText().toString());
        assertEquals(quote.getAuthor(), ((TextView) screen.findViewById(R.id.tvQuoteAuther)).getText().toString());
        // Opening the screen leaves the next alarm at eight o'clock tomorrow.
        assertEquals(eightOClock(1).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        Locale locale = Locale.getDefault();
        try {
            // Rebuilding the screen under the Korean default locale must schedule the same time;
            // the old locale is restored so other tests are unaffected.
            Locale.setDefault(Locale.KOREA);
            Robolectric.buildActivity(TodayQuoteSharing.class, open).setup();
            assertEquals(eightOClock(1).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        } finally {
            Locale.setDefault(locale);
        }

        screen.findViewById(R.id.btnShareToday).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareOther).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The sent text only has to begin with the shown quote.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(shown));

        // Since Android 7 a file:// Uri handed to another app is a violation that ends the app.
        List<Object> exposed = new ArrayList<>();
        // Runnable::run calls the listener on the same thread, so any violation is in the list
        // before the assertion below.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyListener(Runnable::run, exposed::add).build());
        screen.findViewById(R.id.btnShareToday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareTwitter).performClick();
        // Comparing the string form prints any recorded violations when the list is not empty.
        assertEquals("[]", exposed.toString());
        // The Twitter share is started for a result, aimed at the com.twitter.android package.
        Intent tweet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.twitter.android", tweet.getPackage());
    }

    /**
     * Adds the days first and then sets the time, so eightOClock(1) is eight o'clock tomorrow in
     * the default time zone.
     */
    private static Calendar eightOClock(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
