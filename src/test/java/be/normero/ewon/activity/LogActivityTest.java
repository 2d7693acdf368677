/*
 * Writes log lines through StorageManager for devices made by device, then opens LogActivity with
 * the device as the ewon extra. It then reads the screen's list, its no-data view and its share
 * action. StorageManager gets setContext before each write, and open builds and sets up the
 * activity so the list is filled when it is read. device and forgetSharedFolders are public static
 * so other tests can use them.
 */
package be.normero.ewon.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonLog;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.helpers.StorageManager;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;

import se.hms.ewon.talk2m.eCatcher.R;

/** Job 12: the VPN log lines of a device, newest first. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    public static EwonDevice device(int id, String name) {
        DeviceInfo info = new DeviceInfo();
        info.setId(id);
        info.setName(name);
        // Only the id and name are set and the other two arguments are null, which is enough for
        // the log screen to key its lines on the device.
        return new EwonDevice(info, null, null);
    }

    /** FileProvider keeps the folders it shares from for the whole run, and each test has its own. */
    public static void forgetSharedFolders() {
        // Clears FileProvider's static sCache map by reflection, so the next share resolves paths
        // against this test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static LogActivity open(EwonDevice device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogActivity.class).putExtra("ewon", device);
        return Robolectric.buildActivity(LogActivity.class, intent).setup().get();
    }

    @Test
    public void linesWrittenForTheDeviceAreListedNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        EwonDevice plant = device(7, "Plant");
        StorageManager.sharedInstance.setContext(context);
        // The second time stamp is 600000 ms, ten minutes, after the first, so its line must come
        // first.
        String firstDate = ActivityUtils.getDateFromTimeStamp(context, 1_700_000_000_000L);
        String secondDate = ActivityUtils.getDateFromTimeStamp(context, 1_700_000_600_000L);
        StorageManager.sharedInstance.writeFileOnInternalStorage(context, plant, "CONNECTED: 10.8.0.6", firstDate);
        StorageManager.sharedInstance.writeFileOnInternalStorage(context, plant, "DISCONNECTED", secondDate);
        // Device 8's line must not show in Plant's list.
        StorageManager.sharedInstance.writeFileOnInternalStorage(context, device(8, "Other"), "CONNECTED", firstDate);

        ListView list = open(plant).findViewById(R.id.activity_logs_list);

        // Only Plant's two lines are listed.
        assertEquals(2, list.getAdapter().getCount());
        EwonLog newest = (EwonLog) list.getAdapter().getItem(0);
        assertEquals(secondDate, newest.getDate());
        assertEquals("DISCONNECTED", newest.getTitle());
        assertEquals("CONNECTED: 10.8.0.6", ((EwonLog) list.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void theLogOfADeviceWithAShortNameIsShared() {
        Context context = RuntimeEnvironment.getApplication();
        EwonDevice pump = device(5, "P1");
        StorageManager.sharedInstance.setContext(context);
        StorageManager.sharedInstance.writeFileOnInternalStorage(context, pump, "CONNECTED", ActivityUtils.getDateFromTimeStamp(context, 1_700_000_000_000L));
        LogActivity activity = open(pump);

        // Called just before sharing, once the activity and its files exist, so the cache holds
        // nothing from earlier tests.
        forgetSharedFolders();
        activity.findViewById(R.id.activity_logs_share).performClick();
        // The started intent is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void aDeviceWithoutLogShowsTheNoDataText() {
        // Nothing was written for device 9.
        LogActivity activity = open(device(9, "Quiet"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_logs_no_data).getVisibility());
    }
}
