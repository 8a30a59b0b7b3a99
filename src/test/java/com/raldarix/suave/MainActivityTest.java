/*
 * Checks MainActivity's tab bar: five labelled tabs, HOME selected at start, and the author tab
 * listing authors. It also checks that every layout resource inflates under the app theme.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndAuthorTabListsAuthors() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.binding.tlLayout;
        // Labels are read from each tab's custom view, and the pager starts at index 2, HOME.
        String[] labels = {"AUTHOR", "CATEGORY", "HOME", "FAVOURITES", "PROFILE"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvText);
            assertEquals(labels[i], label.getText().toString());
        }
        assertEquals(2, activity.binding.vpBottom.getCurrentItem());

        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.binding.vpBottom.getCurrentItem());
        RecyclerView authors = activity.findViewById(R.id.rvAuthor);
        // Layout fills the author list; a non-empty adapter shows authors were loaded.
        authors.measure(0, 0);
        authors.layout(0, 0, 1000, 2000);
        assertTrue(authors.getAdapter().getItemCount() > 0);
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        // Built without setup, so no lifecycle runs; only the theme is set, which the layouts need
        // to resolve theme attributes.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory. Each file name without .xml must match an
        // R.layout field, which is read by reflection, and the file name serves as the assertion
        // message.
        for (String file : new File("src/main/res/layout").list()) {
            int id = R.layout.class.getField(file.replace(".xml", "")).getInt(null);
            assertNotNull(file, inflater.inflate(id, new FrameLayout(activity), false));
        }
    }
}
