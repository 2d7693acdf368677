/*
 * Builds TutorialActivity and checks its pager, the two bullet text views that follow the page,
 * the done button and the title after a rebuild.
 */
package be.normero.ewon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.hms.ewon.talk2m.eCatcher.R;

/** Job 15: two pages, bullets follow the page, done closes. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void twoPagesWithBulletsFollowingThePageAndDoneCloses() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_tutorial_view_pager);
        TextView bullet1 = activity.findViewById(R.id.tuto_bullet_1);
        TextView bullet2 = activity.findViewById(R.id.tuto_bullet_2);
        String selected = activity.getString(R.string.bullet_selected);
        String empty = activity.getString(R.string.bullet_empty);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(selected, bullet1.getText().toString());
        assertEquals(empty, bullet2.getText().toString());

        // Switching pages swaps which bullet shows the selected text.
        pager.setCurrentItem(1);
        assertEquals(empty, bullet1.getText().toString());
        assertEquals(selected, bullet2.getText().toString());

        activity.findViewById(R.id.tuto_done).performClick();
        // Done finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotatedTutorialKeepsItsPage() {
        // recreate rebuilds the activity as a rotation would, and the title must still read the
        // first page's connect title.
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().recreate().get();
        TextView title = activity.findViewById(R.id.step_title);
        assertEquals(activity.getString(R.string.tuto_title_connect), title.getText().toString());
    }
}
