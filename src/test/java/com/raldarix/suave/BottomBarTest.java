/*
 * Walks the bottom bar from AuthorList_Activity through each of its five places and checks that
 * every screen opens from its place and marks that place as chosen. PLACES, SCREENS, LABELS,
 * ICONS, PLAIN and CHOSEN are parallel arrays indexed by place, so index 2, for example, ties
 * rlHome to NewFeedsActivity, tvHome, iv3, home and home_t.
 */
package com.raldarix.suave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    private static final int[] PLACES = {R.id.rlAuthor, R.id.rlCategory, R.id.rlHome, R.id.rlFav, R.id.rlProfile};
    private static final Class<?>[] SCREENS = {AuthorList_Activity.class, CategoryList_Activity.class,
            NewFeedsActivity.class, FavActivity.class, ProfileActivity.class};
    private static final int[] LABELS = {R.id.tvAuthor, R.id.tvCat, R.id.tvHome, R.id.tvFav, R.id.tvProfile};
    private static final int[] ICONS = {R.id.iv2, R.id.iv1, R.id.iv3, R.id.iv4, R.id.iv5};
    private static final int[] PLAIN = {R.drawable.authors, R.drawable.categories, R.drawable.home,
            R.drawable.favorite, R.drawable.profile};
    private static final int[] CHOSEN = {R.drawable.authors_t, R.drawable.categories_t, R.drawable.home_t,
            R.drawable.favorite_t, R.drawable.profile_t};

    @Test
    public void eachPlaceOpensItsScreenWithItsTabHighlighted() throws Exception {
        TestServer.start();
        Activity current = Robolectric.buildActivity(AuthorList_Activity.class).setup().get();
        assertHighlighted(current, 0);
        // The order 1, 3, 4, 2, 0 reaches every screen once and ends back on the author screen.
        for (int next : new int[] {1, 3, 4, 2, 0}) {
            current.findViewById(PLACES[next]).performClick();
            Intent opened = shadowOf(current).getNextStartedActivity();
            assertEquals(SCREENS[next].getName(), opened.getComponent().getClassName());
            // Each screen finishes itself when leaving, except NewFeedsActivity, which stays open.
            assertEquals(!(current instanceof NewFeedsActivity), current.isFinishing());
            // The next screen is built from the Intent actually started, so any extras it carries
            // reach that screen.
            current = (Activity) Robolectric.buildActivity(SCREENS[next].asSubclass(Activity.class), opened).setup().get();
            assertHighlighted(current, next);
        }
    }

    private static void assertHighlighted(Activity screen, int chosen) {
        for (int i = 0; i < PLACES.length; i++) {
            View place = screen.findViewById(PLACES[i]);
            // The chosen place's label is white and every other label whiteNot.
            int colour = screen.getColor(i == chosen ? R.color.white : R.color.whiteNot);
            assertEquals(screen.getClass().getSimpleName() + " label " + i, colour,
                    ((TextView) place.findViewById(LABELS[i])).getCurrentTextColor());
            // The chosen place's icon must come from its _t drawable, every other icon from the
            // plain one.
            assertEquals(screen.getClass().getSimpleName() + " icon " + i, i == chosen ? CHOSEN[i] : PLAIN[i],
                    shadowOf(place.findViewById(ICONS[i]).getBackground()).getCreatedFromResId());
        }
    }
}
