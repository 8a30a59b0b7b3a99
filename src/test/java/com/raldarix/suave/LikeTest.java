/*
 * Exercises liking and unliking a quote from four screens against the stub QuoteServer: a feed row
 * in MainActivity, DetailActivity, the FavActivity list and FeedItemActivity. It also covers the
 * login prompt shown when the user is signed out. Each signed-in test reads the like count from
 * the server first, clicks, and checks the heart drawable and the "N Likes" text right away. It
 * then waits until the server records the like state for that user and quote. Shared helpers lay
 * out lists so rows exist, take started-activity intents from Robolectric instead of launching
 * them, and tap OK on the login prompt.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.TimeUnit;

import stubserver.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedRowLikeAndUnlikeReachTheService() throws Exception {
        QuoteServer server = TestServer.start();
        int userId = TestServer.signIn(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = firstFeedRow(main);
        // The quote id comes from the "id" extra of the intent that tapping the row's image
        // starts, so the server checks target the quote this row shows.
        int quoteId = detailIntentOf(main, row).getIntExtra("id", 0);
        int before = server.likeCount(quoteId);

        row.findViewById(R.id.linearLike).performClick();
        // The UI changes at once, before the server answers; awaitLiked then checks the service
        // side.
        assertHeart(row, R.id.ivLike, R.drawable.liked);
        assertLikes(row, before + 1);
        awaitLiked(server, userId, quoteId, true);
        // The server count is checked only after the like; after unliking, only the per-user state
        // is awaited.
        assertEquals(before + 1, server.likeCount(quoteId));

        row.findViewById(R.id.linearLike).performClick();
        assertHeart(row, R.id.ivLike, R.drawable.like);
        assertLikes(row, before);
        awaitLiked(server, userId, quoteId, false);
    }

    @Test
    public void detailShowsItsImageAndLikesReachTheService() throws Exception {
        QuoteServer server = TestServer.start();
        int userId = TestServer.signIn(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent detailIntent = detailIntentOf(main, firstFeedRow(main));
        int quoteId = detailIntent.getIntExtra("id", 0);
        int before = server.likeCount(quoteId);
        // Built with the intent taken from the feed, so it opens the same quote id.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        // The decor view is passed to the helpers because they look views up by id from a root
        // view.
        View root = detail.getWindow().getDecorView();

        detail.findViewById(R.id.linearLike).performClick();
        assertHeart(root, R.id.ivLike, R.drawable.liked);
        assertLikes(root, before + 1);
        awaitLiked(server, userId, quoteId, true);

        detail.findViewById(R.id.linearLike).performClick();
        assertHeart(root, R.id.ivLike, R.drawable.like);
        assertLikes(root, before);
        awaitLiked(server, userId, quoteId, false);

        // After layout the looper is idled a second ahead so delayed work runs; the test then
        // waits for the field bit to be set and expects pb to be hidden.
        TestViews.layout(detail);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await(() -> detail.bit != null);
        assertEquals(View.GONE, detail.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void favouritesListUnlikeAndLikeAgainThenSignedOutPrompt() throws Exception {
        QuoteServer server = TestServer.start();
        int userId = TestServer.signIn(context);
        // Likes quote 3 on the service before the screen opens, so the favourites list has exactly
        // one row.
        Webservices.quoteLike(context, 3);
        awaitLiked(server, userId, 3, true);
        int before = server.likeCount(3);
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.listMyQuotes);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        fav.findViewById(R.id.btnGrid).performClick();
        // Measuring and laying out the ListView creates its children; without it getChildAt(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);

        row.findViewById(R.id.linearLike).performClick();
        // Unliking from favourites shows the "Removed from Favourite" toast and lowers the shown
        // count by one; liking again restores it.
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        assertHeart(row, R.id.ivLike, R.drawable.like);
        assertLikes(row, before - 1);
        awaitLiked(server, userId, 3, false);

        row.findViewById(R.id.linearLike).performClick();
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertHeart(row, R.id.ivLike, R.drawable.liked);
        assertLikes(row, before);
        awaitLiked(server, userId, 3, true);
        assertEquals(before, server.likeCount(3));

        // Clearing the login flag makes the next click keep the count and open the login prompt
        // instead.
        User.setBooleean(User.IS_USER_LOGIN, false, context);
        row.findViewById(R.id.linearLike).performClick();
        assertLikes(row, before);
        okOnLoginPrompt(fav);
    }

    @Test
    public void feedItemLikeAndUnlikeReachTheService() throws Exception {
        QuoteServer server = TestServer.start();
        int userId = TestServer.signIn(context);
        FeedItemActivity item = openFeedItem();
        View root = item.getWindow().getDecorView();
        int quoteId = Feeds.listOfFeeds.get(0).getQuoteId();
        int before = server.likeCount(quoteId);

        // This screen uses its own ids and images: LLLike to click, viewLike switching between
        // like_1 and like_2, and tvLike reading "Like" or "Liked".
        item.findViewById(R.id.LLLike).performClick();
        assertHeart(root, R.id.viewLike, R.drawable.like_2);
        assertEquals("Liked", ((TextView) item.findViewById(R.id.tvLike)).getText().toString());
        assertLikes(root, before + 1);
        awaitLiked(server, userId, quoteId, true);

        item.findViewById(R.id.LLLike).performClick();
        assertHeart(root, R.id.viewLike, R.drawable.like_1);
        assertEquals("Like", ((TextView) item.findViewById(R.id.tvLike)).getText().toString());
        assertLikes(root, before);
        awaitLiked(server, userId, quoteId, false);
    }

    @Test
    public void signedOutLikeOpensTheLoginPromptInstead() throws Exception {
        QuoteServer server = TestServer.start();
        User.isLogin = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = firstFeedRow(main);
        Intent detailIntent = detailIntentOf(main, row);
        int quoteId = detailIntent.getIntExtra("id", 0);
        int before = server.likeCount(quoteId);

        row.findViewById(R.id.linearLike).performClick();
        assertLikes(row, before);
        assertHeart(row, R.id.ivLike, R.drawable.like);
        okOnLoginPrompt(main);

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.linearLike).performClick();
        assertLikes(detail.getWindow().getDecorView(), before);
        okOnLoginPrompt(detail);

        FeedItemActivity item = openFeedItem();
        item.findViewById(R.id.LLLike).performClick();
        assertEquals("Like", ((TextView) item.findViewById(R.id.tvLike)).getText().toString());
        okOnLoginPrompt(item);
        assertEquals(before, server.likeCount(quoteId));
    }

    private View firstFeedRow(MainActivity main) throws Exception {
        RecyclerView feeds = main.findViewById(R.id.rvFeeds);
        // The adapter fills asynchronously, so this waits until it has items. A 1000 by 2000
        // layout then gives row 0 a view holder, which would otherwise be null.
        TestServer.await(() -> feeds.getAdapter().getItemCount() > 0);
        feeds.measure(0, 0);
        feeds.layout(0, 0, 1000, 2000);
        return feeds.findViewHolderForAdapterPosition(0).itemView;
    }

    private Intent detailIntentOf(MainActivity main, View row) {
        // Robolectric does not launch the started activity; getNextStartedActivity returns the
        // recorded intent and removes it from the queue.
        row.findViewById(R.id.ivFeed).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private FeedItemActivity openFeedItem() throws Exception {
        // templistOfFeeds is static, so it is emptied first; that way the await below sees rows
        // loaded by this new activity, not ones left from an earlier test.
        Feeds_Activity.templistOfFeeds.clear();
        Feeds_Activity list = Robolectric.buildActivity(Feeds_Activity.class).setup().get();
        TestServer.await(() -> !Feeds_Activity.templistOfFeeds.isEmpty());
        ListView rows = list.findViewById(R.id.lvQuotes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Tapping the first row must start FeedItemActivity; the intent it started is then used to
        // build that activity.
        assertEquals(FeedItemActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedItemActivity.class, intent).setup().get();
    }

    private void okOnLoginPrompt(Activity opener) {
        // The prompt must be the latest dialog and showing. Tapping tvOk must start Login with
        // forLogin false; the default of true makes a missing extra fail.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tvOk).performClick();
        Intent login = shadowOf(opener).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("forLogin", true));
    }

    private static void awaitLiked(QuoteServer server, int userId, int quoteId, boolean liked) throws Exception {
        // Waits on the server's per-user state, not the UI, since the UI changes before the
        // request completes.
        TestServer.await(() -> server.isLiked(userId, quoteId) == liked);
        assertEquals(liked, server.isLiked(userId, quoteId));
    }

    private void assertHeart(View root, int viewId, int drawableId) {
        // Compares the resource id the background drawable was created from, which tells the like
        // image from the liked one.
        assertEquals(drawableId, shadowOf(root.findViewById(viewId).getBackground()).getCreatedFromResId());
    }

    private void assertLikes(View root, int count) {
        // The shown text is the count followed by " Likes", e.g. 4 becomes "4 Likes".
        assertEquals(count + " Likes", ((TextView) root.findViewById(R.id.tvTotalLikes)).getText().toString());
    }
}
