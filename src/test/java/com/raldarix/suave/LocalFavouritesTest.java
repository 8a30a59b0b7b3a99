/*
 * Checks the locally stored favourites, without sign-in, as listed by FavActivity and by the
 * favourites tab of MainActivity. The @Before step marks quotes 7 and 23 as favourites through
 * DB_Queries. Both tests list them in the recycler and remove the first one through its lLike
 * button. They then read the fav flag straight from the quote tables with fav to confirm the
 * removal reached the database.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.raldarix.suave.Fragments.FavouriteFragment;
import com.raldarix.suave.classes.QuoteModel;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.helper.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocalFavouritesTest {

    private Context context;
    private DB_Queries db;

    @Before
    public void markTwoFavourites() {
        context = RuntimeEnvironment.getApplication();
        // User state is cleared and isLogin forced false, so no sign-in carries over into these
        // tests.
        User.clear(context);
        User.isLogin = false;
        db = new DB_Queries(context);
        // The test later expects fav 1 for a kept quote and 0 for a removed one.
        db.UpdateLikeQuote(7);
        db.UpdateLikeQuote(23);
    }

    @Test
    public void favActivityListsSharesAndRemovesFavourites() {
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        // btnQuotations switches to the recycler of favourite quotes; laying it out tall, at 1000
        // by 4000, creates view holders for both rows.
        activity.findViewById(R.id.btnQuotations).performClick();
        RecyclerView rows = TestViews.layout(activity.findViewById(R.id.recycler), 1000, 4000);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Share your bread and the table grows longer.", TestViews.text(rows, 0, R.id.tvQuoteNew));
        assertEquals("Tobias Renwick", TestViews.text(rows, 0, R.id.tvAuthorNameNew));
        assertEquals("Priya Kestrel", TestViews.text(rows, 1, R.id.tvAuthorNameNew));

        // The shared text is the quote, then its author in brackets, then a newline. The
        // share-other choice sends it as ACTION_SEND. The Facebook choice starts a chooser that
        // wraps the real intent in EXTRA_INTENT, and that intent's text continues with a store
        // link.
        String post = "Share your bread and the table grows longer. (Tobias Renwick)";
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareOther).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(post + "\n"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareFacebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent facebook = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).startsWith(post + "\nhttps://play.google.com/store/apps/details?id="));

        // Row 0 is quote 7, so removing it clears fav(7) while quote 23 stays and moves up to row
        // 0.
        removeFirst(rows);
        assertEquals(0, fav(7));
        assertEquals(1, fav(23));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Even a cracked cup can hold the morning light.", TestViews.text(rows, 0, R.id.tvQuoteNew));

        // btnQuotes switches back, hiding rl3 and showing rl2.
        activity.findViewById(R.id.btnQuotes).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl2).getVisibility());
    }

    @Test
    public void favouritesTabListsAndRemovesFavourites() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is FAVOURITES. Idling the looper lets the pager attach the fragment, which is then
        // found by type among the fragments. If none is found, tab stays null and the next click
        // throws.
        activity.binding.tlLayout.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        View tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavouriteFragment) tab = f.getView();
        }
        tab.findViewById(R.id.btnQuotations).performClick();
        RecyclerView rows = TestViews.layout(tab.findViewById(R.id.recycler), 1000, 4000);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Even a cracked cup can hold the morning light.", TestViews.text(rows, 1, R.id.tvQuoteNew));
        assertEquals("Priya Kestrel", TestViews.text(rows, 1, R.id.tvAuthorNameNew));

        removeFirst(rows);
        assertEquals(0, fav(7));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Priya Kestrel", TestViews.text(rows, 0, R.id.tvAuthorNameNew));
    }

    private static void removeFirst(RecyclerView rows) {
        // Laying out after the click applies the adapter change, so counts and texts read
        // afterwards reflect the removal.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lLike).performClick();
        TestViews.layout(rows, 1000, 4000);
    }

    private int fav(int quoteId) {
        // Scans every row of the quote tables; an id that is not found throws AssertionError
        // instead of returning a default.
        for (QuoteModel quote : db.getAllFromQuoteTables()) {
            if (quote.getQuoteid() == quoteId) return quote.getFav();
        }
        throw new AssertionError("no quote " + quoteId);
    }
}
