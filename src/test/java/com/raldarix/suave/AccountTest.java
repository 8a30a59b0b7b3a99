/*
 * Drives the sign-in, sign-out and liked-quote screens against a QuoteServer stub that TestServer
 * starts, checking both the stub's records and what the activities show. Most tests start the
 * server, sign a user in through TestServer.signIn or the Login screen, like quotes through
 * Webservices, then build FavActivity, ProfileActivity or MainActivity and wait with
 * TestServer.await until the asynchronous loads show up in the views. Sign-in state is read back
 * through User, both its stored flags and the static User.isLogin. Tests that make the stub fail a
 * task reset it in a finally block, so a failing assertion does not leave errors in place for
 * later requests.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.Fragments.FavouriteFragment;
import com.raldarix.suave.Fragments.ProfileFragment;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

import stubserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared with User and Webservices, so stored flags and the user id are read from the same
     * application storage that the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signInThroughLoginShowsProfileAndFavourites() throws Exception {
        // The returned server is kept so the test can look up the id it gave to the new email
        // address.
        QuoteServer server = TestServer.start();
        String email = freshEmail();
        // With forLogin set to false, a successful sign-in is expected only to finish Login and
        // not to open another screen, as checked below.
        Login login = Robolectric.buildActivity(Login.class,
                new Intent(context, Login.class).putExtra("forLogin", false)).setup().get();
        signInOn(login, "Ada Reader", email);

        TestServer.await(login::isFinishing);
        assertTrue(login.isFinishing());
        // A null here means Login started nothing on its way out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(User.getBooleean("is_user_its_time_login", false, context));
        assertTrue(User.isLogin);
        // The freshly generated email cannot match an older account, so a positive id proves this
        // sign-in created it on the stub.
        int userId = server.userIdFor(email);
        assertTrue(userId > 0);
        assertEquals(userId, User.getInt("id", 0, context));

        // Quote 4 is liked before the profile is built, so its first load already includes it.
        likeAll(server, userId, 4);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(email, ((TextView) profile.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("Ada Reader", ((TextView) profile.findViewById(R.id.tvHeadingDailyQuotes)).getText().toString());
        GridView grid = profile.findViewById(R.id.gridMyQuotes);
        TestServer.await(() -> grid.getAdapter().getCount() == 1);
        // Grid item ids are the quote ids, so position 0 must carry id 4.
        assertEquals(4, grid.getAdapter().getItemId(0));
    }

    @Test
    public void signOutClearsTheFlagAndLoginSignsBackIntoMain() throws Exception {
        TestServer.start();
        // Signs in again before each screen is built, because the first sign-out cleared the state
        // the second screen needs.
        TestServer.signIn(context);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.rlSignout).performClick();
        Intent login = assertSignedOutTo(profile);

        TestServer.signIn(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 holds ProfileFragment; idling the main looper lets the fragment transaction run
        // before its view is looked up.
        main.binding.tlLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        fragment(main, ProfileFragment.class).getView().findViewById(R.id.rlSignout).performClick();
        assertSignedOutTo(main);

        // Login is built from the Intent the first sign-out started, so it carries the loginLogOut
        // extra.
        Login again = Robolectric.buildActivity(Login.class, login).setup().get();
        signInOn(again, "Back Again", freshEmail());
        TestServer.await(again::isFinishing);
        Intent next = shadowOf(again).getNextStartedActivity();
        // Coming from a sign-out, a successful sign-in opens MainActivity, unlike the forLogin
        // case in the first test.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(User.getBooleean("is_user_its_time_login", false, context));
    }

    @Test
    public void loginRefusesAnEmptyField() throws Exception {
        // Sign-in with a blank name or blank email must show a toast and leave every sign-in
        // record untouched.
        QuoteServer server = TestServer.start();
        // Cleared by hand because the static flag can still be set from another test.
        User.isLogin = false;
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        String email = freshEmail();

        // Two spaces count as empty, so the name is evidently trimmed before the check.
        signInOn(login, "  ", email);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        signInOn(login, "Ada", "");
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());

        // The wait is followed by asserting the opposite, so a sign-in that completes late still
        // fails the test.
        TestServer.await(login::isFinishing);
        assertFalse(login.isFinishing());
        // Zero means the stub never registered this email.
        assertEquals(0, server.userIdFor(email));
        assertFalse(User.isLogin);
        assertFalse(User.getBooleean("is_user_its_time_login", false, context));
    }

    @Test
    public void favouritesAndProfileScreensShowEveryLikedQuote() throws Exception {
        QuoteServer server = TestServer.start();
        // Seven likes are more than QuoteServer.PAGE_SIZE, so both screens pass only if rows
        // beyond the first PAGE_SIZE results appear too.
        int[] ids = likeAll(server, TestServer.signIn(context), 2, 3, 5, 8, 9, 11, 13);
        assertTrue(ids.length > QuoteServer.PAGE_SIZE);

        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        // The toggle that swaps grid and list differs per screen: btnGrid on FavActivity, rlList
        // on ProfileActivity.
        assertShowsAll(fav, fav.getWindow().getDecorView(), R.id.btnGrid, ids);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertShowsAll(profile, profile.getWindow().getDecorView(), R.id.rlList, ids);
    }

    @Test
    public void favouritesAndProfileScreensOpenTheRowShownAndCloseTheDialogOnErrors() throws Exception {
        QuoteServer server = TestServer.start();
        int[] ids = likeAll(server, TestServer.signIn(context), 2, 3);
        // The same checks run once for each screen type; a failing assertion's message names the
        // type where it helps.
        for (Class<? extends Activity> type : Arrays.asList(FavActivity.class, ProfileActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            ListView list = screen.get().findViewById(R.id.listMyQuotes);
            TestServer.await(() -> list.getAdapter().getCount() == ids.length);
            // The click below happens after a pause and resume, so position 1 must still map to
            // ids[1] once the screen has come back.
            screen.pause().resume();
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, ids[1]);
            assertEquals(ids[1], shadowOf(screen.get()).getNextStartedActivity().getIntExtra("id", 0));
            // Opening a detail screen can raise the loading dialog; the next step must start with
            // it closed.
            TestServer.await(() -> LoadingDialog.dialog == null);
            try {
                // Every myLikedQuotes request now fails with status 500 until the finally block
                // resets it.
                server.failTask("myLikedQuotes", 500);
                screen.pause().resume();
                TestServer.await(() -> LoadingDialog.dialog == null);
                // The loading dialog must be dismissed even when the reload fails.
                assertNull(type.getSimpleName(), LoadingDialog.dialog);
            } finally {
                server.failTask(null, 0);
            }
        }
    }

    @Test
    public void mainFavouriteAndProfileTabsShowEveryLikedQuote() throws Exception {
        QuoteServer server = TestServer.start();
        // Six liked quotes, checked first on the favourite tab and then on the profile tab of
        // MainActivity.
        int[] ids = likeAll(server, TestServer.signIn(context), 1, 4, 6, 7, 10, 12);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // FavouriteFragment is expected to be created with MainActivity, so no tab change is
        // needed before the first check.
        assertShowsAll(main, fragment(main, FavouriteFragment.class).getView(), R.id.btnGrid, ids);
        main.binding.tlLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        assertShowsAll(main, fragment(main, ProfileFragment.class).getView(), R.id.rlList, ids);
    }

    @Test
    public void favouritesTabShowsASignInAndLikesMadeOnHome() throws Exception {
        QuoteServer server = TestServer.start();
        User.isLogin = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tvOk button of the latest dialog leads to Login, whose Intent is taken from
        // MainActivity below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Login login = Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivity()).setup().get();
        signInOn(login, "Ada Reader", freshEmail());
        TestServer.await(login::isFinishing);
        int userId = User.getInt("id", 0, context);

        // The feed is given a 1000 by 4000 layout so view holders exist for positions 0 and 1
        // before they are clicked.
        RecyclerView feed = TestViews.layout(main.findViewById(R.id.rvFeeds), 1000, 4000);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLike).performClick();
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLike).performClick();
        // Rows 0 and 1 of the feed carry quotes 1 and 2, as the final check on the tab confirms.
        TestServer.await(() -> server.isLiked(userId, 1) && server.isLiked(userId, 2));
        main.binding.tlLayout.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        View tab = fragment(main, FavouriteFragment.class).getView();
        // After sign-in the tab shows rl and hides rl2.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl2).getVisibility());
        assertShowsAll(main, tab, R.id.btnGrid, new int[] {1, 2});
    }

    @Test
    public void favouriteTabsCloseTheDialogOnErrorsAndOpenTheRowShown() throws Exception {
        QuoteServer server = TestServer.start();
        likeAll(server, TestServer.signIn(context), 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView first = fragment(main, FavouriteFragment.class).getView().findViewById(R.id.gridMyQuotes);
        // The first load must both show quote 3 and close its dialog before failures are switched
        // on.
        TestServer.await(() -> first.getAdapter().getCount() == 1 && LoadingDialog.dialog == null);
        try {
            server.failTask("myLikedQuotes", 500);
            main.binding.tlLayout.getTabAt(4).select();
            TestServer.await(() -> LoadingDialog.dialog == null);
            assertNull(LoadingDialog.dialog);
            server.failTask(null, 0);

            main.binding.tlLayout.getTabAt(3).select();
            // Runs the tab switch's fragment transaction now, so the fragment found next is the
            // one that is showing.
            main.getSupportFragmentManager().executePendingTransactions();
            GridView grid = fragment(main, FavouriteFragment.class).getView().findViewById(R.id.gridMyQuotes);
            // No row view is passed; position 0 with id 3 must still open quote 3.
            grid.performItemClick(null, 0, 3);
            assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
            TestServer.await(() -> LoadingDialog.dialog == null);

            // A 204 reply carries no body; the tabs are switched away and back so the favourite
            // tab loads again under it.
            server.failTask("myLikedQuotes", 204);
            main.binding.tlLayout.getTabAt(4).select();
            main.binding.tlLayout.getTabAt(3).select();
            TestServer.await(() -> LoadingDialog.dialog == null);
            assertNull(LoadingDialog.dialog);
        } finally {
            server.failTask(null, 0);
        }
    }

    /**
     * A random UUID makes each address new to the stub, which the zero id check in
     * loginRefusesAnEmptyField relies on.
     */
    private static String freshEmail() {
        return "reader-" + UUID.randomUUID() + "@example.org";
    }

    /**
     * Fills both fields and presses the button without waiting; callers wait on the outcome.
     */
    private static void signInOn(Login login, String name, String email) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        ((EditText) login.findViewById(R.id.etEmailAddress)).setText(email);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Likes one quote at a time: the app's HTTP client shares one request context among its
     * requests, so likes sent all at once can race in it.
     */
    private int[] likeAll(QuoteServer server, int userId, int... quoteIds) throws Exception {
        for (int id : quoteIds) {
            Webservices.quoteLike(context, id);
            // Waits on the stub's own record rather than the app's reply.
            TestServer.await(() -> server.isLiked(userId, id));
        }
        // Returns the ids in the order given, which assertShowsAll expects the rows to follow.
        return quoteIds;
    }

    /**
     * Checks the shared state after a sign-out click and returns the Login Intent that the screen
     * started.
     */
    private Intent assertSignedOutTo(Activity screen) {
        // The default here is true, so a false result proves the flag was stored as false rather
        // than simply missing.
        assertFalse(User.getBooleean("is_user_its_time_login", true, context));
        assertFalse(User.isLogin);
        assertTrue(screen.isFinishing());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("loginLogOut", false));
        return login;
    }

    /**
     * Finds the first fragment of the given type that MainActivity's fragment manager holds,
     * failing the test if there is none.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    /**
     * Requires grid and list to show ids in the same order, the grid to show first, the toggle to
     * swap them, and the last list row to open DetailActivity with its id.
     */
    private void assertShowsAll(Activity host, View root, int toggleId, int[] ids) throws Exception {
        GridView grid = root.findViewById(R.id.gridMyQuotes);
        ListView list = root.findViewById(R.id.listMyQuotes);
        // Only the grid count is awaited; the list is expected to be filled by the same load.
        TestServer.await(() -> grid.getAdapter().getCount() == ids.length);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], grid.getAdapter().getItemId(i));
            assertEquals(ids[i], list.getAdapter().getItemId(i));
        }
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        root.findViewById(toggleId).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // For seven ids, last is 6 and the click uses position 6 with id ids[6].
        int last = ids.length - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, ids[last]);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[last], detail.getIntExtra("id", 0));
    }
}
