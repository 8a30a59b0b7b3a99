/*
 * Exercises the author tab of MainActivity and the standalone AuthorList_Activity: their listing,
 * their search box filtering, and the Intents that open an author's quotes or a quote pager. The
 * tab's search box matches author names first and, when no author matches, switches to a second
 * RecyclerView of matching quotes. RecyclerViews are given a size through TestViews.layout before
 * their rows are read, and ListViews are filled with populateItems for the same reason.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.Fragments.AuthorFragment;
import com.raldarix.suave.database.DB_Queries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

    @Test
    public void authorTabListsFiltersAndOpensAuthorsAndQuotes() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 holds AuthorFragment; idling the looper lets its transaction run before the
        // fragment is looked up.
        activity.binding.tlLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        AuthorFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthorFragment) fragment = (AuthorFragment) f;
        }
        View tab = fragment.getView();
        RecyclerView authors = tab.findViewById(R.id.rvAuthor);
        RecyclerView search = tab.findViewById(R.id.rvCategory);
        EditText box = tab.findViewById(R.id.etSearchAuthor);
        TextView noResult = tab.findViewById(R.id.noResult);

        assertEquals(6, TestViews.layout(authors, 1000, 4000).getAdapter().getItemCount());
        assertEquals("Mira Holloway", TestViews.text(authors, 0, R.id.tvAuthor));
        assertEquals("5", TestViews.text(authors, 0, R.id.tvCount));

        // "sh" keeps only the two authors whose names contain it, and the author list stays
        // visible.
        box.setText("sh");
        assertEquals(View.VISIBLE, authors.getVisibility());
        assertEquals(2, TestViews.layout(authors, 1000, 4000).getAdapter().getItemCount());
        assertEquals("Jonah Ashgrove", TestViews.text(authors, 1, R.id.tvAuthor));
        // Clicking filtered row 1 must open the author behind that row, id 6, not the author at
        // position 1 of the full list.
        authors.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteList.class.getName(), list.getComponent().getClassName());
        assertEquals(6, list.getIntExtra("auId", 0));
        assertEquals("Jonah Ashgrove", list.getStringExtra("author"));

        box.setText("ashgrove");
        // Called directly with a null view: position 0 resolves against the list filtered by
        // "ashgrove", which again yields author 6.
        fragment.onAuthorClickListner(null, 0);
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("auId", 0));

        // Neither an author nor a quote matches "xyzq", so the no-result text shows.
        box.setText("xyzq");
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // "morning" matches no author name but two quotes, so the author list hides and rvCategory
        // shows the matching quotes.
        box.setText("morning");
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(View.GONE, authors.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(2, TestViews.layout(search, 1000, 4000).getAdapter().getItemCount());
        assertEquals("Even a cracked cup can hold the morning light.", TestViews.text(search, 1, R.id.tvQuote));
        assertEquals("Priya Kestrel", TestViews.text(search, 1, R.id.tvAuthorName));
        search.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesPager_Activity1.class.getName(), pager.getComponent().getClassName());
        assertEquals(5, pager.getIntExtra("auId", 0));
        // The pager opens for Priya Kestrel's author id 5 with authorCatPosition 1.
        assertEquals(1, pager.getIntExtra("authorCatPosition", -1));

        // The trailing space is part of the query and still yields six rows.
        box.setText("in ");
        // A height of 150 leaves room for only some rows, so the scroll down and back up below
        // makes the list recycle and rebind its view holders.
        assertEquals(6, TestViews.layout(search, 1000, 150).getAdapter().getItemCount());
        search.scrollBy(0, 100000);
        search.scrollBy(0, -100000);
        // After the round trip, row 0 must show Orrin Quayle again in tvAuthor.
        assertEquals("Orrin Quayle", TestViews.text(search, 0, R.id.tvAuthor));
        search.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("authorCatPosition", -1));

        // Reuses the Intent from the Jonah Ashgrove click, so the list holds that author's five
        // quotes with his name as heading.
        QuoteList quotes = Robolectric.buildActivity(QuoteList.class, list).setup().get();
        ListView rows = quotes.findViewById(R.id.listQuotes);
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("Jonah Ashgrove",
                ((TextView) quotes.findViewById(R.id.tvHeadingDailyQuotes)).getText().toString());
        assertEquals("An hour of focus outweighs a day of busy hands.",
                ((com.raldarix.suave.classes.QuoteAuthorCategory) rows.getAdapter().getItem(0)).getQuote());
    }

    @Test
    public void authorListScreenListsFiltersAndOpensAnAuthor() {
        AuthorList_Activity activity = Robolectric.buildActivity(AuthorList_Activity.class).setup().get();
        ListView authors = activity.findViewById(R.id.lvAuthor);
        // Makes the ListView create its row views so getChildAt can read them.
        shadowOf(authors).populateItems();
        assertEquals(6, authors.getAdapter().getCount());
        assertEquals("Tobias Renwick", ((TextView) authors.getChildAt(1).findViewById(R.id.tvAuthor)).getText().toString());
        assertEquals("5", ((TextView) authors.getChildAt(1).findViewById(R.id.tvCount)).getText().toString());

        EditText box = activity.findViewById(R.id.etSearchAuthor);
        TextView noResult = activity.findViewById(R.id.noResult);
        box.setText("zzz");
        assertEquals(0, authors.getAdapter().getCount());
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // Upper-case "ELENA" still matches Elena Marsh, so the filter ignores case.
        box.setText("ELENA");
        assertEquals(View.GONE, noResult.getVisibility());
        shadowOf(authors).populateItems();
        assertEquals(1, authors.getAdapter().getCount());
        assertTrue(shadowOf(authors).performItemClick(0));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteList.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("auId", 0));
        assertEquals("Elena Marsh", list.getStringExtra("author"));
        // The screen flags its Intent so QuoteList can tell it was opened from here.
        assertTrue(list.getBooleanExtra("isFromAuthorActivity", false));

        // The count of an author's quotes comes back in the quote field of each QuoteModelSearch,
        // as a string.
        List<QuoteModelSearch> counts = new DB_Queries(activity).getSeletedAuthorDataFromDB(0);
        assertEquals(6, counts.size());
        assertEquals("Mira Holloway", counts.get(0).getAuthername());
        assertEquals("5", counts.get(0).getQuote());
    }
}
