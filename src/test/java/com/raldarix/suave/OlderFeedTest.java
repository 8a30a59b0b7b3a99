/*
 * Robolectric tests that drive Feeds_Activity against the local quote service. They check that the
 * first page loads, that scrolling to the end appends a page, and that a pull-down refreshes back
 * to one page. They also check that typing in the search box swaps in search results, and that
 * tapping a row opens FeedItemActivity, whose pager grows as the feed grows. The helpers lay the
 * window out before reading rows, because a ListView creates its children only during layout.
 * TestServer.await pumps the main looper while answers arrive from the HTTP thread.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.classes.Feeds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class OlderFeedTest {

    private static final String FIRST = "A small step taken today is worth more than a long plan kept for tomorrow.";

    /**
     * Feeds_Activity keeps its list, page number and page total in static fields, and
     * Feeds.listOfFeeds is static too. All of them outlive an activity, so without this reset a
     * test would start with rows left over from the previous one.
     */
    @Before
    public void resetFeed() {
        Feeds_Activity.templistOfFeeds.clear();
        Feeds_Activity.pageNo = -1;
        Feeds_Activity.totalPages = 0;
        Feeds.listOfFeeds.clear();
    }

    /**
     * Counts the data list rather than the adapter, so an await can see when a network answer has
     * been merged before any layout has run.
     */
    private static int rows() {
        return Feeds_Activity.templistOfFeeds.size();
    }

    /**
     * After setSelection and a layout pass, the chosen row is the first child, so child 0 holds
     * its text. Every caller passes index 0.
     */
    private static String row(Activity activity, ListView lv, int index) {
        lv.setSelection(index);
        TestViews.layout(activity);
        return ((TextView) lv.getChildAt(0).findViewById(R.id.tvQuote)).getText().toString();
    }

    /**
     * The first layout gives the list its count. Selecting the last row and laying out again makes
     * it visible, and the tests expect that to fetch the next page.
     */
    private static void scrollToEnd(Activity activity, ListView lv) {
        TestViews.layout(activity);
        lv.setSelection(lv.getCount() - 1);
        TestViews.layout(activity);
    }

    /**
     * Builds a drag at x 100 from y 10 down to y 600 over 150 ms, starting with the list at its
     * top. The awaits after the calls expect the activity to treat this as pull-to-refresh.
     */
    private static void pullDown(Activity activity, ListView lv) {
        lv.setSelection(0);
        TestViews.layout(activity);
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void listsPagesRefreshesOnPullAndSearches() throws Exception {
        TestServer.start();
        Feeds_Activity activity = Robolectric.buildActivity(Feeds_Activity.class).setup().get();
        ListView lv = activity.findViewById(R.id.lvQuotes);
        // The first page arrives on another thread, so the test waits for it before reading the
        // adapter.
        TestServer.await(() -> rows() > 0);
        assertEquals(QuoteServer.PAGE_SIZE, lv.getAdapter().getCount());
        assertEquals(FIRST, row(activity, lv, 0));

        scrollToEnd(activity, lv);
        TestServer.await(() -> rows() > QuoteServer.PAGE_SIZE);
        assertEquals(2 * QuoteServer.PAGE_SIZE, lv.getAdapter().getCount());

        // The refresh replaces the list instead of appending to it: the count falls from two pages
        // back to PAGE_SIZE, and FIRST is on top again.
        pullDown(activity, lv);
        TestServer.await(() -> rows() == QuoteServer.PAGE_SIZE);
        assertEquals(QuoteServer.PAGE_SIZE, lv.getAdapter().getCount());
        assertEquals(FIRST, row(activity, lv, 0));
        scrollToEnd(activity, lv);
        TestServer.await(() -> rows() > QuoteServer.PAGE_SIZE);
        assertEquals(2 * QuoteServer.PAGE_SIZE, lv.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("patience");
        // The search answer replaces the feed rows; "patience" matches three quotes on the
        // service.
        TestServer.await(() -> rows() == 3);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("courage");
        // "courage" also yields three rows, so the row count cannot show when the new answer has
        // landed; the first quote's text is checked instead.
        TestServer.await(() -> Feeds_Activity.templistOfFeeds.get(0).getQoutetext().startsWith("Courage"));
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Courage is the quiet voice that says try once more.", row(activity, lv, 0));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("you");
        // "you" fills a first page of PAGE_SIZE rows, and scrolling to the end fetches the rest,
        // seven in all. Search results therefore page the same way the feed does.
        TestServer.await(() -> rows() == QuoteServer.PAGE_SIZE);
        scrollToEnd(activity, lv);
        TestServer.await(() -> rows() == 7);
        // Once the last search page is in, the progress bar is hidden.
        assertEquals(View.GONE, activity.pb.getVisibility());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("");
        // Clearing the box brings back the unfiltered first page.
        TestServer.await(() -> rows() == QuoteServer.PAGE_SIZE);
        assertEquals(QuoteServer.PAGE_SIZE, lv.getAdapter().getCount());
        assertEquals(FIRST, row(activity, lv, 0));
    }

    @Test
    public void rowOpensFeedItemWhichPagesWithPreviousAndNext() throws Exception {
        TestServer.start();
        Feeds_Activity feeds = Robolectric.buildActivity(Feeds_Activity.class).setup().get();
        ListView lv = feeds.findViewById(R.id.lvQuotes);
        TestServer.await(() -> rows() > 0);
        TestViews.layout(feeds);
        // With row 0 on top, child 3 is the fourth row, and the pager is expected to open at item
        // 3.
        lv.setSelection(0);
        TestViews.layout(feeds);
        lv.getChildAt(3).performClick();
        Intent intent = shadowOf(feeds).getNextStartedActivity();
        assertEquals(FeedItemActivity.class.getName(), intent.getComponent().getClassName());

        FeedItemActivity item = Robolectric.buildActivity(FeedItemActivity.class, intent).setup().get();
        ViewPager pager = item.findViewById(R.id.vpQuotes);
        View previous = item.findViewById(R.id.btnPrevious);
        View next = item.findViewById(R.id.btnNext);
        // The item pager holds the same PAGE_SIZE quotes the feed has loaded so far.
        assertEquals(QuoteServer.PAGE_SIZE, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        // Moving from 3 to 4 reaches the last item, and the next button hides there. Four presses
        // of previous then reach 0, where previous hides and next shows again.
        next.performClick();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, next.getVisibility());
        for (int i = 0; i < 4; i++) {
            previous.performClick();
        }
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        // A second page loaded through the still-open feed shows up in the item pager after a
        // layout pass. This means both screens read the shared feed list.
        scrollToEnd(feeds, lv);
        TestServer.await(() -> rows() > QuoteServer.PAGE_SIZE);
        TestViews.layout(item);
        assertEquals(2 * QuoteServer.PAGE_SIZE, pager.getAdapter().getCount());
    }
}
