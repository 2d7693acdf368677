/*
 * Builds the rows of a device-details list, choosing a cell layout from each EwonDetail's type
 * string: device, LAN device, custom field or a block of up to six KPIs. Device and LAN rows read
 * two pieces of shared state, isCurrentEwon and status, to pick their colours and button actions.
 * setStatus refreshes the list, but setCurrentEwon does not, so the flag should be set before the
 * status for a change to show. Button clicks call back into the hosting activity, which must be an
 * EwonDetailsActivity. Connect and disconnect taps are serialised through VpnStatus's blocked
 * flag.
 */
package be.normero.ewon.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;

import be.normero.ewon.activity.EwonDetailsActivity;
import be.normero.ewon.business.models.AlarmEnum;
import be.normero.ewon.business.models.EwonCustomField;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonKpi;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.VpnStatus;
import be.normero.ewon.touch_listener.BlueButtonTouchListener;
import be.normero.ewon.touch_listener.CellTouchListener;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

public class EwonDetailsAdapter extends ArrayAdapter<EwonDetail> {
    /**
     * This is the same list handed to the ArrayAdapter superclass, and both getCount and getView
     * index into it.
     */
    private List<EwonDetail> ewonDetails;
    /**
     * Cast to EwonDetailsActivity in every click handler, so any other activity type fails with a
     * ClassCastException on the first tap.
     */
    private AppCompatActivity activity;
    /**
     * The connection state string. It is compared against "CONNECTED", "DISCONNECTED", connecting
     * states via EwonDetail.stateIsConnecting, and the empty string.
     */
    private String status;
    /**
     * Starts false, so no row shows a connected or connecting state until setCurrentEwon(true) is
     * called.
     */
    private Boolean isCurrentEwon;

    // ------------------------------------------------------------------------------------------
    // ------------------------------------- Constructor ----------------------------------------
    // ------------------------------------------------------------------------------------------

    public EwonDetailsAdapter(AppCompatActivity ctx, List<EwonDetail> ewonDetails) {
        super(ctx, 0, ewonDetails);
        this.ewonDetails = ewonDetails;
        this.activity = ctx;
        this.isCurrentEwon = false;
    }

    @Override
    public int getCount() {
        return ewonDetails.size();
     }

    // ------------------------------------------------------------------------------------------
    // ---------------------------------- Getting the correct view --------------------------------
    // ------------------------------------------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call rather than recycling convertView. Any type outside
        // the four cases returns the convertView argument unchanged.
        switch (ewonDetails.get(position).getType()) {
            case "DEVICE":
                convertView = createDeviceView(parent, ewonDetails.get(position).getEwonDevice());
                break;
            case "LAN_DEVICE":
                convertView = createLanDeviceView(parent, ewonDetails.get(position).getLanDevice());
                break;
            case "CUSTOM_FIELDS":
                convertView = createCustomFieldsView(parent, ewonDetails.get(position).getCustomField());
                break;
            case "KPIS":
                convertView = createKpisView(parent, ewonDetails.get(position).getArrKpis());
                break;
        }

        return convertView;
    }

    // ------------------------------------------------------------------------------------------
    // --------------------------------- For Kpis cell --------------------------------------
    // ------------------------------------------------------------------------------------------

    private View createKpisView(ViewGroup parent, ArrayList<EwonKpi> arrayKpis) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.cell_kpis, parent, false);

        // A null list leaves all six KPI slots as the layout defines them.
        if(arrayKpis != null ) {

            // Hide layout that not contains KPIs
            hideKpisNotFound(arrayKpis.size(), convertView);

            // Capped at six because the layout has exactly six KPI slots. Any extra KPIs are not
            // shown.
            for(int index = 0; index < arrayKpis.size() && index < 6; index++) {

                TextView kpiName = convertView.findViewById(getNameViewById(index));
                TextView kpiValue = convertView.findViewById(getValueViewById(index));
                TextView kpiUnit = convertView.findViewById(getUnitViewById(index));

                String name = arrayKpis.get(index).getName();
                String value = arrayKpis.get(index).getValue();
                // The KPI description fills the unit text view.
                String unit = arrayKpis.get(index).getDescription();

                kpiName.setText(name);
                kpiValue.setText(value);
                kpiUnit.setText(unit);

                RelativeLayout kpiLayout = convertView.findViewById(getLayoutViewById(index));

                // For example, name "Temp", value "21" and unit "C" give a tooltip of three lines:
                // "Temp ", "21 ", "C".
                String tooltipTextValue = name + " \n" + value + " \n" + unit;
                TooltipCompat.setTooltipText(kpiLayout, tooltipTextValue);

                // Runs after the texts are set, because it may recolour the value view it just
                // filled.
                displayAlarm(convertView, arrayKpis.get(index).getAlarm(), index);
            }
        }

        return convertView;
    }

    // ------------------------------------------------------------------------------------------
    // ----------------------------------- For device cell --------------------------------------
    // ------------------------------------------------------------------------------------------

    private View createDeviceView(ViewGroup parent, EwonDevice ewonDevice) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.cell_device_detail, parent, false);

        TextView deviceNameTV = convertView.findViewById(R.id.cell_device_name);
        TextView deviceDescriptionTV = convertView.findViewById(R.id.cell_device_description);
        Button connectDeviceButton = convertView.findViewById(R.id.cell_device_button);
        Button infoDeviceButton = convertView.findViewById(R.id.cell_device_item_button);
        Button deviceWakeupButton = convertView.findViewById(R.id.cell_device_wakeup_button);
        ImageView buttonImage = convertView.findViewById(R.id.cell_device_button_image);
        ImageView wakeupImage = convertView.findViewById(R.id.cell_device_wakeup_image);

        // The wake-up touch listener is attached in every case, but the button is hidden unless
        // the device is offline and wakeable.
        deviceWakeupButton.setOnTouchListener(new BlueButtonTouchListener(activity, wakeupImage));
        infoDeviceButton.setOnTouchListener(new CellTouchListener(convertView.findViewById(R.id.cell_device_layout)));

        // init
        deviceNameTV.setText(ewonDevice.getInfo().getName());
        deviceDescriptionTV.setText(ewonDevice.getInfo().getDescription());
        ImageView statusImage = convertView.findViewById(R.id.cell_device_status_img);

        infoDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The VPN IP is read at click time, not when the row is built.
                String ip = ewonDevice.getStatus().getVpnIp();
                ((EwonDetailsActivity)activity).createDeviceBox(ewonDevice.getInfo().getName(), ewonDevice.getInfo().getDescription(), true , ip);
            }
        });

        // Styles and layout
        ActivityUtils.fontBoldRegular(activity, convertView, R.id.cell_device_name);
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_device_description);
        ActivityUtils.fontButtonRegular(activity, convertView, R.id.cell_device_button);

        Integer connectionStatus = ewonDevice.getStatus().getConnectionStatus();
        // A connection status of 3 takes the branch with connect and disconnect controls. Every
        // other value hides the connect button and greys the row. Unboxing a null Integer here
        // would throw.
        if ( connectionStatus == 3){

            deviceNameTV.setTextColor(ContextCompat.getColor(activity, R.color.colorAltTextBody));

            // When this row's device is current and connected, the button disconnects, guarded by
            // the shared blocked flag.
            if(isCurrentEwon && this.status != null && this.status.equals("CONNECTED")) {
                connectDeviceButton.setText(getContext().getResources().getString(R.string.bt_disconnect));
                 connectDeviceButton.setOnClickListener(v -> {

                     // The first tap sets the flag before calling the activity, so a second tap
                     // before the flag is cleared only shows the alert.
                     if(!VpnStatus.getAreConnectButtonsBlocked()) {
                         VpnStatus.setAreConnectButtonsBlocked(true);
                         ((EwonDetailsActivity)activity).disconnectEwon(ewonDevice, true);
                     }
                     else {
                         createAlreadyDisconnectingAlert();
                     }
                 });
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_green));
            }
            else if(isCurrentEwon && this.status != null && EwonDetail.stateIsConnecting(this.status)) {
                connectDeviceButton.setText(getContext().getResources().getString(R.string.bt_cancel_connection));
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_orange));
                connectDeviceButton.setOnClickListener(v -> {
                    ((EwonDetailsActivity)activity).disconnectEwon(ewonDevice, false);
                    VpnStatus.setAreConnectButtonsBlocked(false);
                });
            }
            else {
                // Reached when the device is not current, or the status is neither connected nor
                // connecting.
                connectDeviceButton.setText(getContext().getResources().getString(R.string.bt_connect));

                connectDeviceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same guard as the disconnect path: one pending action at a time across
                        // all rows.
                        if(!VpnStatus.getAreConnectButtonsBlocked()) {
                            VpnStatus.setAreConnectButtonsBlocked(true);
                            ((EwonDetailsActivity)activity).connectEwon(ewonDevice, true);
                        }
                        else {
                            createAlreadyDisconnectingAlert();
                        }
                    }
                });

                // A DISCONNECTED status paints red and also calls disconnectService, which happens
                // each time this row is rebuilt while the state lasts.
                if (this.status != null && this.status.equals("DISCONNECTED")) {
                    statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_red));
                    ((EwonDetailsActivity)activity).disconnectService();
                }
                else if (this.status == null || (this.status != null && !this.status.equals("")))
                    statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_bleu));
            }

            // Online devices never show the wake-up controls.
            deviceWakeupButton.setVisibility(View.GONE);
            wakeupImage.setVisibility(View.GONE);

        } else {
            // Wake-up is offered only when the connection status is 2 and the connection type is 2
            // or 4.
            if (connectionStatus == 2 &&
                    (ewonDevice.getInfo().getConnectionType() == 2 ||
                     ewonDevice.getInfo().getConnectionType() == 4)) {
                deviceWakeupButton.setVisibility(View.VISIBLE);
                wakeupImage.setVisibility(View.VISIBLE);

                deviceWakeupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EwonDetailsActivity)activity).wakeUpDevice(ewonDevice);
                    }
                });

            } else {
                deviceWakeupButton.setVisibility(View.GONE);
                wakeupImage.setVisibility(View.GONE);
            }

            connectDeviceButton.setVisibility(View.GONE);
            buttonImage.setVisibility(View.GONE);

            deviceNameTV.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gradient_gray));
        }

        return convertView;
    }

    /**
     * Shown when a connect or disconnect tap arrives while the blocked flag is set.
     */
    private void createAlreadyDisconnectingAlert() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(R.string.title_warning);
        // The message depends on VpnStatus's current status: "still connecting" when it reads
        // CONNECTED, otherwise "still disconnecting".
        if(VpnStatus.getCurrentStatus() != null && VpnStatus.getCurrentStatus().equals("CONNECTED")) {
            alertBuilder.setMessage(R.string.still_connecting_alert_message);
        }
        else {
            alertBuilder.setMessage(R.string.still_disconnecting_alert_message);
        }

        alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

    // ------------------------------------------------------------------------------------------
    // -------------------------------------- For LAN cell --------------------------------------
    // ------------------------------------------------------------------------------------------

    private View createLanDeviceView(ViewGroup parent, LanDeviceInfo device) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.cell_device_lan, parent, false);

        TextView deviceNameTV = convertView.findViewById(R.id.cell_device_lan_name);
        TextView deviceIpTV = convertView.findViewById(R.id.cell_device_lan_ip);
        TextView deviceDescTV = convertView.findViewById(R.id.cell_device_lan_desc);

        // Style and Layout
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_device_lan_name);
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_device_lan_ip);
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_device_lan_desc);

        deviceNameTV.setText(device.getName());
        deviceIpTV.setText(device.getIp());
        deviceDescTV.setText(device.getDescription());

        ImageView connect_image = convertView.findViewById(R.id.cell_device_lan_connect_image);
        // The connect icon is tinted with the connected colour only when this device is current
        // and the status is exactly CONNECTED. Otherwise it is grey.
        if (isCurrentEwon && this.status != null && this.status.equals("CONNECTED")) {
            connect_image.setColorFilter(ContextCompat.getColor(activity, R.color.connectedColor));
        } else {
            connect_image.setColorFilter(ContextCompat.getColor(activity, R.color.grey));
        }

        Button btDeviceDetails = convertView.findViewById(R.id.cell_device_lan_item_button);

        btDeviceDetails.setOnTouchListener(new CellTouchListener(convertView.findViewById(R.id.cell_device_lan_selected_layout)));
        btDeviceDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address passed on is the LAN IP with the device's web home page path
                // appended directly, with no separator added.
                String ipAndPath = device.getIp() + device.getM2webHomePage();
                ((EwonDetailsActivity)activity).createDeviceBox(device.getName(), device.getDescription(), false, ipAndPath);
            }
        });

        return convertView;
    }

    // ------------------------------------------------------------------------------------------
    // -------------------------------- For Custom Field cell -----------------------------------
    // ------------------------------------------------------------------------------------------

    private View createCustomFieldsView(ViewGroup parent, EwonCustomField customField) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.cell_custom_fields, parent, false);

        TextView fieldNameTV = convertView.findViewById(R.id.cell_custom_fields_name);
        TextView fieldDescTV = convertView.findViewById(R.id.cell_custom_fields_description);

        // Layout and Style
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_custom_fields_name);
        ActivityUtils.fontRegular(activity, convertView, R.id.cell_custom_fields_description);

        fieldNameTV.setText(customField.getTitle());

        // An empty value shows " - " so the cell never looks blank.
        if(customField.getValue().length() < 1){
            fieldDescTV.setText(" - ");
        }
        else{
            fieldDescTV.setText(customField.getValue());
        }

        Button btDeviceDetails = convertView.findViewById(R.id.cell_custom_fields_button);
        btDeviceDetails.setOnTouchListener(new CellTouchListener(convertView.findViewById(R.id.cell_custom_fields_selected_layout)));
        btDeviceDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EwonDetailsActivity)activity).createCustomFieldBox(customField);
            }
        });

        return convertView;
    }

    // ------------------------------------------------------------------------------------------
    // ---------------------------------- Alert Stuff ---------------------------------------------
    // ------------------------------------------------------------------------------------------

    private void displayAlarm(View convertView, String alarm, int index){

        // A null alarm leaves the slot's colour and icon as the layout defines them.
        if(alarm == null)
            return;

        // High and low alarms use the alert colour and warning icon. Very high, very low and level
        // alarms use the stronger colour and icon, and any other name resets the colour and hides
        // the icon.
        if(AlarmEnum.alarmHigh.equalsName(alarm) || AlarmEnum.alarmLow.equalsName(alarm)){
            TextView kpiValue = convertView.findViewById(getValueViewById(index));
            // Resources.getColor without a theme is deprecated. ContextCompat.getColor is the form
            // used elsewhere in this class.
            kpiValue.setTextColor(activity.getResources().getColor(R.color.kpiAlert));
            ((ImageView)convertView.findViewById(getAlertImgViewById(index))).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.kpi_warning));
            convertView.findViewById(getAlertImgViewById(index)).setVisibility(View.VISIBLE);
        }
        else if(AlarmEnum.alarmVeryHigh.equalsName(alarm) || AlarmEnum.alarmVeryLow.equalsName(alarm) || AlarmEnum.alarmLevel.equalsName(alarm)){
            TextView kpiValue = convertView.findViewById(getValueViewById(index));
            kpiValue.setTextColor(activity.getResources().getColor(R.color.kpiHigh));
            ((ImageView)convertView.findViewById(getAlertImgViewById(index))).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.kpi_high));
            convertView.findViewById(getAlertImgViewById(index)).setVisibility(View.VISIBLE);
        }
        else {
            TextView kpiValue = convertView.findViewById(getValueViewById(index));
            kpiValue.setTextColor(activity.getResources().getColor(R.color.kpiValue));
            convertView.findViewById(getAlertImgViewById(index)).setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------------------------------
    // ------------------------------------- Tricks with KPIs ---------------------------------
    // ------------------------------------------------------------------------------------------

    private void hideKpisNotFound(int size, View convertView) {

        if (size < 6)
            convertView.findViewById(R.id.kpi_layout_6).setVisibility(View.GONE);
        if (size < 5)
            convertView.findViewById(R.id.kpi_layout_5).setVisibility(View.GONE);
        if (size < 4)
            convertView.findViewById(R.id.kpi_layout_4).setVisibility(View.GONE);
        if (size < 3)
            convertView.findViewById(R.id.kpi_layout_3).setVisibility(View.GONE);
        if (size < 2)
            convertView.findViewById(R.id.kpi_layout_2).setVisibility(View.GONE);
        if (size < 1)
            convertView.findViewById(R.id.kpi_layout_1).setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------------------------------
    // ------------------------------------- Get / set for connection status --------------------
    // ------------------------------------------------------------------------------------------

    public void setStatus(String stat) {
        this.status = stat;
        this.notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. The new value shows only on the next rebuild, such as the one
     * setStatus triggers.
     */
    public void setCurrentEwon(Boolean isCurrentEwon) {
        this.isCurrentEwon = isCurrentEwon;
    }

    // ------------------------------------------------------------------------------------------
    // -------------------------------------- Getter to IDs -------------------------------------
    // ------------------------------------------------------------------------------------------

    private int getAlertImgViewById(int index){
        switch(index){
            case 0 :
                return R.id.kpi_warning_1;
            case 1 :
                return R.id.kpi_warning_2;
            case 2 :
                return R.id.kpi_warning_3;
            case 3 :
                return R.id.kpi_warning_4;
            case 4 :
                return R.id.kpi_warning_5;
            case 5 :
                return R.id.kpi_warning_6;
        }

        // Unreachable from createKpisView, whose loop stops at index 5.
        return R.id.kpi_warning_1;
    }

    /**
     * Returns the whole slot container, used as the tooltip target and the unit that
     * hideKpisNotFound hides.
     */
    private int getLayoutViewById(int index){
        switch(index){
            case 0 :
                return R.id.kpi_layout_1;
            case 1 :
                return R.id.kpi_layout_2;
            case 2 :
                return R.id.kpi_layout_3;
            case 3 :
                return R.id.kpi_layout_4;
            case 4 :
                return R.id.kpi_layout_5;
            case 5 :
                return R.id.kpi_layout_6;
        }

        return R.id.kpi_layout_1;
    }

    /**
     * The value view is looked up both when filling text and when displayAlarm recolours it, so
     * both calls must use the same index.
     */
    private int getValueViewById(int index){
        switch(index){
            case 0 :
                return R.id.kpi_value_1;
            case 1 :
                return R.id.kpi_value_2;
            case 2 :
                return R.id.kpi_value_3;
            case 3 :
                return R.id.kpi_value_4;
            case 4 :
                return R.id.kpi_value_5;
            case 5 :
                return R.id.kpi_value_6;
        }

        return R.id.kpi_value_1;
    }

    /**
     * Index 0 maps to the name view of slot 1, and so on up to index 5 and slot 6.
     */
    private int getNameViewById(int index){
        switch(index){
            case 0 :
                return R.id.kpi_name_1;
            case 1 :
                return R.id.kpi_name_2;
            case 2 :
                return R.id.kpi_name_3;
            case 3 :
                return R.id.kpi_name_4;
            case 4 :
                return R.id.kpi_name_5;
            case 5 :
                return R.id.kpi_name_6;
        }

        return R.id.kpi_name_1;
    }

    /**
     * The unit view shows the KPI description.
     */
    private int getUnitViewById(int index){
        switch(index){
            case 0 :
                return R.id.kpi_unit_1;
            case 1 :
                return R.id.kpi_unit_2;
            case 2 :
                return R.id.kpi_unit_3;
            case 3 :
                return R.id.kpi_unit_4;
            case 4 :
                return R.id.kpi_unit_5;
            case 5 :
                return R.id.kpi_unit_6;
        }

        return R.id.kpi_unit_1;
    }
}
