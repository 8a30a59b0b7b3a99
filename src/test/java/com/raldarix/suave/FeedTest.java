/*
 * Drives the paged quote feed against the stub QuoteServer started by TestServer, both on the home
 * screen of MainActivity and in NewFeedsActivity. It checks that pages grow on scrolling, that a
 * swipe or a resume reloads the first page, and how the feed handles failed answers, a missing
 * network and search. The static helpers are shared by all tests: count reads the adapter,
 * firstRow and scrollToEnd run layout through TestViews before touching children, swipe fires the
 * refresh listener, and settle pumps the main looper so posted callbacks run before an assertion.
 * Answers arrive asynchronously, so each loading step waits with TestServer.await before exact
 * counts are asserted.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldarix.suave.helper.LoadingDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Text of the first row of the first page; tests compare against it to show a reload started
     * over from the top instead of keeping later pages.
     */
    private static final String FIRST = "A small step taken today is worth more than a long plan kept for tomorrow.";

    private static View homeOf(MainActivity activity) {
        // Takes the view of the fragment at index 2 of the activity's fragments list, which holds
        // rvFeeds, pd, etSearch and the other home views used below.
        return activity.fragments.get(2).getView();
    }

    private static int count(RecyclerView rv) {
        // Counts items held by the adapter, not laid-out children, so it reflects loaded rows
        // whether or not they are on screen.
        return rv.getAdapter().getItemCount();
    }

    private static String firstRow(Activity activity, RecyclerView rv) {
        // scrollToPosition only takes effect on the next layout pass, so layout runs before and
        // after it; afterwards child 0 is adapter row 0 and its tvQuote text is returned.
        TestViews.layout(activity);
        rv.scrollToPosition(0);
        TestViews.layout(activity);
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tvQuote)).getText().toString();
    }

    private static void scrollToEnd(Activity activity, RecyclerView rv) {
        TestViews.layout(activity);
        // The offset is far larger than any loaded list, so the scroll stops at the last row; a
        // list already at its end does not move, which is why tests scroll up by 50 before calling
        // this again.
        rv.scrollBy(0, 1000000);
    }

    private static void swipe(SwipeRefreshLayout swipe) throws Exception {
        // No touch gesture is simulated; the private mListener field is read by reflection and its
        // onRefresh is called directly, which throws a NullPointerException if no refresh listener
        // was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Scrolls to the end page by page until every quote is listed, then once more. */
    private static int scrollThroughAllPages(Activity activity, RecyclerView rv, int all) throws Exception {
        // Each pass expects exactly one more page, capped at all. For example, with all at 7 and
        // PAGE_SIZE rows listed, the next target is min(7, 2 * PAGE_SIZE), and assertEquals
        // catches a page that overshoots. The extra scroll and settle after the loop show that
        // scrolling at the end loads nothing more, and the returned count lets the caller compare
        // it with all.
        while (count(rv) < all) {
            int expected = Math.min(all, count(rv) + QuoteServer.PAGE_SIZE);
            scrollToEnd(activity, rv);
            TestServer.await(() -> count(rv) >= expected);
            assertEquals(expected, count(rv));
        }
        scrollToEnd(activity, rv);
        settle();
        return count(rv);
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of idling plus 50 ms sleeps give roughly half a second for background answers
        // to post to the main thread and for those callbacks to run; used where there is no count
        // change to await.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void homeFeedPagesToTheLastAndSwipeReloadsFirstPage() throws Exception {
        QuoteServer server = TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(activity);
        RecyclerView rv = home.findViewById(R.id.rvFeeds);
        TestServer.await(() -> count(rv) > 0);
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));
        assertEquals(FIRST, firstRow(activity, rv));

        scrollToEnd(activity, rv);
        TestServer.await(() -> count(rv) > QuoteServer.PAGE_SIZE);
        assertEquals(2 * QuoteServer.PAGE_SIZE, count(rv));
        assertEquals(server.quoteCount(), scrollThroughAllPages(activity, rv, server.quoteCount()));
        assertEquals(View.GONE, home.findViewById(R.id.pd).getVisibility());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        swipe(swipe);
        ProgressDialog loading = LoadingDialog.dialog;
        assertTrue(loading.isShowing());
        TestServer.await(() -> count(rv) == QuoteServer.PAGE_SIZE);
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));
        assertEquals(FIRST, firstRow(activity, rv));
        assertFalse(swipe.isRefreshing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void newFeedsActivityPagesAndSwipeReloadsFirstPage() throws Exception {
        TestServer.start();
        NewFeedsActivity activity = Robolectric.buildActivity(NewFeedsActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvFeeds);
        TestServer.await(() -> count(rv) > 0);
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));

        scrollToEnd(activity, rv);
        TestServer.await(() -> count(rv) > QuoteServer.PAGE_SIZE);
        assertEquals(2 * QuoteServer.PAGE_SIZE, count(rv));

        swipe(activity.findViewById(R.id.swipeContainer));
        TestServer.await(() -> count(rv) == QuoteServer.PAGE_SIZE);
        assertEquals(FIRST, firstRow(activity, rv));
    }

    @Test
    public void newFeedsActivityGetsOverErrorAnswersAndResumesInItsMode() throws Exception {
        QuoteServer server = TestServer.start();
        ActivityController<NewFeedsActivity> controller = Robolectric.buildActivity(NewFeedsActivity.class).setup();
        NewFeedsActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rvFeeds);
        EditText search = activity.findViewById(R.id.etSearchCategory);
        TestServer.await(() -> count(rv) > 0);
        try {
            server.failTask("getQuotes", 500);
            scrollToEnd(activity, rv);
            settle();
            assertNull(LoadingDialog.dialog);
            assertEquals(View.GONE, activity.pb.getVisibility());
            server.failTask(null, 0);
            // Moves off the end so the next scrollToEnd is a real scroll that can ask for a page
            // again.
            rv.scrollBy(0, -50);
            scrollToEnd(activity, rv);
            TestServer.await(() -> count(rv) > QuoteServer.PAGE_SIZE);
            assertEquals(2 * QuoteServer.PAGE_SIZE, count(rv));
            controller.pause().resume();
            TestServer.await(() -> count(rv) == QuoteServer.PAGE_SIZE);
            assertEquals(FIRST, firstRow(activity, rv));

            search.setText("you");
            TestServer.await(() -> firstRow(activity, rv).startsWith("A friend"));
            server.failTask("getQuotes", 500);
            scrollToEnd(activity, rv);
            settle();
            assertNull(LoadingDialog.dialog);
            server.failTask(null, 0);
            rv.scrollBy(0, -50);
            // The search "you" has 7 matches, so paging stops at 7 and not at the feed's full
            // count.
            assertEquals(7, scrollThroughAllPages(activity, rv, 7));
            controller.pause().resume();
            settle();
            assertEquals(QuoteServer.PAGE_SIZE, count(rv));
            assertTrue(firstRow(activity, rv).startsWith("A friend"));

            // The answer for "courage" is delayed, and "zeppelin" is typed before it comes. After
            // waiting past the delay the empty result must still stand, so a late answer for an
            // older query does not replace the newer one.
            server.slowSearch("courage");
            search.setText("courage");
            search.setText("zeppelin");
            Thread.sleep(1200);
            settle();
            assertEquals(0, count(rv));
        } finally {
            // Resetting in finally keeps a failed assertion from leaving failure or delay settings
            // on the server.
            server.failTask(null, 0);
            server.slowSearch(null);
        }
    }

    @Test
    public void withoutNetworkBothFeedsShowTheNetworkError() throws Exception {
        TestServer.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before either activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both screens show tvNetworkError at setup, and after settling neither has loaded any
        // row.
        assertEquals(View.VISIBLE, homeOf(main).findViewById(R.id.tvNetworkError).getVisibility());
        NewFeedsActivity feeds = Robolectric.buildActivity(NewFeedsActivity.class).setup().get();
        assertEquals(View.VISIBLE, feeds.findViewById(R.id.tvNetworkError).getVisibility());
        settle();
        assertEquals(0, count(homeOf(main).findViewById(R.id.rvFeeds)));
        assertEquals(0, count(feeds.findViewById(R.id.rvFeeds)));
    }

    @Test
    public void scrollingOfflineOrOnAnErrorLoadsOnOnceTheServiceAnswers() throws Exception {
        QuoteServer server = TestServer.start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(activity);
        RecyclerView rv = home.findViewById(R.id.rvFeeds);
        TestServer.await(() -> count(rv) > 0);
        // Keeps the online NetworkInfo so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        // Scrolling while offline shows the network error and loads nothing, and tapping share on
        // a row leaves the latest dialog not showing.
        scrollToEnd(activity, rv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvNetworkError).getVisibility());
        settle();
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));
        rv.getChildAt(0).findViewById(R.id.linearShare).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After going back online the error hides on the next scroll and the second page loads;
        // later, a failed page answer and a failed search answer each leave no loading dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        rv.scrollBy(0, -50);
        scrollToEnd(activity, rv);
        assertEquals(View.GONE, home.findViewById(R.id.tvNetworkError).getVisibility());
        TestServer.await(() -> count(rv) > QuoteServer.PAGE_SIZE);
        assertEquals(2 * QuoteServer.PAGE_SIZE, count(rv));

        try {
            server.failTask("getQuotes", 500);
            scrollToEnd(activity, rv);
            settle();
            assertNull(LoadingDialog.dialog);
            assertEquals(View.GONE, home.findViewById(R.id.pd).getVisibility());
            server.failTask(null, 0);
            rv.scrollBy(0, -50);
            scrollToEnd(activity, rv);
            // Three pages, since the page refused with 500 loaded once the failure was cleared.
            TestServer.await(() -> count(rv) > 2 * QuoteServer.PAGE_SIZE);
            assertEquals(3 * QuoteServer.PAGE_SIZE, count(rv));

            server.failTask("getQuotes", 500);
            ((EditText) home.findViewById(R.id.etSearch)).setText("courage");
            settle();
            assertNull(LoadingDialog.dialog);
        } finally {
            server.failTask(null, 0);
        }
    }

    @Test
    public void searchShowsMatchesAndClearingBringsTheFeedBack() throws Exception {
        QuoteServer server = TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(activity);
        RecyclerView rv = home.findViewById(R.id.rvFeeds);
        TestServer.await(() -> count(rv) > 0);

        ((EditText) home.findViewById(R.id.etSearch)).setText("courage");
        // Three quotes match "courage"; "zeppelin" matches none.
        TestServer.await(() -> count(rv) == 3);
        assertEquals(3, count(rv));
        assertEquals("Courage is the quiet voice that says try once more.", firstRow(activity, rv));

        ((EditText) home.findViewById(R.id.etSearch)).setText("zeppelin");
        TestServer.await(() -> count(rv) == 0);
        assertEquals(0, count(rv));

        // Same late-answer race as in NewFeedsActivity: the delayed "courage" result must not
        // overwrite the empty "zeppelin" list.
        server.slowSearch("courage");
        ((EditText) home.findViewById(R.id.etSearch)).setText("courage");
        ((EditText) home.findViewById(R.id.etSearch)).setText("zeppelin");
        Thread.sleep(1200);
        settle();
        server.slowSearch(null);
        assertEquals(0, count(rv));

        // tvCancel leaves search and reloads the feed's first page, starting again from FIRST.
        home.findViewById(R.id.tvCancel).performClick();
        TestServer.await(() -> count(rv) == QuoteServer.PAGE_SIZE);
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));
        assertEquals(FIRST, firstRow(activity, rv));
    }

    @Test
    public void searchResultsPageOnScrollApartFromTheFeed() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeOf(activity);
        RecyclerView rv = home.findViewById(R.id.rvFeeds);
        TestServer.await(() -> count(rv) > 0);

        ((EditText) home.findViewById(R.id.etSearch)).setText("you");
        TestServer.await(() -> firstRow(activity, rv).startsWith("A friend"));
        assertEquals(QuoteServer.PAGE_SIZE, count(rv));
        assertEquals(7, scrollThroughAllPages(activity, rv, 7));
    }
}
