/*
 * Binds each EwonDevice in the list to a row showing its name, its description, how many LAN
 * device ids it has, a status image, an awake icon and an alarm icon. Tapping the row opens
 * EwonDetailsActivity with that device. The status image depends on the device's connection status
 * and on two values read from the hosting list activity at bind time: its current device and its
 * state string. A row therefore shows that state only as it was when the row was last bound.
 */
package be.normero.ewon.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.normero.ewon.activity.EwonDetailsActivity;
import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.AlarmEnum;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.touch_listener.CellTouchListener;

import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

public class EwonsAdapter extends ArrayAdapter<EwonDevice> {
    private EwonsListActivity activity;
    private List<EwonDevice> arrDevices;

    public EwonsAdapter(AppCompatActivity ac, List<EwonDevice> arrDevices) {
        super(ac, 0, arrDevices);
        // The cast means the constructor throws ClassCastException for any activity that is not an
        // EwonsListActivity.
        activity = (EwonsListActivity) ac;
        // getView reads devices from this field by position rather than through getItem, so it
        // must be the same list given to super above.
        this.arrDevices = arrDevices;
    }

    @Override
    public View getView(int elementPosition, View convertView, ViewGroup parent) {
        final EwonDevice ewon = arrDevices.get(elementPosition);
        // A recycled row still holds the previous device's text, colours, icons and listeners,
        // which is why every view below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ewon_list_item, parent, false);
        }
        TextView cellTextView = convertView.findViewById(R.id.ewon_name);
        TextView descriptionTextView = convertView.findViewById(R.id.ewon_description);
        TextView cellNumberView = convertView.findViewById(R.id.ewon_number_device);
        cellTextView.setText(ewon.getInfo().getName());
        descriptionTextView.setText(ewon.getInfo().getDescription());
        // A null id list shows "0"; otherwise the list size is shown, so three ids display "3".
        cellNumberView.setText(ewon.getInfo().getLanDeviceIds() == null ? "0" : "" + ewon.getInfo().getLanDeviceIds().size());
        ActivityUtils.fontBoldRegular(activity, convertView, R.id.ewon_name);
        ActivityUtils.fontRegular(activity, convertView, R.id.ewon_description);
        ActivityUtils.fontRegular(activity, convertView, R.id.ewon_number_device);

        String stateString = activity.getState();
        // True only when the activity has a current device and its id equals this row's device id;
        // the null check runs first so getInfo is never called on null.
        boolean isCurrentEwonConnected = (activity.getCurrentEwon() != null && activity.getCurrentEwon().getInfo().getId().equals(ewon.getInfo().getId()));
        final ImageView divStatus = convertView.findViewById(R.id.statusImageView);
        // The tag records which device this image view shows, so the delayed runnable below can
        // tell if the view was rebound.
        divStatus.setTag(ewon.getInfo().getId());
        if (ewon.getStatus().getConnectionStatus() == 3) // Online
        {
            cellTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorAltTextBody));
            // Only the activity's current device gets a state colour: green for "CONNECTED",
            // orange while EwonDetail.stateIsConnecting accepts the state, red then blue for
            // "DISCONNECTED". Every other device with status 3 shows blue.
            if (isCurrentEwonConnected && stateString != null && stateString.equals("CONNECTED")) {
                divStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_green));
            } else if (isCurrentEwonConnected && stateString != null && EwonDetail.stateIsConnecting(stateString)) {
                divStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_orange));
            } else if (isCurrentEwonConnected && stateString != null && stateString.equals("DISCONNECTED")) {
                divStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_red));
                // Red shows for 1500 ms, then turns blue, unless the view was recycled for another
                // device by then: the view is tagged with the id of the device it shows.
                Handler handler = new Handler();
                // The Handler with no arguments binds to the calling thread's looper, which is the
                // UI thread here, so the runnable may change the view.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (ewon.getInfo().getId().equals(divStatus.getTag()))
                            divStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_bleu));
                    }
                }, 1500);
            } else {
                divStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_bleu));
            }
        } else // Offline
        {
            // Any status other than 3 gives grey text and a grey image, whatever the activity's
            // state.
            cellTextView.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            divStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_gray));
        }

        // Awake
        if (ewon.getStatus().getConnectionStatus() == 2 && (ewon.getInfo().getConnectionType() == 2 || ewon.getInfo().getConnectionType() == 4)) {
            // Visible only for status 2 together with connection type 2 or 4. INVISIBLE keeps the
            // icon's space in the row, unlike the GONE used for the alarm icon.
            convertView.findViewById(R.id.ewon_awake_icon).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.ewon_awake_icon).setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on each bind so they capture this row's device, not one from an
        // earlier bind of a recycled view.
        convertView.findViewById(R.id.ewon_item_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EwonDetailsActivity.class);
                intent.putExtra("ewon_device", ewon);
                // True only when ActivityUtils.amIConnected() is false and the activity has user
                // connection info whose status is 3. Because of the && order, getConnectionStatus
                // is never reached when the info is null.
                intent.putExtra("is_user_already_connected", (!ActivityUtils.amIConnected() && activity.getUserConnectionInfo() != null) && activity.getUserConnectionInfo().getConnectionStatus() == 3);
                activity.startActivity(intent);
            }
        });

        convertView.findViewById(R.id.ewon_item_button).setOnTouchListener(new CellTouchListener(convertView.findViewById(R.id.ewon_list_selected_layout)));

        // The icon is hidden unless AlarmEnum.hasWarning accepts the value. It uses kpi_high for
        // the alarmVeryHigh, alarmVeryLow or alarmLevel names and kpi_warning for any other
        // warning.
        String alarmValue = EwonDataManager.sharedInstance.getAlarmStringFromArray(ewon);
        convertView.findViewById(R.id.ewon_alarm_icon).setVisibility(!AlarmEnum.hasWarning(alarmValue) ? View.GONE : View.VISIBLE);
        ((ImageView) convertView.findViewById(R.id.ewon_alarm_icon)).setImageDrawable(ContextCompat.getDrawable(activity, (AlarmEnum.alarmVeryHigh.equalsName(alarmValue) || AlarmEnum.alarmVeryLow.equalsName(alarmValue) || AlarmEnum.alarmLevel.equalsName(alarmValue)) ? R.drawable.kpi_high : R.drawable.kpi_warning));

        return convertView;
    }

}
