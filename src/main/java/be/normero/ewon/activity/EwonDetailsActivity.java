/*
 * Shows one ewon device as a pull-to-refresh list and drives the VPN connection to it. On create
 * it merges cached KPIs, requests the LAN devices and builds the rows into a fresh adapter: device
 * first, then KPIs if any, then LAN devices, then custom fields. It also starts a 15-second poll
 * that refreshes the banner and the device's connection status, while socket KPI pushes and VPN
 * status callbacks update the same rows. Connecting first resolves conflicts (another VPN device,
 * or the user already connected elsewhere), then fetches an OpenVPN profile, asks for Android VPN
 * consent and starts OpenVpnService. The fields state, ewonNeedToConnect and alertUserDisplayed
 * carry this flow across dialogs and callbacks.
 */
package be.normero.ewon.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import be.normero.ewon.adapter.EwonDetailsAdapter;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonCustomField;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.socket.SocketManager;
import be.normero.ewon.business.tasks.FetchEwonDetailsTask;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.OpenVpnService;
import be.normero.ewon.ovpn.VpnProfile;
import be.normero.ewon.ovpn.VpnStatus;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;

import java.util.ArrayList;

import se.hms.ewon.talk2m.eCatcher.R;

/***
 *
 * EwonDetailActivity is an activity who display informations about an ewon.
 * These informations are get by the talk2M API and merged in a ListView.
 *
 **/
public class EwonDetailsActivity extends BaseActivity implements VpnStatus.VpnStatusEwonListener {

    /**
     * Replaced together with listEwonDetails on every createArrayDetail call, so a reference kept
     * across that call points at an adapter that is no longer shown.
     */
    private EwonDetailsAdapter adapter;
    /**
     * Null until the LAN device request succeeds; while it is null, createArrayDetail builds no
     * LAN_DEVICE rows.
     */
    private LanDeviceInfoList listLanDevice;
    private ArrayList<EwonDetail> listEwonDetails;
    private EwonDevice ewon;
    private ListView list;
    /**
     * True once a KPIS row exists or will be built by createArrayDetail; addRowKpis reads it to
     * choose between updating that row and inserting a new one.
     */
    private boolean hasKPIS = false;
    private SwipeRefreshLayout refreshLayout;
    private Handler hdl;
    /**
     * Polling period in milliseconds: 3000 * 5 = 15000, so reloadRunnable runs once every 15
     * seconds.
     */
    private int delay = 3000 * 5;
    /**
     * Last VPN status this screen applied to the adapter. It is set to "CONNECTING" on connect, to
     * each valid status in statusChanged, and to "" on rollback.
     */
    private String state;
    private SocketManager.SocketManagerHandler socketManagerHandler;

    /**
     * Set when the user agreed to drop a connection made elsewhere. On the next DISCONNECTED
     * status, statusChanged reconnects this ewon and clears the flag.
     */
    private Boolean ewonNeedToConnect;

    /* OVPN */
    private static final int START_VPN_PROFILE = 70;
    /**
     * Request code for the system VPN consent screen. START_VPN_PROFILE is passed straight to
     * onActivityResult when consent was already granted.
     */
    private static final int VPN_AUTHORIZATION = 80;
    /**
     * Filled by the OpenVPN config request in connectEwon and read by runVpnConnection, so
     * runVpnConnection must not run before that request succeeds.
     */
    private VpnProfile profile;

    /**
     * Keeps connectEwon from raising the already-connected alert a second time while the first one
     * is still unanswered.
     */
    private Boolean alertUserDisplayed;


    // ============================================================== //
    // ===================================================== Lifecycle //
    // ============================================================== //


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewon_details);

        list = findViewById(R.id.ewon_details_list);
        refreshLayout = findViewById(R.id.ewon_details_refresh_layout);
        // The caller must pass the device as a Serializable extra under "ewon_device", since ewon
        // is dereferenced without checks below.
        ewon = (EwonDevice) getIntent().getSerializableExtra("ewon_device");
        ewonNeedToConnect = false;
        alertUserDisplayed = false;

        /** INIT KPIS **/

        ArrayList<EwonData> ewons = SocketManager.sharedInstance.getArrEwons();

        // Copies the KPIs of the matching entry in the socket manager's cached list onto this
        // device. With no cache or no matching id, the device keeps the KPIs it arrived with.
        if (ewons != null) {
            for (int i = 0; i < ewons.size(); i++) {
                if (ewons.get(i).getId() == ewon.getInfo().getId()) {
                    ewon.setEwonKpis(ewons.get(i).getArrKpis());
                }
            }
        }

        // Decided before the first createArrayDetail call so that the initial list includes a KPIS
        // row whenever KPIs are present.
        hasKPIS = (ewon.getEwonKpis() != null && ewon.getEwonKpis().size() > 0);

        /** END INIT KPIS **/

        // We register current activity to vpn status
        VpnStatus.addVpnStatusEwonListener(this);
        // Its success handler rebuilds the list. If that has not happened by the next line,
        // listLanDevice is still null and the first list has no LAN rows.
        getDeviceListFromServer();
        createArrayDetail(); // We reload the array to add ewon box.
        // Paints the banner from the last known VPN state and makes it clickable.
        configBanner();

        // The launching screen can flag that the user is already connected, so the special banner
        // shows before the first poll answers.
        if (getIntent().getBooleanExtra("is_user_already_connected", false)) {
            displayUserConnectedBanner();
        }

        hdl = new Handler();
        // A zero delay runs the first poll at once. reloadRunnable then reschedules itself every
        // delay ms until onDestroy removes it.
        hdl.postDelayed(reloadRunnable, 0);


        /*******************************************************
         * REFRESH LIST
         *******************************************************/

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs a single poll without rescheduling. The spinner is stopped by the callbacks
                // of the user-connection request in reloadBanner.
                hdl.post(refreshDataRunnable);
            }
        });

        /** LOG **/
        findViewById(R.id.ewon_details_log_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logsClicked();
            }
        });
        
        // Registered after the list is built, so KPI pushes that call addRowKpis find
        // listEwonDetails and adapter already set.
        registerToSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops VPN callbacks to this screen and ends the polling loop.
        VpnStatus.removeVpnStatusEwonListener(this);
        hdl.removeCallbacks(reloadRunnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /* Re-register this activity as VpnStatus listener after a configuration change. */
        VpnStatus.removeVpnStatusEwonListener(this);
        // Removing before adding keeps the activity from being registered as a listener twice.
        VpnStatus.addVpnStatusEwonListener(this);
    }

    /**
     * Handle results from OVPN activity
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // START_VPN_PROFILE comes from launchVPN when consent already exists; VPN_AUTHORIZATION
        // comes back from the system consent screen.
        if (request == START_VPN_PROFILE) {
            if (result == RESULT_OK) {
                runVpnConnection();
            } else if (result == RESULT_CANCELED) {
                // Declining here is published as a not-connected state, so other VpnStatus
                // listeners see it too.
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            }
        } else if (request == VPN_AUTHORIZATION) {
            if (result == RESULT_OK) {
                runVpnConnection();
            } else {
                // Consent was refused. This clears the CONNECTING state that connectEwon set in
                // the field, the adapter, the banner and VpnStatus, then asks the service to
                // disconnect.
                state = "";
                adapter.setStatus("");
                adapter.setCurrentEwon(true);
                adapter.notifyDataSetChanged();
                displayBanner("", false);
                VpnStatus.setLastState("");
                disconnectService();
            }
        }
    }


    // ============================================================= //
    // ============================================================= //
    // ============================================================= //


    private void registerToSocket() {
        // Only KPI pushes are acted on; ewon and alarm pushes are ignored and socket errors are
        // only logged.
        socketManagerHandler = new SocketManager.SocketManagerHandler() {
            @Override
            public void onSuccessEwon(ArrayList<EwonData> _arEwons) {

            }

            @Override
            public void onSuccessAlarm() {

            }

            @Override
            public void onSuccessKpis(ArrayList<EwonData> _arEwons, int _ewonID) {
                // Pushes for other ewons are dropped. For this ewon, the KPIs of the matching
                // entry replace the device's, and the row update is posted to the UI thread
                // because addRowKpis touches the adapter.
                if (_ewonID != ewon.getInfo().getId()) {
                    return;
                }

                for (int i = 0; i < _arEwons.size(); i++) {
                    if (_arEwons.get(i).getId() == ewon.getInfo().getId()) {
                        ewon.setEwonKpis(_arEwons.get(i).getArrKpis());
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addRowKpis();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Log.i("UNDERSIDE", "Socket error " + e);
            }
        };

        SocketManager.sharedInstance.setHandler(socketManagerHandler);
    }


    // ============================================================= //
    // ============================================================= //
    // ============================================================= //


    private void addRowKpis() {
        // If a KPIS row already exists, its KPI list is swapped in place and no row is added.
        if (hasKPIS) {
            for (int i = 0; i < listEwonDetails.size(); i++) {
                if (listEwonDetails.get(i).getType().equals("KPIS")) {
                    listEwonDetails.get(i).setArrKpis(ewon.getEwonKpis());
                }
            }
        } else {
            // Index 1 puts the new row right after the DEVICE row, matching createArrayDetail's
            // order. For example, [DEVICE, LAN_DEVICE, CUSTOM_FIELDS] becomes [DEVICE, KPIS,
            // LAN_DEVICE, CUSTOM_FIELDS].
            EwonDetail detail = new EwonDetail();
            detail.setType("KPIS");
            detail.setArrKpis(ewon.getEwonKpis());
            listEwonDetails.add(1, detail);
        }

        adapter.notifyDataSetChanged();
        // Set after the insert so the next push updates this row instead of adding another.
        hasKPIS = true;
    }


    // ============================================================== //
    // ========================================= Requests & Handlers //
    // ============================================================== //

    /**
     * Make API request to get Devices of an ewon.
     */
    private void getDeviceListFromServer() {
        // Errors are ignored, so a failed request just leaves the list without LAN rows.
        EwonDataManager.sharedInstance.getLanDevicesForEwon(ewon, new FetchEwonDetailsTask.FetchEwonLanDetailsHandler() {
            @Override
            public void onSuccess(LanDeviceInfoList _listLanDevice) {
                listLanDevice = _listLanDevice;
                createArrayDetail();
            }

            @Override
            public void onError(Exception _exception) {}
        });
    }

    // ================================================================================================ //
    // ==================================================================================== List & Boxes //
    // ================================================================================================ //

    /**
     * Create array of the items to display by the ListView.
     */
    private void createArrayDetail() {
        // Row order is fixed: one DEVICE row, an optional KPIS row, one LAN_DEVICE row per LAN
        // device, then one CUSTOM_FIELDS row per custom field.
        listEwonDetails = new ArrayList<>();

        EwonDetail eDetail = new EwonDetail();
        eDetail.setType("DEVICE");
        eDetail.setEwonDevice(ewon);
        listEwonDetails.add(eDetail);

        if (hasKPIS) {
            eDetail = new EwonDetail();
            eDetail.setType("KPIS");
            eDetail.setArrKpis(ewon.getEwonKpis());
            listEwonDetails.add(eDetail);
        }

        if (listLanDevice != null) {
            for (int i = 0; i < listLanDevice.size(); i++) {
                eDetail = new EwonDetail();
                eDetail.setType("LAN_DEVICE");
                eDetail.setLanDevice(listLanDevice.get(i));
                listEwonDetails.add(eDetail);
            }
        }

        if (ewon.getCustomFields() != null) {
            for (int i = 0; i < ewon.getCustomFields().size(); i++) {
                eDetail = new EwonDetail();
                eDetail.setType("CUSTOM_FIELDS");
                eDetail.setCustomField(ewon.getCustomFields().get(i));
                listEwonDetails.add(eDetail);
            }
        }

        // A new adapter is made on every call, so flags set on the old one are lost. The
        // current-ewon flag and status are applied again only when this ewon is the VPN device and
        // is connected or connecting.
        adapter = new EwonDetailsAdapter(this, listEwonDetails);
        if (isCurrentEwonConnected()) {
            adapter.setCurrentEwon(true);
            state = VpnStatus.getLastState();
            adapter.setStatus(state);
        }

        list.setAdapter(adapter);
    }


    // ============================================================== //
    // ============================================= Device Boxe    //
    // ============================================================== //


    public void createDeviceBox(String name, String description, Boolean isEwon, String ip) {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_device, null);

        TextView txtName = alertLayout.findViewById(R.id.alert_device_title);
        TextView txtDesc = alertLayout.findViewById(R.id.alert_device_desc);
        txtName.setText(name);
        // An empty description is shown as "-".
        txtDesc.setText(description.equals("") ? "-" : description);

        /** COPY DEVICE IP **/

        Button btnCopy = alertLayout.findViewById(R.id.alert_device_copy_bt);
        // isEwon picks the copy label: one string for the ewon's own address, another for a LAN
        // device.
        String ewonSpecificTitle = getResources().getString(isEwon ? R.string.copy_ip_ewon_clipboard : R.string.copy_ip_clipboard);
        btnCopy.setText(ewonSpecificTitle);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the IP with the device name as clip label and shows a toast.
                copyToClipboard(name, ip, true);
                alert.cancel();
            }
        });
        /** CONNECT TO DEVICE **/

        Button btnConnect = alertLayout.findViewById(R.id.alert_device_connect_bt);
        // This ewon is the connected or connecting VPN device, so the dialog offers disconnect and
        // opening the device address instead of connect.
        if (isCurrentEwonConnected()) {
            btnConnect.setText(getString(R.string.alert_disconnect) + " " + ewon.getInfo().getName());
            btnConnect.setOnClickListener(v -> {
                // The second argument picks the confirmation wording: true (last state CONNECTED)
                // asks to disconnect, false (for example still connecting) asks to cancel the
                // connection.
                disconnectEwon(ewon, state != null && VpnStatus.getLastState().equals("CONNECTED"));
                alert.cancel();
            });
            View openDeviceUrl = alertLayout.findViewById(R.id.alert_device_open_url_bt);
            openDeviceUrl.setOnClickListener(v -> {
                // Opens the address over plain http in whatever app handles ACTION_VIEW for that
                // URL.
                String url = "http://" + ip;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                alert.cancel();
            });
        } else {

            /** ARE DEVICE CONNECTABLE **/
            
            if (ewon.getStatus().getConnectionStatus() == 3) { // Connectable
                btnConnect.setText(getString(R.string.alert_connect) + " " + ewon.getInfo().getName());
                btnConnect.setOnClickListener(v -> {
                    // Passing true shows the CONNECTING banner and row status at once, before the
                    // config request answers.
                    connectEwon(ewon, true);
                    alert.cancel();
                });
                btnConnect.setVisibility(View.VISIBLE);
            } else {
                // For any other connection status, the connect and copy buttons and their bar are
                // hidden, leaving only the name and description.
                alertLayout.findViewById(R.id.alert_device_second_bar_layout).setVisibility(View.GONE);
                btnConnect.setVisibility(View.GONE);
                alertLayout.findViewById(R.id.alert_device_copy_bt).setVisibility(View.GONE);
            }
            // With no VPN to this ewon, the open-URL button and its bar are hidden in both cases.
            alertLayout.findViewById(R.id.alert_device_third_bar_layout).setVisibility(View.GONE);
            alertLayout.findViewById(R.id.alert_device_open_url_bt).setVisibility(View.GONE);
        }

        alert.setView(alertLayout);
        alert.show();
    }


    /**
     * Create alert for a custom field. Diplay title and value with button for copy value to clipboard
     */
    public void createCustomFieldBox(EwonCustomField _customField) {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_custom_field, null);

        TextView title = alertLayout.findViewById(R.id.alert_custom_field_title);
        TextView desc = alertLayout.findViewById(R.id.alert_custom_field_desc);
        title.setText(_customField.getTitle());
        // An empty value is shown as "-", but the copy button still copies the raw value.
        desc.setText(_customField.getValue().equals("") ? "-" : _customField.getValue());

        alertLayout.findViewById(R.id.alert_custom_copy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the value with the field title as clip label, without a toast.
                copyToClipboard(_customField.getTitle(), _customField.getValue(), false);
                alert.cancel();
            }
        });

        alert.setView(alertLayout);
        alert.show();
    }

    /**
     * The label names the clip for the system clipboard. The toast is shown only when showToast is
     * true.
     */
    private void copyToClipboard(String label, String value, Boolean showToast) {
        ClipData clip = ClipData.newPlainText(label, value);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        if (showToast) {
            String text = getString(R.string.clipboard_switch);
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // ============================================================== //
    // ===================================================== Behavior  //
    // ============================================================== //

    public void connectEwon(EwonDevice ewon, Boolean showConnecting) {

        // Ewon is ready, CONNECTED or DISCONNECTED
        // Next vpn flow :
        // DEVICE SELECTED -> server config -> user vpn permission -> connect
        // DEVICE SELECTED -> server config -> connect

        // Is connected ?
        EwonDevice existingEwon = VpnStatus.getConnectedEwonDevice();
        // Only one VPN device at a time: if one exists, the user is asked to disconnect it, with
        // the wording chosen by whether it is still connecting.
        if (existingEwon != null) {
            if (EwonDetail.stateIsConnecting(VpnStatus.getLastState())) {
                wantToDisconnectDevice(R.string.currently_connecting, existingEwon);
            } else {
                wantToDisconnectDevice(R.string.currently_connected, existingEwon);
            }
        }

        else if (!ewonNeedToConnect && !alertUserDisplayed && !ActivityUtils.amIConnected() && EwonDataManager.sharedInstance.userIsCurrentlyConnected()) { // check if user used an application already connected
            // The user is connected to the platform from elsewhere. Both flags go up so the alert
            // is shown once; ewonNeedToConnect lets statusChanged resume this connection after the
            // other one closes.
            ewonNeedToConnect = true;
            alertUserDisplayed = true;
            alertUserAlreadyConnected();
        }

        else {

            // Display banner animation & refresh
            if (showConnecting) {
                // Optimistic UI: the row, banner and shared VpnStatus show CONNECTING before the
                // config request answers, and didFail rolls it back.
                state = "CONNECTING";
                adapter.setStatus(state);
                adapter.setCurrentEwon(true);
                adapter.notifyDataSetChanged();
                displayBanner(state, true);
                VpnStatus.setLastState(state);
            }

            // Fetches the OpenVPN profile for this device; success hands it to launchVPN through
            // the profile field.
            EwonDataManager.sharedInstance.getOpenVpnConfigForEwonDevice(ewon, new EwonDataManager.FetchOpenVpnConfigHandler() {
                @Override
                public void didSuccess(VpnProfile _profile) {
                    profile = _profile;
                    launchVPN();
                }

                @Override
                public void didFail(Exception _exception) {
                    // No VPN is started, so the connecting state set above is rolled back.
                    state = "";
                    adapter.setStatus("");
                    displayBanner("", false);
                    VpnStatus.setLastState("");
                    // Also unblocks the connect buttons, which wantToDisconnectDevice and the
                    // already-connected flow may have blocked.
                    VpnStatus.setAreConnectButtonsBlocked(false);
                    ActivityUtils.showError(EwonDetailsActivity.this, _exception.getLocalizedMessage());
                }
            });
        }
    }
    /**
     * VpnService.prepare returns an intent when the user has not yet given this app VPN consent,
     * and null when consent already exists.
     */
    private void launchVPN() {
        Intent intent;
        try {
            //noinspection ConstantConditions
            intent = VpnService.prepare(getApplicationContext());
            if (intent != null) {
                intent.setAction("connect_vpn_service");
                // The consent screen's answer comes back to onActivityResult under
                // VPN_AUTHORIZATION.
                startActivityForResult(intent, VPN_AUTHORIZATION);
            } else onActivityResult(START_VPN_PROFILE, RESULT_OK, null); // VPN permission already granted
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from preparing is shown to the user; no VPN is started and the
            // CONNECTING state is left as it was.
            ActivityUtils.showError(this, "Can not authorize VPN : " + e.getMessage());
        }
    }

    public void runVpnConnection() {
        // The OpenVPN configuration text is generated from the fetched profile. A null result
        // shows an error and starts nothing.
        String config = profile.getConfigFile(getBaseContext(), false);
        String packageName = EwonDetailsActivity.this.getPackageName();

        if (config == null) {
            ActivityUtils.showError(this, "Your config file is null !");
        } else {
            Intent intent = new Intent(getBaseContext(), OpenVpnService.class);

            // The config extra is keyed by this app's package name. The device goes along so the
            // service knows which ewon it connects.
            intent.putExtra(packageName + ".OVPNCONFIG", config);
            intent.putExtra("ewon_device", this.ewon);
            intent.setAction("connect_vpn_service");
            startService(intent);
            // Marks this screen's result as OK for whichever screen started it.
            setResult(RESULT_OK);
        }
    }


    public void disconnectEwon(EwonDevice ewon, Boolean isConnected) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // isConnected picks between a disconnect confirmation and a cancel-connection question.
        builder.setTitle(isConnected ? R.string.title_disconnect_confirmation : R.string.title_cancel);
        builder.setMessage(isConnected ? R.string.disconnect_query : R.string.cancel_connection_query);
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only a yes answer sends the disconnect request; no just closes the dialog.
                disconnectService();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void wantToDisconnectDevice(int res, EwonDevice existingEwon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_warning);

        // Builds, for example, "<currently connected text> NAME. <ending text>" from the two
        // string resources and the other device's name.
        String message = getResources().getString(res) + " " + existingEwon.getInfo().getName() + ". ";
        message += getResources().getString(R.string.currently_connecting_part_end);

        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The connect buttons are blocked before the disconnect request. In this file they
                // are unblocked by connectEwon's failure path and by the already-connected flow.
                VpnStatus.setAreConnectButtonsBlocked(true);
                disconnectService();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Sends the disconnect action to OpenVpnService, the same service that runVpnConnection starts
     * with the connect action.
     */
    public void disconnectService() {
        Intent intent = new Intent(getBaseContext(), OpenVpnService.class);
        intent.setAction("disconnect_vpn_service");
        startService(intent);
    }

    // ============================================================== //
    // ======================================= Status Bar [Banner]    //
    // ============================================================== //

    private void configBanner() {
        // Passing false makes the banner refer to VpnStatus' device to disconnect rather than to
        // this screen's ewon.
        displayBanner(VpnStatus.getLastState(), false);
        TextView statusTxt = findViewById(R.id.ewon_details_status_text);
        statusTxt.setTypeface(ResourcesCompat.getFont(this, R.font.century_gothic_std_regular));
        findViewById(R.id.ewon_details_status_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local ewon is the VPN-connected device and shadows the field. The two are
                // compared by id after null checks.
                EwonDevice ewon = VpnStatus.getConnectedEwonDevice();

                if (ewon != null && ewon.getInfo() != null && EwonDetailsActivity.this.ewon.getInfo() != null) {
                    // Same id opens the device dialog with the ewon's VPN IP. A different id opens
                    // a new details screen for the connected device on top of this one.
                    if (ewon.getInfo().getId() != null && ewon.getInfo().getId().equals(EwonDetailsActivity.this.ewon.getInfo().getId())) {
                        String ip = ewon.getStatus().getVpnIp();
                        createDeviceBox(ewon.getInfo().getName(), ewon.getInfo().getDescription(), true, ip);
                    } else {
                        // If this happen it means that user already connected to a device but it's not this one
                        Intent intent = new Intent(EwonDetailsActivity.this, EwonDetailsActivity.class);
                        intent.putExtra("ewon_device", ewon);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void displayBanner(String state, Boolean isCurrentDevice) {
        // isCurrentDevice picks which device the banner describes: this screen's ewon, or the one
        // VpnStatus marks for disconnection.
        ActivityUtils.manageBanner(this, isCurrentDevice ? ewon : VpnStatus.getEwonDeviceToDisconnect(), state,
                R.id.ewon_details_status_bar, R.id.ewon_details_status_text);
    }

    // ===================================================== ALREADY USER BANNER //

    private void displayUserConnectedBanner() {
        // Replaces the click listener set by configBanner, so tapping the banner now raises the
        // already-connected alert.
        ActivityUtils.bannerAlreadyConnected(this, R.id.ewon_details_status_bar, R.id.ewon_details_status_text);
        findViewById(R.id.ewon_details_status_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertUserAlreadyConnected();
            }
        });
    }

    /**
     * No unblocks the connect buttons and clears both flags so a later connect can ask again. Yes
     * closes the other connection on the platform.
     */
    private void alertUserAlreadyConnected() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.user_already_connected_title);
        builder.setMessage(getResources().getString(R.string.user_already_connected_content));
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                VpnStatus.setAreConnectButtonsBlocked(false);
                ewonNeedToConnect = false;
                alertUserDisplayed = false;
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                disconnectOtherDevice();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void disconnectOtherDevice() {
        EwonDataManager.sharedInstance.closeUserConnection(new EwonDataManager.EwonDataManagerUserHandler() {
            @Override
            public void didSuccess(UserConnectionInfo _data) {
                VpnStatus.setAreConnectButtonsBlocked(false);
                // On success the normal banner is restored. ewonNeedToConnect stays as it was, so
                // a pending connect can resume when DISCONNECTED arrives.
                configBanner();
                alertUserDisplayed = false;
            }

            @Override
            public void didFail(Exception _exception) {
                // On failure both flags are cleared, dropping the pending connect.
                VpnStatus.setAreConnectButtonsBlocked(false);
                ewonNeedToConnect = false;
                alertUserDisplayed = false;
            }
        });
    }

    // ============================================================== //
    // ============================================== Wake up Ewon    //
    // ============================================================== //

    public void wakeUpDevice(EwonDevice ewon) {
        // Sends the wake-up request by device id and reports success or the error message in a
        // dialog.
        EwonDataManager.sharedInstance.wakeUpDevice(ewon.getInfo().getId(), new EwonDataManager.EwonDataManagerUserHandler() {
            @Override
            public void didSuccess(UserConnectionInfo _data) {
                String title = getString(R.string.wakeup);
                String message = getString(R.string.wakeup_success);
                ActivityUtils.showAlertDialog(EwonDetailsActivity.this, title, message);
            }

            @Override
            public void didFail(Exception _exception) {
                ActivityUtils.showError(EwonDetailsActivity.this, _exception.getLocalizedMessage());
            }
        });
    }


    // ============================================================== //
    // ======================================================== STATUS //
    // ============================================================== //

    /**
     * Simple runnable called every delay for display the last status.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes both the banner and the device status, then schedules the next
            // tick.
            reloadBanner();
            reloadDeviceStatus();
            hdl.postDelayed(this, delay);
        }
    };

    /**
     * Same work as reloadRunnable but runs once, for the pull-to-refresh gesture.
     */
    private Runnable refreshDataRunnable = new Runnable() {
        @Override
        public void run() {
            reloadBanner();
            reloadDeviceStatus();
        }
    };

    /**
     * Check if a user is currently connected on the platform.
     * If yes, we configure the banner on top of the screen with a sepcial message.
     */
    private void reloadBanner() {
        // -1 is sent when no current user or user id is known.
        int userId = -1;
        if (EwonDataManager.sharedInstance.getCurrentUserInfo() != null &&
                EwonDataManager.sharedInstance.getCurrentUserInfo().getId() != null) {
            userId = EwonDataManager.sharedInstance.getCurrentUserInfo().getId();
        }
        EwonDataManager.sharedInstance.getUserConnection(userId, new EwonDataManager.EwonDataManagerUserHandler() {
            @Override
            public void didSuccess(UserConnectionInfo _data) {
                // Switches the banner each poll between the already-connected message and the
                // normal VPN banner.
                if (EwonDataManager.sharedInstance.userIsCurrentlyConnected()) {
                    displayUserConnectedBanner();
                } else {
                    configBanner();
                }
                // Stops the pull-to-refresh spinner on success and on failure alike.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void didFail(Exception _exception) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reload ewon status (connection status) which is displayed on the main connection button.
     */
    private void reloadDeviceStatus() {
        EwonDataManager.sharedInstance.deviceConnectionStatus(ewon.getInfo().getId(), new EwonDataManager.EwonDataManagerDeviceConnectionHandler() {
            @Override
            public void didSuccess(DeviceConnectionInfo _data) {
                // Rebuilds only when data came back and the last VPN state fails stateIsValid, the
                // same check statusChanged uses before showing a status.
                if (_data != null && !EwonDetail.stateIsValid(VpnStatus.getLastState())) { // refresh if there is connection status
                    ewon.setStatus(_data);
                    // createArrayDetail installs a new adapter, and the notify then runs on that
                    // new adapter.
                    createArrayDetail();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void didFail(Exception _exception) {}
        });
    }


    // ============================================================== //
    // =============================================== Vpn Listener   //
    // ============================================================== //

    @Override
    public void deviceChanged(EwonDevice device) {
    }

    @Override
    public void statusChanged(final String status, EwonDevice device) {
        // Other activity can update VpnStatus so we need to update to current state.
        VpnStatus.setCurrentStatus(status);

        // A null device counts as this ewon. For example, a CONNECTED report for a device with
        // another id gives false, and VpnStatus' current device is left unchanged.
        final Boolean isCurrentDevice = (device == null || device.getInfo().getId().equals(ewon.getInfo().getId()));

        if (isCurrentDevice || !status.equals("CONNECTED")) {
            VpnStatus.setCurrentEwonDevice(ewon);
        }

        // Post UI updates to the main thread
        Handler handler = new Handler(getApplicationContext().getMainLooper());
        // The callback thread is not assumed to be the UI thread, so all adapter and banner work
        // is posted to the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Updates are skipped before the first adapter exists and for statuses that fail
                // stateIsValid.
                if (adapter != null && EwonDetail.stateIsValid(status)) {
                    displayBanner(status, false);
                    adapter.setCurrentEwon(isCurrentDevice);
                    adapter.setStatus(status);
                    if (status.equals("DISCONNECTED")) {
                        // Clears the row status 2000 ms later. Because state is set to status at
                        // the end of this block first, the check still sees DISCONNECTED unless a
                        // newer status arrived in between.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                /* Clear the status if it is still DISCONNECTED */
                                if (state.equals("DISCONNECTED")) {
                                    adapter.setStatus("");
                                    state = "";
                                }
                            }
                        }, 2000L);

                        // If user want to connect on another Ewon
                        if (ewonNeedToConnect) {
                            // The flag is still true during this call, so connectEwon skips the
                            // already-connected alert and, with no VPN device left, goes straight
                            // to fetching the config.
                            connectEwon(ewon, false);
                            ewonNeedToConnect = false;
                        }
                    }
                    state = status;
                }
            }
        });
    }

    /**
     * Devices are compared by id with equals, so a different object for the same ewon still counts
     * as connected.
     */
    private Boolean isCurrentEwonConnected() {
        // This expects getLastState to be non-null. True means this ewon is the VPN device and is
        // connected or connecting.
        return VpnStatus.getConnectedEwonDevice() != null &&
                VpnStatus.getConnectedEwonDevice().getInfo().getId().equals(ewon.getInfo().getId())
                && (VpnStatus.getLastState().equals("CONNECTED") || EwonDetail.stateIsConnecting(VpnStatus.getLastState()));
    }

    // ============================================================== //
    // =============================================== Logs Activity  //
    // ============================================================== //

    public void logsClicked() {
        // Opens the log screen for this ewon, passing the device under the key "ewon".
        Intent intent = new Intent(this, LogActivity.class);
        intent.putExtra("ewon", ewon);
        startActivity(intent);
    }
}
