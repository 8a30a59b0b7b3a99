/*
 * Tests for the rate-the-app prompt, driven by a countdown stored under DIALOG_DISPLAY_COUNT_KEY.
 * Opening NewFeedsActivity, Feeds_Activity or MainActivity lowers the count, and the prompt shows
 * once it reaches 1. The prompt's answers then reset it: No thanks, Facebook and Rate now to 10,
 * and Remind later to 3. ratePrompt finds the prompt among the shown dialogs by its No-thanks
 * view.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newFeedsCountsDownToThePromptAndItsAnswersRestartTheCount() throws Exception {
        TestServer.start();
        // From 2, a launch only counts down to 1; the next launch shows the prompt.
        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 2, app);
        Robolectric.buildActivity(NewFeedsActivity.class).setup();
        assertNull(ratePrompt());
        assertEquals(1, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));

        Robolectric.buildActivity(NewFeedsActivity.class).setup();
        ratePrompt().findViewById(R.id.tvNoThanks).performClick();
        assertNull(ratePrompt());
        // No thanks also leaves the reminder flag false.
        assertEquals(10, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));
        assertFalse(Globals.getReminderID(app));

        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 1, app);
        Robolectric.buildActivity(NewFeedsActivity.class).setup();
        ratePrompt().findViewById(R.id.tvRemindLater).performClick();
        assertEquals(3, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));

        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 1, app);
        Robolectric.buildActivity(NewFeedsActivity.class).setup();
        ratePrompt().findViewById(R.id.tvFacebook).performClick();
        assertEquals(10, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));

        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 1, app);
        Robolectric.buildActivity(NewFeedsActivity.class).setup();
        // Makes startActivity throw when no activity resolves the intent, as happens with the
        // store link under Robolectric. The asserts after the tap require the dialog to close and
        // the count to reset even so.
        shadowOf(app).checkActivities(true);
        ratePrompt().findViewById(R.id.tvRateNow).performClick();
        assertNull(ratePrompt());
        assertEquals(10, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));
    }

    @Test
    public void olderFeedShowsThePromptAtOneAndItsAnswersRestartTheCount() throws Exception {
        TestServer.start();
        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 1, app);
        Robolectric.buildActivity(Feeds_Activity.class).setup();
        ratePrompt().findViewById(R.id.tvRemindLater).performClick();
        assertNull(ratePrompt());
        assertEquals(3, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));

        User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 1, app);
        Robolectric.buildActivity(Feeds_Activity.class).setup();
        shadowOf(app).checkActivities(true);
        ratePrompt().findViewById(R.id.tvRateNow).performClick();
        assertNull(ratePrompt());
        assertEquals(10, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));
    }

    /**
     * With nothing stored, the first two launches stay quiet and the third shows the prompt.
     */
    @Test
    public void aNewInstallIsAskedOnTheThirdLaunchAndRatingRestartsTheCount() throws Exception {
        TestServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ratePrompt());
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).checkActivities(true);
        ratePrompt().findViewById(R.id.tvRateNow).performClick();
        assertNull(ratePrompt());
        assertEquals(10, User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, app));
    }

    /**
     * Keeps the last dialog that is still showing and has tvNoThanks, so other dialogs and
     * dismissed prompts are skipped. Returns null when there is none.
     */
    private static Dialog ratePrompt() {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvNoThanks) != null) shown = d;
        }
        return shown;
    }
}
