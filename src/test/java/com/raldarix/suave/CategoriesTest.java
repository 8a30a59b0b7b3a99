/*
 * Checks category listing and search filtering on the category tab of MainActivity and on
 * CategoryList_Activity, and that a picked category opens QuoteList with that category's id, name
 * and a flag naming the source. The tab test goes on to build QuoteList from that Intent and read
 * its rows. ListViews are filled with populateItems before rows are read through getChildAt.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldarix.suave.Fragments.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void categoryTabListsFiltersAndOpensACategory() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 holds CategoryFragment; idling the looper runs its transaction first.
        activity.binding.tlLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        View tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) tab = f.getView();
        }
        ListView categories = tab.findViewById(R.id.lvCategory);
        EditText box = tab.findViewById(R.id.etSearch);
        TextView noResult = tab.findViewById(R.id.noResult);
        shadowOf(categories).populateItems();
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("Courage", row(categories, 0, R.id.tvCategory));
        assertEquals("6", row(categories, 0, R.id.tvCount));

        box.setText("qq");
        assertEquals(0, categories.getAdapter().getCount());
        assertEquals(View.VISIBLE, noResult.getVisibility());

        // Upper-case "O" keeps three of the five categories, so matching ignores case.
        box.setText("O");
        assertEquals(View.GONE, noResult.getVisibility());
        shadowOf(categories).populateItems();
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Hope", row(categories, 1, R.id.tvCategory));
        // Row 1 of the filtered list is Hope, whose id is 3 rather than its position in the full
        // list.
        Intent list = openRow(activity, categories, 1);
        assertEquals(3, list.getIntExtra("catId", 0));
        assertEquals("Hope", list.getStringExtra("category"));

        QuoteList quotes = Robolectric.buildActivity(QuoteList.class, list).setup().get();
        ListView rows = quotes.findViewById(R.id.listQuotes);
        shadowOf(rows).populateItems();
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("Hope", ((TextView) quotes.findViewById(R.id.tvHeadingDailyQuotes)).getText().toString());
        assertEquals("Morning does not ask the night for permission.", row(rows, 0, R.id.tvQuote));
        // The author name is shown with a leading tilde.
        assertEquals("~Mira Holloway", row(rows, 0, R.id.tvAuthorName));
    }

    @Test
    public void categoryListScreenListsAndOpensACategory() {
        CategoryList_Activity activity = Robolectric.buildActivity(CategoryList_Activity.class).setup().get();
        ListView categories = activity.findViewById(R.id.lvCategory);
        shadowOf(categories).populateItems();
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("Work", row(categories, 4, R.id.tvCategory));
        assertEquals("6", row(categories, 4, R.id.tvCount));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("work");
        shadowOf(categories).populateItems();
        assertEquals(1, categories.getAdapter().getCount());
        Intent list = openRow(activity, categories, 0);
        assertEquals(5, list.getIntExtra("catId", 0));
        assertEquals("Work", list.getStringExtra("category"));
    }

    /**
     * Both category screens must open QuoteList with the isFromCategoryListActivity flag set.
     */
    private static Intent openRow(Activity activity, ListView list, int position) {
        assertTrue(shadowOf(list).performItemClick(position));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteList.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromCategoryListActivity", false));
        return intent;
    }

    /**
     * Reads a row by child index, which matches the adapter position only while the list shows its
     * first row at the top.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
