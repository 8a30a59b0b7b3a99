/*
 * Robolectric tests for the quote list and the two quote pager screens. They cover filtering a
 * category list, opening the pager at the tapped quote, the "n/m" counter and the template
 * background. They also check that likes reach the fav column in the database only when signed in,
 * and cover the three share targets. Sign-in is faked by writing the User prefs directly, and the
 * fav helper reads the result back from DB_Queries. The share helpers press buttons in the latest
 * shown dialog and inspect the next intent the activity started.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.raldarix.suave.Fragments.AuthorFragment;
import com.raldarix.suave.classes.QuoteModel;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.helper.User;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuotePagerTest {

    private Context context;

    /**
     * User.isLogin is a static flag separate from the stored prefs, so both are reset to start
     * each test signed out.
     */
    @Before
    public void signOut() {
        context = RuntimeEnvironment.getApplication();
        User.clear(context);
        User.isLogin = false;
    }

    @Test
    public void quoteListFiltersAndOpensPagerAtTappedQuote() {
        // Without category extras, the list has nothing to show.
        QuoteList empty = Robolectric.buildActivity(QuoteList.class).setup().get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.listQuotes)).getAdapter().getCount());

        // catId 2, "Friendship", holds six quotes.
        Intent fromCategory = new Intent(context, QuoteList.class)
                .putExtra("catId", 2).putExtra("category", "Friendship")
                .putExtra("isFromCategoryListActivity", true);
        QuoteList activity = Robolectric.buildActivity(QuoteList.class, fromCategory).setup().get();
        ListView rows = activity.findViewById(R.id.listQuotes);
        EditText box = activity.findViewById(R.id.etSearch);
        assertEquals(6, rows.getAdapter().getCount());

        box.setText("zzz");
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResult).getVisibility());

        // "ROAD" in capitals still matches "long road", so the filter ignores case.
        box.setText("ROAD");
        assertEquals(View.GONE, activity.findViewById(R.id.noResult).getVisibility());
        // Creates the row views without a layout pass, so child 0 can be read.
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Good company turns a long road into a short one.",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvQuote)).getText().toString());
        assertTrue(shadowOf(rows).performItemClick(0));
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesPager_Activity.class.getName(), pager.getComponent().getClassName());

        QuotesPager_Activity quotes = Robolectric.buildActivity(QuotesPager_Activity.class, pager).setup().get();
        // The pager opens at the quote's place in the whole category, 5 of 6, not at its position
        // 0 in the filtered list.
        assertEquals("5/6", text(quotes, R.id.tvNumber));
        quotes.findViewById(R.id.rlBtnShare).performClick();
        String shared = shareOther(quotes);
        assertTrue(shared, shared.startsWith("Good company turns a long road into a short one. (Priya Kestrel)"));
    }

    @Test
    public void pagerCountsPagesLikesAndShares() throws Exception {
        // authorCatPosition 2 shows "3/6", so the position is zero-based and the counter adds one.
        Intent fromCategory = new Intent(context, QuotesPager_Activity.class)
                .putExtra("catId", 1).putExtra("category", "Courage")
                .putExtra("isFromCategoryListActivity", true).putExtra("authorCatPosition", 2);
        QuotesPager_Activity activity = Robolectric.buildActivity(QuotesPager_Activity.class, fromCategory).setup().get();
        assertEquals("3/6", text(activity, R.id.tvNumber));
        assertTemplateBackground(activity);
        activity.findViewById(R.id.reBtnNext).performClick();
        assertEquals("4/6", text(activity, R.id.tvNumber));
        activity.findViewById(R.id.reBtnBack).performClick();
        assertEquals("3/6", text(activity, R.id.tvNumber));

        // While signed out, a like shows a toast and a login dialog and leaves quote 12, the one
        // at position 2, unliked.
        activity.findViewById(R.id.lLike).performClick();
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertEquals(0, fav(12));

        // Once signed in, each tap toggles fav: 1 with the red heart shown, then back to 0.
        signIn();
        activity.findViewById(R.id.lLike).performClick();
        assertEquals(1, fav(12));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RedHeart).getVisibility());
        activity.findViewById(R.id.lLike).performClick();
        assertEquals(0, fav(12));

        activity.findViewById(R.id.rlBtnShare).performClick();
        String shared = shareOther(activity);
        assertTrue(shared, shared.startsWith("Say the hard thing kindly, then let it stand. (Elena Marsh)"));
        // QuotesPager_Activity writes its share image under a different folder than
        // QuotesPager_Activity1, as the two paths in this file show.
        assertSharesToTwitterAndFacebook(activity, "/Deera/cache/shareImage.png",
                "Say the hard thing kindly, then let it stand.", "Elena Marsh");
    }

    @Test
    public void searchPagerCountsPagesLikesAndSharesTheShownQuote() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the looper lets the tab's fragment come up, so AuthorFragment has a view to
        // search in.
        main.binding.tlLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthorFragment) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.etSearchAuthor)).setText("morning");
        // RecyclerView binds view holders only after measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView search = tab.findViewById(R.id.rvCategory);
        search.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        search.layout(0, 0, 1000, 4000);
        search.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();

        QuotesPager_Activity1 activity = Robolectric.buildActivity(QuotesPager_Activity1.class, pager).setup().get();
        // The second hit opens a pager that covers only the two search results.
        assertEquals("2/2", text(activity, R.id.tvNumber));
        assertTemplateBackground(activity);
        signIn();
        activity.findViewById(R.id.lLike).performClick();
        assertEquals(1, fav(23));
        activity.findViewById(R.id.rlBtnShare).performClick();
        String shared = shareOther(activity);
        assertTrue(shared, shared.startsWith("Even a cracked cup can hold the morning light. (Priya Kestrel)"));

        // After stepping back, the like and the shares apply to the quote now shown, quote 2, not
        // to the one first opened.
        activity.findViewById(R.id.reBtnBack).performClick();
        assertEquals("1/2", text(activity, R.id.tvNumber));
        activity.findViewById(R.id.lLike).performClick();
        assertEquals(1, fav(2));
        assertSharesToTwitterAndFacebook(activity, "/Acme/cache/shareImage.png",
                "Morning does not ask the night for permission.", "Mira Holloway");
        activity.findViewById(R.id.reBtnNext).performClick();
        assertEquals("2/2", text(activity, R.id.tvNumber));

        // The same screen opened from the Hope category at position 1 shares that category's
        // quote.
        Intent fromCategory = new Intent(context, QuotesPager_Activity1.class)
                .putExtra("catId", 3).putExtra("category", "Hope")
                .putExtra("isFromCategoryListActivity", true).putExtra("authorCatPosition", 1);
        activity = Robolectric.buildActivity(QuotesPager_Activity1.class, fromCategory).setup().get();
        assertSharesToTwitterAndFacebook(activity, "/Acme/cache/shareImage.png",
                "Even a cracked cup can hold the morning light.", "Priya Kestrel");
    }

    /**
     * Writes the stored id and login flag plus the static flag, without calling the service.
     */
    private void signIn() {
        User.setInt("id", 7, context);
        User.setBooleean("is_user_its_time_login", true, context);
        User.isLogin = true;
    }

    /**
     * Scans every quote row for the id. An absent id throws, so a wrong id fails loudly instead of
     * reading as unliked.
     */
    private int fav(int quoteId) {
        for (QuoteModel quote : new DB_Queries(context).getAllFromQuoteTables()) {
            if (quote.getQuoteid() == quoteId) return quote.getFav();
        }
        throw new AssertionError("no quote " + quoteId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the resource the background was loaded from, and it must be one of
     * templatesArray.
     */
    private static void assertTemplateBackground(Activity activity) {
        int drawn = shadowOf(activity.findViewById(R.id.RL_Screen).getBackground()).getCreatedFromResId();
        assertTrue(Arrays.stream(QuotesPager_Activity.templatesArray).anyMatch(t -> t == drawn));
    }

    /**
     * Picks "other" in the open share dialog and returns the text of the plain-text send intent.
     */
    private static String shareOther(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareOther).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Deleting the file first means a non-zero length proves this press wrote it, since
     * File.length gives 0 for a missing file.
     */
    private static void assertSharesToTwitterAndFacebook(Activity activity, String image, String quote, String author) {
        File saved = new File(Environment.getExternalStorageDirectory(), image);
        saved.delete();
        activity.findViewById(R.id.rlBtnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareTwitter).performClick();
        assertTrue(saved.length() > 0);
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        Uri tweet = twitter.getData();
        assertEquals("twitter.com", tweet.getHost());
        // The tweet quotes the text minus its last two characters: "…permission." becomes
        // "…permissio".
        String expected = "\"" + quote.substring(0, quote.length() - 2) + "\" (" + author + ")";
        assertTrue(tweet.getQueryParameter("text"), tweet.getQueryParameter("text").startsWith(expected));

        // Opens the dialog again for the Facebook choice, which arrives as a chooser wrapping a
        // send whose text ends in a store link.
        activity.findViewById(R.id.rlBtnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareFacebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent post = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).startsWith(quote + " (" + author + ")\nhttps://play.google.com/store/apps/details?id="));
    }
}
