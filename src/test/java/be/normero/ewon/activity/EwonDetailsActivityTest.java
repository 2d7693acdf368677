/*
 * Opens EwonDetailsActivity the way the device list does. Each test signs in through StandIn,
 * builds EwonsListActivity and waits until EwonDataManager holds KPI data for device 1001. details
 * finds the named device among getEwons(-1), lets the list start the details screen and builds
 * that screen from the captured intent. rowTypes and row read the details list through its
 * adapter, and clipboard reads back what a copy button placed on the system clipboard. The list
 * controller is kept in a field so closeList can shut it after each test.
 */
package be.normero.ewon.activity;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import be.normero.ewon.StandIn;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import se.hms.ewon.talk2m.eCatcher.R;

/** Job 10: the details of a device, reached from the list with its live data. */
@RunWith(RobolectricTestRunner.class)
public class EwonDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in openTheList and closed in closeTheList; details needs its activity to start the
     * details screen.
     */
    private ActivityController<EwonsListActivity> list;

    @Before
    public void openTheList() throws Exception {
        StandIn.signIn("demo", "alice", "alice-pass");
        list = Robolectric.buildActivity(EwonsListActivity.class).setup();
        // Waits until the manager holds device 1001's data and its KPI list, so tests read the
        // details after the live values have arrived.
        await(() -> EwonDataManager.sharedInstance.getEwonData(1001) != null
                && EwonDataManager.sharedInstance.getEwonData(1001).getArrKpis() != null);
    }

    @After
    public void closeTheList() throws InterruptedException {
        StandIn.closeList(list);
    }

    private EwonDetailsActivity details(String name) {
        // -1 is the pool id the list test reads the All tab with, so any listed device can be
        // found here.
        for (EwonDevice device : EwonDataManager.sharedInstance.getEwons(-1)) {
            if (device.getInfo().getName().equals(name)) {
                list.get().displayDetailActivity(device);
                // getNextStartedActivity takes the intent the list recorded without launching
                // anything, so the details activity is built by hand from it.
                Intent intent = Shadows.shadowOf(list.get()).getNextStartedActivity();
                return Robolectric.buildActivity(EwonDetailsActivity.class, intent).setup().get();
            }
        }
        // An unknown name fails the test with that name as the message.
        throw new AssertionError(name);
    }

    private static List<String> rowTypes(ListView rows) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            types.add(((EwonDetail) rows.getAdapter().getItem(i)).getType());
        }
        return types;
    }

    private View row(ListView rows, String type) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((EwonDetail) rows.getAdapter().getItem(i)).getType().equals(type)) {
                // Builds a fresh row view from the adapter with no recycled view, so its buttons
                // can be clicked even if the ListView never laid the row out.
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        throw new AssertionError(type);
    }

    private String clipboard() {
        // This needs a clip to be present, so call it only after a copy button has been clicked.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void detailsListTheDeviceKpisLanDevicesAndCustomFields() throws Exception {
        EwonDetailsActivity activity = details("Press-01");
        // The LAN device rows come in after the screen opens, so the test waits for them before it
        // checks the order.
        await(() -> rowTypes(activity.findViewById(R.id.ewon_details_list)).contains("LAN_DEVICE"));
        ListView rows = activity.findViewById(R.id.ewon_details_list);
        // Expected order: one device row, one KPI row, then two LAN devices and two custom fields.
        assertEquals(List.of("DEVICE", "KPIS", "LAN_DEVICE", "LAN_DEVICE", "CUSTOM_FIELDS", "CUSTOM_FIELDS"), rowTypes(rows));
        assertEquals("Temperature", ((TextView) row(rows, "KPIS").findViewById(R.id.kpi_name_3)).getText().toString());
        assertEquals("PLC", ((TextView) row(rows, "LAN_DEVICE").findViewById(R.id.cell_device_lan_name)).getText().toString());

        // The device box copies the device's VPN IP.
        row(rows, "DEVICE").findViewById(R.id.cell_device_item_button).performClick();
        // The latest dialog is the box the device button has just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_device_copy_bt).performClick();
        assertEquals("10.5.0.11", clipboard());

        // The custom field box copies the field's value.
        row(rows, "CUSTOM_FIELDS").findViewById(R.id.cell_custom_fields_button).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("Site", ((TextView) box.findViewById(R.id.alert_custom_field_title)).getText().toString());
        box.findViewById(R.id.alert_custom_copy_bt).performClick();
        assertEquals("Plant A", clipboard());
    }

    @Test
    public void wakeUpOnASleepingDeviceShowsTheSuccessMessage() throws Exception {
        // The Boiler row must show the wake-up button, which is checked before it is clicked.
        EwonDetailsActivity activity = details("Boiler");
        ListView rows = activity.findViewById(R.id.ewon_details_list);
        View wakeUp = row(rows, "DEVICE").findViewById(R.id.cell_device_wakeup_button);
        assertEquals(View.VISIBLE, wakeUp.getVisibility());

        try {
            wakeUp.performClick();
            // The answer arrives asynchronously, so the wait covers both the dialog appearing and
            // its message view existing.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
            assertEquals(app.getString(R.string.wakeup_success),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Puts connection status 2 back on device 1003 whether or not the check passed, so
            // later tests see the server as it was before.
            StandIn.server().setConnectionStatus(1003, 2);
        }
    }
}
