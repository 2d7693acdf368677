/*
 * Seeds the seen-news preference with one id and opens the device list to check its badge. The
 * badge button then leads to NotificationListActivity, and the list is opened again to check that
 * the badge is gone. The first list controller is closed before the news screen is built from the
 * captured intent. The second list is built only after the news screen has shown its pages.
 */
package be.normero.ewon.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import be.normero.ewon.StandIn;
import be.normero.ewon.fragment.NotificationFragment;
import se.hms.ewon.talk2m.eCatcher.R;

/** Job 13: the server's news, one page each; once shown, the list's badge leaves them out. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    @Test
    public void newsShowOnePageEachAndLeaveTheBadgeOnceSeen() throws Exception {
        StandIn.signIn("demo", "alice", "alice-pass");
        // The first news was shown before.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.array_notification), "news-1,").commit();
        ActivityController<EwonsListActivity> list = Robolectric.buildActivity(EwonsListActivity.class).setup();
        TextView badge = list.get().findViewById(R.id.ewon_list_noti_number);
        // The badge counts only the news not in the seen list.
        assertEquals("2", badge.getText().toString());
        list.get().findViewById(R.id.ewon_list_noti_button).performClick();
        Intent open = Shadows.shadowOf(list.get()).getNextStartedActivity();
        StandIn.closeList(list);

        NotificationListActivity news = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        ViewPager pager = news.findViewById(R.id.activity_noti_view_pager);
        // Two pages and two position dots.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) news.findViewById(R.id.activity_noti_pager_position_layout)).getChildCount());
        // The first fragment in the manager is the first page.
        NotificationFragment page = (NotificationFragment) news.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Maintenance", ((TextView) page.getView().findViewById(R.id.fragment_notification_title)).getText().toString());

        ActivityController<EwonsListActivity> again = Robolectric.buildActivity(EwonsListActivity.class).setup();
        // Showing the pages recorded them as seen, so the badge is hidden.
        assertEquals(View.GONE, again.get().findViewById(R.id.ewon_list_noti_number).getVisibility());
        StandIn.closeList(again);
    }
}
