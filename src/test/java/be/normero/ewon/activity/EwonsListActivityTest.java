/*
 * Exercises EwonsListActivity against the ApiServer from StandIn. signIn builds the activity and
 * waits until the ViewPager has its adapter and the pool -1 page has a view. fragment finds a
 * DevicePoolFragment by its devicePoolId argument, rows lists that page's device names, row builds
 * one device's row view, and drawableOf reads the resource a row image was made from. Tests cover
 * tabs and sorting, pull-to-refresh polling, rotation, a stale saved tab, an empty account, search
 * history, alarm icons, map mode, the settings menu, logout and the background timeout. activity
 * and controller are reassigned when a test rebuilds the screen.
 */
package be.normero.ewon.activity;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.StandIn;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.fragment.DevicePoolFragment;
import be.normero.ewon.ovpn.VpnProfile;
import se.hms.ewon.talk2m.eCatcher.R;
import stubs.server.ApiServer;

/** Jobs 6 to 9, 14 and 16 on the device list, signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EwonsListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same store the activity saves its settings in; tests both seed it and read what the
     * screen wrote.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
    private ApiServer server;
    private ActivityController<EwonsListActivity> controller;
    private EwonsListActivity activity;

    @Before
    public void signIn() throws Exception {
        server = StandIn.server();
        StandIn.signIn("demo", "alice", "alice-pass");
        controller = Robolectric.buildActivity(EwonsListActivity.class).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.list_view_pager);
        // fragment(-1) stays null until the pager creates its first page, hence the null checks
        // inside the wait.
        await(() -> pager.getAdapter() != null && fragment(-1) != null && fragment(-1).getView() != null);
    }

    @After
    public void close() throws InterruptedException {
        StandIn.closeList(controller);
    }

    private DevicePoolFragment fragment(int poolId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getArguments is read without a null check, so every DevicePoolFragment in the
            // manager must carry arguments.
            if (fragment instanceof DevicePoolFragment && fragment.getArguments().getInt("devicePoolId") == poolId) {
                return (DevicePoolFragment) fragment;
            }
        }
        // Returns null rather than failing, so await conditions can keep polling until the page
        // exists.
        return null;
    }

    private List<String> rows(int poolId) {
        List<String> names = new ArrayList<>();
        DevicePoolFragment fragment = fragment(poolId);
        // Reads the adapter field directly, so the result reflects filtering and sorting even
        // before the ListView draws.
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            names.add(fragment.adapter.getItem(i).getInfo().getName());
        }
        return names;
    }

    private View row(int poolId, String name) {
        DevicePoolFragment fragment = fragment(poolId);
        ListView list = fragment.getView().findViewById(R.id.fragment_another_list);
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (fragment.adapter.getItem(i).getInfo().getName().equals(name)) {
                return fragment.adapter.getView(i, null, list);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static int drawableOf(View view) {
        // getCreatedFromResId gives the drawable's resource id, so tests can compare it with
        // R.drawable constants.
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void poolsGiveTabsWithTheirSortedDevices() throws Exception {
        ViewPager pager = activity.findViewById(R.id.list_view_pager);
        // Three tabs: one for all devices and one for each pool.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(List.of("All", "Factory", "Warehouse"),
                List.of(pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));

        // Online devices first; the disabled one is hidden.
        assertEquals(List.of("Conveyor", "Press-01", "Boiler"), rows(-1));
        View press = row(-1, "Press-01");
        // Press-01's number reads 2 and its status uses the blue gradient, while Boiler has the
        // gray gradient and a visible awake icon.
        assertEquals("2", ((TextView) press.findViewById(R.id.ewon_number_device)).getText().toString());
        assertEquals(R.drawable.gradient_bleu, drawableOf(press.findViewById(R.id.statusImageView)));
        View boiler = row(-1, "Boiler");
        assertEquals(R.drawable.gradient_gray, drawableOf(boiler.findViewById(R.id.statusImageView)));
        assertEquals(View.VISIBLE, boiler.findViewById(R.id.ewon_awake_icon).getVisibility());

        // Counts the polls before the refresh, so the later check proves the refresh made at least
        // one new connection-info request.
        int polls = server.callCount("Connection.getDeviceConnectionInfos");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.ewon_list_refresh_layout);
        refresh.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the private mListener is fetched and
        // onRefresh is called as a swipe would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The spinner stopping marks the end of the refresh.
        await(() -> !refresh.isRefreshing());
        assertTrue(server.callCount("Connection.getDeviceConnectionInfos") > polls);
    }

    @Test
    public void aPageRestoredAfterARotationStopsSpinningOnceRefreshed() throws Exception {
        // recreate destroys the activity and builds a new one, as a rotation does, so activity
        // must be read again and the restored page found afresh.
        controller.recreate();
        activity = controller.get();
        await(() -> fragment(-1) != null && fragment(-1).getView() != null);
        SwipeRefreshLayout page = fragment(-1).getView().findViewById(R.id.fragment_refresh_layout);
        page.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page, "mListener").onRefresh();
        // A restored page whose refresh never stopped spinning would leave this wait unmet.
        await(() -> !page.isRefreshing());
    }

    @Test
    public void theListOpensWithFewerPoolsThanBefore() throws Exception {
        // The tab saved last is past the three tabs there are now: the first one opens.
        close();
        // Position 3 points past tabs 0 to 2.
        preferences.edit().putInt(app.getString(R.string.preference_pager_position), 3).commit();
        controller = Robolectric.buildActivity(EwonsListActivity.class).setup();
        activity = controller.get();
        // Runs the posted main-thread work so the pager settles on its tab before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.list_view_pager)).getCurrentItem());
        close();

        // An account whose pools hold no device has no page; coming back to its list keeps it empty.
        StandIn.signIn("solo", "carol", "carol-pass");
        ActivityController<EwonsListActivity> empty = Robolectric.buildActivity(EwonsListActivity.class).setup();
        try {
            // pause, stop, restart and resume replay leaving the screen and coming back, after
            // which it must still show the no-device layout.
            empty.pause().stop().restart().resume();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, empty.get().findViewById(R.id.ewon_list_no_ewon_layout).getVisibility());
        } finally {
            StandIn.closeList(empty);
        }
    }

    private void search(String text) {
        // Each search opens the bar, types the text and submits it, then idles the looper so the
        // filter is applied before rows are read.
        activity.findViewById(R.id.ewon_list_display_search_button).performClick();
        ((EditText) activity.findViewById(R.id.ewon_list_search_field)).setText(text);
        activity.findViewById(R.id.ewon_list_search_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchFiltersAndKeepsAHistoryNewestFirst() throws Exception {
        // The bar fits a 320dp screen: the button that opens the search lies on it in full.
        View searchButton = activity.findViewById(R.id.ewon_list_display_search_button);
        Rect shown = new Rect();
        // getGlobalVisibleRect is true if any part of the button shows; equal widths mean no part
        // of it is clipped.
        assertTrue(searchButton.getGlobalVisibleRect(shown) && shown.width() == searchButton.getWidth());
        search("press");
        assertEquals(List.of("Press-01"), rows(-1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ewon_list_search_top_layout).getVisibility());
        search("line 2");
        assertEquals(List.of("Conveyor"), rows(-1));
        // Searching 'press' again moves it to the top of the history rather than adding a second
        // entry.
        search("press");

        ListView history = activity.findViewById(R.id.ewon_list_search_list);
        assertEquals(List.of("press", "line 2"), List.of(history.getAdapter().getItem(0), history.getAdapter().getItem(1)));
        // Three searches leave two entries, not three.
        assertEquals(2, history.getAdapter().getCount());

        // Delete "line 2", then reuse "press" from the history.
        history.getAdapter().getView(1, null, history).findViewById(R.id.cell_search_delete).performClick();
        assertEquals(1, history.getAdapter().getCount());
        // Clicking a history entry runs that search again.
        history.getAdapter().getView(0, null, history).findViewById(R.id.search_device).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Press-01"), rows(-1));

        activity.findViewById(R.id.ewon_list_display_search_button).performClick();
        // Cancel drops the filter and the full sorted list returns.
        activity.findViewById(R.id.ewon_list_search_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Conveyor", "Press-01", "Boiler"), rows(-1));

        // "2" is in Conveyor's description and in two of Press-01's live values: each is listed once.
        await(() -> EwonDataManager.sharedInstance.getEwonData(1001) != null
                && EwonDataManager.sharedInstance.getEwonData(1001).getArrKpis() != null
                && EwonDataManager.sharedInstance.getEwonData(1001).getArrKpis().size() == 3);
        // Waiting for all three KPIs of 1001 first makes sure the live values are there to match.
        search("2");
        // Press-01 appears only once, though two of its values match.
        assertEquals(List.of("Conveyor", "Press-01"), rows(-1));
    }

    @Test
    public void aPublishedAlarmShowsTheAlarmIconOnItsRow() throws Exception {
        await(() -> EwonDataManager.sharedInstance.getEwonData(1001) != null
                && EwonDataManager.sharedInstance.getEwonData(1001).getArrKpis() != null);
        // Before any alarm the icon is gone.
        assertEquals(View.GONE, row(-1, "Press-01").findViewById(R.id.ewon_alarm_icon).getVisibility());
        try {
            // Publishes a HighHigh value on tag 1 of device 1001; the list picks it up by itself,
            // so the test waits for the icon.
            server.publishTag(1001, 1, 99.0, "HighHigh");
            await(() -> row(-1, "Press-01").findViewById(R.id.ewon_alarm_icon).getVisibility() == View.VISIBLE);
            // A HighHigh alarm is drawn with kpi_high.
            assertEquals(R.drawable.kpi_high, drawableOf(row(-1, "Press-01").findViewById(R.id.ewon_alarm_icon)));
        } finally {
            // Publishes the value again with no alarm in finally, so other tests start from a
            // quiet tag.
            server.publishTag(1001, 1, 21.456, "None");
        }
    }

    @Test
    public void theMapModeIsToggledAndKeptForTheNextStart() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.list_layout_map).getVisibility());
        activity.findViewById(R.id.ewon_list_maps_bt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_layout_map).getVisibility());
        // The toggle is written to preferences at once, which is how the next start knows to open
        // in map mode.
        assertTrue(preferences.getBoolean(app.getString(R.string.und_is_map_mode), false));
        // Closes the first screen so only the next one is live.
        close();

        ActivityController<EwonsListActivity> next = Robolectric.buildActivity(EwonsListActivity.class).setup();
        try {
            assertEquals(View.VISIBLE, next.get().findViewById(R.id.list_layout_map).getVisibility());
            next.get().findViewById(R.id.ewon_list_maps_bt).performClick();
            // Toggling back stores false; the true default would show if nothing were written.
            assertFalse(preferences.getBoolean(app.getString(R.string.und_is_map_mode), true));
        } finally {
            StandIn.closeList(next);
        }
    }

    @Test
    public void theMenuKeepsTheProtocolAndLogsOut() throws Exception {
        activity.findViewById(R.id.settings_tcp_bt).performClick();
        // The TCP button stores the protocol choice as "TCP".
        assertEquals("TCP", preferences.getString(app.getString(R.string.und_supported_protocol), null));
        AtomicReference<VpnProfile> profile = new AtomicReference<>();
        // Takes the device at index 1 of pool 101; the handler keeps the profile or fails the test
        // with the error.
        EwonDevice press = EwonDataManager.sharedInstance.getEwons(101).get(1);
        EwonDataManager.sharedInstance.getOpenVpnConfigForEwonDevice(press, new EwonDataManager.FetchOpenVpnConfigHandler() {
            public void didSuccess(VpnProfile p) {
                profile.set(p);
            }

            public void didFail(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        await(() -> profile.get() != null);
        // The generated config must carry the line proto tcp-client, which shows the saved
        // protocol reached the profile.
        assertTrue(profile.get().getConfigFile(app, false).contains("\nproto tcp-client\n"));
        // Sets the protocol back to both.
        activity.findViewById(R.id.settings_both_bt).performClick();

        activity.findViewById(R.id.settings_notification_switch).performClick();
        // The switch click turns notifications off; the true default would show if nothing were
        // written.
        assertFalse(preferences.getBoolean(app.getString(R.string.und_notification_enable), true));
        activity.findViewById(R.id.settings_app_license).performClick();
        assertEquals(WebViewActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.settings_app_terms).performClick();
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        // Seeds a saved PIN so the test can check that logout blanks it.
        preferences.edit().putString(app.getString(R.string.preference_code_app), "2468").commit();
        activity.findViewById(R.id.settings_logout_button).performClick();
        // Logout starts AuthActivity after asynchronous work, so the test peeks, without taking
        // the intent, until one is queued.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both values are empty strings rather than removed keys, as the null defaults would show.
        assertEquals("", preferences.getString(app.getString(R.string.und_login_pass), null));
        assertEquals("", preferences.getString(app.getString(R.string.preference_code_app), null));
    }

    @Test
    public void anHourInTheBackgroundSendsTheUserBackToSignIn() {
        // Sends the activity to the background.
        controller.pause().stop();
        // The 15 s polling goes on in the background; it is left out of this hour, which would
        // otherwise queue some 500 requests.
        Handler polling = ReflectionHelpers.getField(activity, "hdl");
        polling.removeCallbacks(ReflectionHelpers.getField(activity, "connectionRunnable"));
        // After 59 minutes nothing should have started AuthActivity yet.
        ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES);
        assertTrue(Shadows.shadowOf(activity).peekNextStartedActivity() == null
                || !AuthActivity.class.getName().equals(Shadows.shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        // Two more minutes take the clock past the hour.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Intent next;
        // Other activities may have been started first, so the queue is drained until AuthActivity
        // turns up or the queue is empty.
        do {
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (next != null && !AuthActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
        // The list finishes itself when it sends the user to sign in.
        assertTrue(activity.isFinishing());
    }
}
