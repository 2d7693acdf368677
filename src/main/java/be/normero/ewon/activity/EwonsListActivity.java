/*
 * Shows the user's devices grouped by pool as swipeable pages, with an optional map of their
 * positions, and keeps that view in step with VPN state changes, a push socket and a periodic
 * server reload. onCreate either sends a user with no session to AuthActivity or builds everything
 * in order: search history, socket handler, pager, map, VPN listeners, status banner and the
 * 15-second reload loop. arrPool, arrEwonList and pagerPosition are shared by the pager, map and
 * search code; loadPager rebuilds the first two together, so page i, pool i and device list i
 * refer to the same pool. Socket pushes merge live EwonData into those device lists, and onStop
 * starts a one-hour timer that logs the user out unless the activity resumes first.
 */
package be.normero.ewon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import be.normero.ewon.adapter.ListPagerAdapter;
import be.normero.ewon.adapter.SearchAdapter;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonListByPage;
import be.normero.ewon.business.socket.SocketManager;
import be.normero.ewon.business.tasks.AuthTask;
import be.normero.ewon.fragment.DevicePoolFragment;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.helpers.MapsManager;
import be.normero.ewon.helpers.MenuManager;
import be.normero.ewon.helpers.NotificationManager;
import be.normero.ewon.helpers.ObjectSerializer;
import be.normero.ewon.helpers.SlidingTabLayout;
import be.normero.ewon.helpers.StorageManager;
import be.normero.ewon.ovpn.NotificationData;
import be.normero.ewon.ovpn.OpenVpnService;
import be.normero.ewon.ovpn.VpnStatus;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Registers itself as a VPN state listener, a VPN log listener, the click handler for most buttons
 * and the map-ready callback, so these events all come back to this one activity.
 */
public class EwonsListActivity extends BaseActivity implements VpnStatus.VpnStatusEwonListener , VpnStatus.LogListener, View.OnClickListener, OnMapReadyCallback {

    /**
     * Its page index is pagerPosition, which is also the index into arrPool and arrEwonList.
     */
    private ViewPager vpPager;
    private ListPagerAdapter adapterViewPager;
    private ProgressBar progress;

    private static String TAG = "UNDERSIDE";



    /**
     * Filled lazily by loadPager; while it is null the search and map code use pool id 0 or skip
     * their work. Once it is set, non-search calls to loadPager return early.
     */
    private List<DevicePoolInfo> arrPool;
    private List<EwonDevice> arrDevices;
    private List<DevicePoolFragment> arrFragment;
    /**
     * One entry per pager page, built in the same order as arrPool, holding that pool's devices
     * with locations and any merged socket data.
     */
    private List<EwonListByPage> arrEwonList;

    /**
     * Index of the page on screen; persisted in onStop and restored in initPager, then clamped in
     * loadPager if fewer pools exist now.
     */
    private int pagerPosition;
    /**
     * True until the first onResume, which skips the reload because onCreate has just done the
     * same setup.
     */
    private boolean isCreation = true;

    private Handler hdl;
    /**
     * Milliseconds between runs of connectionRunnable, which reposts itself, so the device list
     * and banner refresh every 15 seconds while it runs.
     */
    private static final int delay = 15000;

    private Handler hdlStop;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour: how long the activity may stay stopped before
     * endSession sends the user back to authentication.
     */
    private static final int sessionTime = 60 * 60 * 1000;

    private SlidingTabLayout slidingTabLayout;

    /**
     * Set by the first socket ewon push; configSocket reconnects on resume only while this is
     * still false.
     */
    private boolean isSocketConnected = false;

    private EwonDevice currentEwon;
    /**
     * Last VPN state string; onBackPressed asks for confirmation unless it is null, empty or
     * DISCONNECTED.
     */
    private String state;

    private RelativeLayout searchLayout;
    private EditText searchField;

    private ListView listSearch;
    private LinearLayout searchTextLayout;
    private TextView searchTextField;
    private SearchAdapter searchAdapter;
    private String searchKeyPreferences;
    private Boolean isDestroy;

    private MenuManager menuManager;

    private boolean isMapMode = false;
    private boolean isSearching = false;
    private boolean isRefreshingList = false;
    /**
     * Page indexes whose map camera has been reset since the last search; a page not in here gets
     * one camera reinit the next time its markers are drawn.
     */
    private ArrayList<Integer> arrSearchReload = new ArrayList<>();

    /**
     * Search history, newest first, persisted under searchKeyPreferences.
     */
    private ArrayList<String> arrSearchStr;
    private ArrayList<EwonData> arrEwonsData;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewon_list);

        // FLAG_SECURE keeps the window content out of screenshots, screen recording and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        isDestroy = false;
        // Created before the session check because onResume and onDestroy use it even when the
        // user is sent to authentication.
        hdlStop = new Handler();
        arrEwonList = new ArrayList<>();
        arrDevices = new ArrayList<>();
        arrSearchStr = new ArrayList<>();

        vpPager = findViewById(R.id.list_view_pager);
        progress = findViewById(R.id.ewon_list_progress);
        slidingTabLayout = findViewById(R.id.sliding_tabs);

        searchLayout = findViewById(R.id.ewon_list_search_layout);
        searchField = findViewById(R.id.ewon_list_search_field);
        listSearch = findViewById(R.id.ewon_list_search_list);

        searchTextLayout = findViewById(R.id.ewon_list_search_top_layout);
        searchTextField = findViewById(R.id.ewon_list_search_top_text);

        // The top text is display when searching is validated
        displaySearchView(true);

        // Redirect to authActivity if needed
        if (EwonDataManager.sharedInstance.getCurrentUserInfo() == null){
            // Everything in the else branch, including hdl and menuManager, stays null on this
            // path, which is why onBackPressed and onDestroy test them for null.
            authUser();
        } else{

            EwonDataManager.sharedInstance.setContext(this);
            StorageManager.sharedInstance.setContext(this);

            isMapMode = StorageManager.sharedInstance.getBoolean(getString(R.string.und_is_map_mode));
            try {
                // The history key combines the stored account and login user, so account A with
                // user B reads and writes "und_search_strings_A_B" and each login has its own
                // history.
                searchKeyPreferences = "und_search_strings_"+ StorageManager.sharedInstance.getStr(getString(R.string.preference_account), "") + "_" +
                        StorageManager.sharedInstance.getStr(getString(R.string.und_login_user), "");
                EwonDataManager.sharedInstance.searchKeyPref = searchKeyPreferences;
                String jsonSearch = StorageManager.sharedInstance.getStr(searchKeyPreferences, "");
                if (jsonSearch != null && jsonSearch.length() > 0)
                    arrSearchStr = (ArrayList) ObjectSerializer.deserialize(jsonSearch);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }

            loadSearchStringsList();
            configSocket();

            // The predicate matches every listener except the shared EwonDataManager, so stale
            // screen listeners are dropped before this activity registers.
            VpnStatus.removeAllVpnStatusEwonListeners(listener -> listener != EwonDataManager.sharedInstance);

            VpnStatus.removeAllLogListeners();
            initPager();
            initMap();

            VpnStatus.addVpnStatusEwonListener(this);
            VpnStatus.addLogListener(this);

            String supportedProtocol =  StorageManager.sharedInstance.getStr(getString(R.string.und_supported_protocol), "BOTH");
            EwonDataManager.sharedInstance.setSupportedProtocols(supportedProtocol);
            // Replaces the activity context set a few lines above with the base context for later
            // data manager use.
            EwonDataManager.sharedInstance.setContext(getBaseContext());

            isCreation = true;
            configBanner();
            displayNews(EwonDataManager.sharedInstance.getListNotificationData(this));

            hdl = new Handler();
            // Zero delay runs the first device and banner reload at once; the runnable then keeps
            // rescheduling itself.
            hdl.postDelayed(connectionRunnable, 0);

            menuManager = new MenuManager(this);

            //clicks
            findViewById(R.id.ewon_list_tuto_button).setOnClickListener(this);
            findViewById(R.id.ewon_list_maps_bt).setOnClickListener(this);

            findViewById(R.id.ewon_list_display_search_button).setOnClickListener(this);
            findViewById(R.id.ewon_list_search_back).setOnClickListener(this);
            findViewById(R.id.ewon_list_search_button).setOnClickListener(this);
            findViewById(R.id.ewon_list_search_cancel).setOnClickListener(this);
            findViewById(R.id.ewon_list_search_top_layout).setOnClickListener(this);

            // Both the hardware Enter key and the keyboard Done action submit the search;
            // returning false lets the system finish its default handling.
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                    filterListBySearch();
                return false;
            });
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise leaving needs confirmation while a device is
        // selected and its VPN state is neither null, empty nor DISCONNECTED.
        if (menuManager != null && menuManager.isDrawerDisplayed())
            menuManager.closeDrawer();
        else if (currentEwon == null || state == null || state.equals("DISCONNECTED") || state.equals(""))
            super.onBackPressed();
        else
            ActivityUtils.showErrorBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning within the hour cancels the logout timer that onStop posted.
        hdlStop.removeCallbacks(endSession);

        state = VpnStatus.getLastState();
        reloadBanner();


        if (isCreation) {
            isCreation = false;
        } else {
            // Each later resume rebuilds the socket handler, reconnecting when no ewon push has
            // arrived yet, then refreshes the lists through the debounced reloadRunnable.
            configSocket();
            hdl.post(reloadRunnable);
            new Handler(getMainLooper()).post (() -> {
                // An account without pools has no page, so there are no markers to reload.
                if (arrEwonList.size() > pagerPosition)
                    MapsManager.sharedInstance.reloadEwonsMarker(arrEwonList.get(pagerPosition).getArrDevices());
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // If the activity is not resumed within sessionTime, endSession runs authUser and clears
        // the task.
        hdlStop.postDelayed(endSession, sessionTime);

        StorageManager.sharedInstance.saveInt(getString(R.string.preference_pager_position), pagerPosition);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        hdlStop.removeCallbacks(endSession);
        VpnStatus.removeVpnStatusEwonListener(this);
        VpnStatus.removeLogListener(this);

        if (hdl != null && connectionRunnable != null)
            hdl.removeCallbacks(connectionRunnable);

        // Tells the VPN service to disconnect, so closing this screen also ends any open VPN
        // session.
        Intent intent = new Intent(getBaseContext(), OpenVpnService.class).setAction("disconnect_vpn_service");
        startService(intent);

        SocketManager.sharedInstance.disconnectSocket();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Removing before adding keeps the activity registered only once after a configuration
        // change.
        VpnStatus.removeVpnStatusEwonListener(this);
        VpnStatus.removeLogListener(this);

        VpnStatus.addVpnStatusEwonListener(this);
        VpnStatus.addLogListener(this);

        if (menuManager != null && menuManager.isDrawerDisplayed())
            menuManager.redrawLayoutMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewon_list_display_search_button:
            case R.id.ewon_list_search_top_layout:
                displaySearchView(false);
                break;
            case R.id.ewon_list_search_back:
                displaySearchView(true);
                break;
            case R.id.ewon_list_search_button:
                filterListBySearch();
                break;
            case R.id.ewon_list_search_cancel:
                searchField.setText("");
                filterListBySearch();
                break;
            // This button gets its click listener only from displayNews when there are
            // notifications.
            case R.id.ewon_list_noti_button:
                startActivity(new Intent(this, NotificationListActivity.class));
                break;
            case R.id.ewon_list_maps_bt:
                changeMapMode();
                break;
            case R.id.ewon_list_tuto_button:
                Intent intent = new Intent(this, TutorialActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // ==============================================
    //    AUTHENTICATION
    // ==============================================

    private void authUser() {
        Intent authUserIntent = new Intent(this, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so back from the login screen
        // cannot return here; finish() also ends this instance.
        authUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(authUserIntent);
        finish();
    }



    // ==============================================
    //    SEARCH METHODS
    // ==============================================
    /**
     * isDisplay is true when removing the search layout and validate the search
     * Search field is clearing if ⚠ isDisplay = true ⚠
     * @param isDisplay is true when hiding
     */
    private void displaySearchView(boolean isDisplay) {
        // With true it hides the keyboard, clears the field and hides the search panel; with false
        // it shows the panel, fills the field with the current pool's saved search and saves the
        // current map camera.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isDisplay) {
            View view = this.getCurrentFocus();
            // hideSoftInputFromWindow needs a window token; a new unattached View is used when
            // nothing has focus.
            if (view == null)
                view = new View(this);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            searchField.setText("");

            // displayOrHideTopField reads arrPool, so before any pool is loaded the panel is only
            // hidden.
            if (arrPool != null)
                displayOrHideTopField();
            else
                searchLayout.setVisibility(View.GONE);
        } else {
            searchField.requestFocus();
            imm.showSoftInput(searchField,InputMethodManager.SHOW_IMPLICIT);

            int id = 0;
            // Pool id 0 stands for the no-pool case, matching the key filterListBySearch uses.
            if (arrPool != null && arrPool.size() >= 1){
                id = arrPool.get(pagerPosition).getId();
            }
            searchField.setText(EwonDataManager.sharedInstance.getSearchStr(id));

            displayOrHideTopField();
            MapsManager.sharedInstance.registerMapPosition(this, id);
        }
        searchLayout.setVisibility(isDisplay ? View.GONE : View.VISIBLE);
    }

    /**
     * Call when the search is validate
     * Save the string search
     */
    private void filterListBySearch() {
        // Marks a search in progress so onPageSelected does not redraw markers until
        // addEwonsMarker clears the flag.
        isSearching = true;
        arrSearchReload.clear();
        int poolId = 0;
        if (arrPool != null && arrPool.size() >= 1){
            poolId = arrPool.get(pagerPosition).getId();
        }
        // The text is read before displaySearchView(true), because that call clears the field.
        String searchStr = searchField.getText().toString();

        // hide the search layout
        displaySearchView(true);

        // register new search string
        MapsManager.sharedInstance.setCameraReinit(true);
        // Searches are stored per pool id, so each tab keeps its own filter; the pager is then
        // rebuilt with the filtered device lists.
        EwonDataManager.sharedInstance.setSearchStr(searchStr, poolId);
        loadPager(true);
        initMap();

        // Most-recent-first history with no duplicates: with [a, b, c], searching "b" gives [b, a,
        // c]; an empty search clears the filter but is not recorded.
        if (searchStr.length() > 0) {
            if (arrSearchStr.contains(searchStr))
                arrSearchStr.remove(searchStr);
            arrSearchStr.add(0, searchStr);
        }

        registerSearchToPrefs();
        searchAdapter.notifyDataSetChanged();
        // Copies the last socket data onto the newly built device objects so the filtered pages
        // still show live status.
        addEwondataToEwonList();
    }

    /**
     * Load the previous searches
     */
    private void loadSearchStringsList() {

        // The adapter holds the same list instance, so later edits to arrSearchStr show after
        // notifyDataSetChanged.
        if (arrSearchStr == null ) return;
        searchAdapter = new SearchAdapter(this, arrSearchStr);
        listSearch.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();

    }

    /**
     * Method to trigger the search with a an already done search
     * @param search the search to do
     */
    public void searchWithString(String search){
        // Goes through the normal submit path, so the chosen entry also moves to the top of the
        // history.
        searchField.setText(search);
        filterListBySearch();
    }

    /**
     * method to delete a search and save it in prefs
     * @param search search to delete
     */
    public void deleteSearch(String search){
        arrSearchStr.remove(search);
        registerSearchToPrefs();
        searchAdapter.notifyDataSetChanged();
    }

    private void displayOrHideTopField() {
        // arrPool must not be null here; an empty pool list maps to id 0, the same key used when
        // searching without pools.
        int poolId = arrPool.size() < 1 ? 0 : arrPool.get(pagerPosition).getId();

        String search = EwonDataManager.sharedInstance.getSearchStr(poolId);
        // The summary bar appears only when the current pool has a non-empty saved search.
        searchTextLayout.setVisibility((search != null && search.length() > 0) ? View.VISIBLE : View.GONE);
        searchTextField.setText(search);
    }

    /**
     * Save the search in preferences
     */
    private void registerSearchToPrefs() {
        try {
            // The whole list is serialized into one string preference, replacing the previous
            // value.
            StorageManager.sharedInstance.saveStr(searchKeyPreferences, ObjectSerializer.serialize(arrSearchStr));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // ==============================================
    //    MAP METHODS
    // ==============================================

    private void changeMapMode() {
        // Only save position if in map mode
        if (isMapMode && arrPool != null && arrPool.size() > 0) {
            // The camera is saved only when leaving map mode, read with the pool id of the page on
            // screen.
            int id = arrPool.get(pagerPosition).getId();
            MapsManager.sharedInstance.registerMapPosition(this, id);
        }

        // Toggle map mode
        isMapMode = !isMapMode;
        // The mode is persisted and read back in onCreate, so the app reopens in the same view.
        StorageManager.sharedInstance.saveBool(getString(R.string.und_is_map_mode), isMapMode);

        loadPager(false);
        initMap();

    }

    private void initMap() {
        RelativeLayout mapLayout = findViewById(R.id.list_layout_map);
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The button icon shows the mode the user can switch to: the list icon while the map is
        // shown, the map icon otherwise.
        if (isMapMode) {
            ImageButton mapButton = findViewById(R.id.ewon_list_maps_bt);
            mapButton.setImageDrawable(ContextCompat.getDrawable(this ,R.drawable.picto_list));

            mapLayout.setVisibility(View.VISIBLE);
            // The map is handed over asynchronously; onMapReady passes it to MapsManager.
            map.getMapAsync(this);
        } else {
            ImageButton mapButton = findViewById(R.id.ewon_list_maps_bt);
            mapButton.setImageDrawable(ContextCompat.getDrawable(this ,R.drawable.picto_map));

            mapLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // MapsManager keeps the map object, so marker and camera calls go through that shared
        // instance.
        MapsManager.sharedInstance.initMapWhenReady(this, googleMap);
    }

    /**
     * Call to init the marker of ewons on the map
     */
    public void addEwonsMarker() {
        // Does nothing until pools are loaded; otherwise it draws the current page's devices using
        // the camera stored for that pool.
        if (arrPool != null && arrPool.size() >= 1) {
            int id = arrPool.get(pagerPosition).getId();

            // Keys are the resource string plus the pool id, so pool 12 uses the latitude key with
            // "12" appended and each tab keeps its own camera.
            double latitude = StorageManager.sharedInstance.getDouble(getString(R.string.und_last_user_position_lat) + id);
            double longitude =  StorageManager.sharedInstance.getDouble(getString(R.string.und_last_user_position_lng) + id);
            float zoom =  StorageManager.sharedInstance.getFloat(getString(R.string.und_last_user_zoom) + id);
            LatLng latLng = new LatLng(latitude, longitude);

            progress.setVisibility(View.GONE);

            // securities
            if (arrEwonList == null || arrEwonList.size() <= pagerPosition)
                return;


            // The first draw of a page after a search resets the camera to fit the results; later
            // draws keep the user's view.
            if(!arrSearchReload.contains(pagerPosition)) {
                MapsManager.sharedInstance.setCameraReinit(true);
                arrSearchReload.add(pagerPosition);
            }


            // The empty-map message shows when this page has no devices.
            findViewById(R.id.error_maps_error).setVisibility(arrEwonList.get(pagerPosition).getArrDevices().size() <= 0 ? View.VISIBLE : View.GONE);

            MapsManager.sharedInstance.addEwonsMarker(arrEwonList.get(pagerPosition).getArrDevices(), latLng, zoom);

            // Clears the flag set by filterListBySearch so page changes redraw markers again.
            isSearching = false;
        }
    }

    // ==============================================
    //    PAGER METHODS
    // ==============================================

    /**
     * Method to configure the pager
     * And init the viewPager
     */
    private void initPager() {
        // retrive the previous position of pager
        pagerPosition = StorageManager.sharedInstance.getInt(getString(R.string.preference_pager_position));

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // SAVE THE PREVIOUS POSITION BEFORE TO CHANGE THE PAGER POSITION
                MapsManager.sharedInstance.registerMapPosition(EwonsListActivity.this, arrPool.get(pagerPosition).getId());
                pagerPosition = position;
                slidingTabLayout.setSelectedItem(EwonsListActivity.this, pagerPosition);

                // During a search addEwonsMarker runs after the rebuild instead, so it is skipped
                // here.
                if (!isSearching) {
                    addEwonsMarker();
                }
                displayOrHideTopField();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        refreshLayout = findViewById(R.id.ewon_list_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh uses the same debounced reload as resume and socket alarms.
                reloadPagerList();
            }
        });

        loadPager(false);
    }


    /**
     * Method which load the content of the pager
     * @param isSearch
     */
    private void loadPager(boolean isSearch) {
        // Non-search calls only build the pager when no pool list exists yet and the activity is
        // alive; searches always rebuild it.
        progress.setVisibility(View.GONE);

        // securities
        if (!isSearch && (vpPager == null || isDestroy || arrPool != null))
            return;

        arrPool = EwonDataManager.sharedInstance.getDevicePoolInfoList();
        // With two or more pools a synthetic "all" pool with id -1 is put first: pools [A, B]
        // become [all, A, B], three tabs.
        if (arrPool.size() > 1) {
            DevicePoolInfo poolInfo = new DevicePoolInfo();
            poolInfo.setName(getString(R.string.pool_all));
            poolInfo.setId(-1);

            arrPool.add(0, poolInfo);
            findViewById(R.id.sliding_tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.ewon_list_no_ewon_layout).setVisibility(View.GONE);
            findViewById(R.id.error_maps_error).setVisibility(View.GONE);
        } else if (arrPool.size() <= 0){
            findViewById(R.id.ewon_list_no_ewon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.error_maps_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sliding_tabs).setVisibility(View.INVISIBLE);
            findViewById(R.id.ewon_list_no_ewon_layout).setVisibility(View.GONE);
            findViewById(R.id.error_maps_error).setVisibility(View.GONE);
        }

        // A tab saved when there were more pools than now falls back to the first one.
        if (pagerPosition >= arrPool.size())
            pagerPosition = 0;

        // Config Pager
        adapterViewPager = new ListPagerAdapter(this, getSupportFragmentManager(), arrPool);
        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(pagerPosition);

        // config tab layout
        slidingTabLayout.setDistributeEvenly(true);

        slidingTabLayout.setViewPager(vpPager);
        // After the clamp above this holds unless the pool list is empty.
        if (arrPool.size() > pagerPosition){
            slidingTabLayout.setSelectedItem(EwonsListActivity.this, pagerPosition);
        }

        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(EwonsListActivity.this, R.color.white);
            }
        });

        // Add devices to ewon list based on pool id
        arrEwonList = new ArrayList<>();
        // Builds arrEwonList in arrPool order, so index i of both and page i of the pager match;
        // each page's devices come from getEwons(poolId) with locations added.
        for (int i = 0 ; i < arrPool.size() ; i++) {
            arrDevices = EwonDataManager.sharedInstance.getEwons(arrPool.get(i).getId());
            EwonListByPage ewonListByPage = new EwonListByPage();
            ewonListByPage.setIdPage(i);
            arrDevices = EwonDataManager.sharedInstance.addLocationToDevices(arrDevices);
            ewonListByPage.setArrDevices(arrDevices);
            arrEwonList.add(ewonListByPage);
        }


        displayOrHideTopField();

    }

    //Called from the fetch list of socket
    private void addEwondataToEwonList() {
        // Nothing happens until the socket has sent data at least once.
        if (arrEwonsData == null) return;

        // Each device gets the EwonData with the same id; if several entries share that id, the
        // last one wins. Work grows as pages × devices × data entries.
        for (int i = 0 ; i < arrEwonList.size() ; i++) {
            List<EwonDevice> devices = arrEwonList.get(i).getArrDevices();

            for (int j = 0 ; j < devices.size() ; j++) {
                for (int k = 0 ; k < arrEwonsData.size() ; k++) {
                    if (arrEwonsData.get(k).getId() == devices.get(j).getInfo().getId().intValue()) {
                        devices.get(j).setEwonData(arrEwonsData.get(k));
                    }
                }
            }
        }
    }

    // Call on init and on resume
    private void configSocket() {

        // Handler Socket : Response of ewons status and onAlarm()
        socketManagerHandler = new SocketManager.SocketManagerHandler() {
            @Override
            public void onSuccessEwon(ArrayList<EwonData> ewonList) {
                // Kept so later rebuilds, such as after a search, can merge the data again through
                // addEwondataToEwonList.
                arrEwonsData = ewonList;
                isSocketConnected = true;

                // Tag requests, merging and the map refresh happen only when at least one page
                // exists.
                if (arrEwonList != null && arrEwonList.size() > 0 && arrEwonList.get(0) != null) {
                    for (int i = 0 ; i < ewonList.size() ; i++) {
                        SocketManager.sharedInstance.sendEwonForTagResponse(ewonList.get(i).getId());
                    }

                    addEwondataToEwonList();
                    EwonDataManager.sharedInstance.setArrEwonsData(ewonList);
                    // initMap changes views, so it is sent to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMap();
                        }
                    });
                }
            }

            @Override
            public void onSuccessKpis(ArrayList<EwonData> ewonKpisList, int messageType) {
            }


            @Override
            public void onSuccessAlarm() {
                // An alarm push merges the stored data again, reloads the lists through the
                // debounced runnable and redraws markers on the main looper.
                addEwondataToEwonList();
                hdl.post(reloadRunnable);

                new Handler(getMainLooper()).post (() -> {
                    if (arrEwonList.size() > pagerPosition)
                        MapsManager.sharedInstance.reloadEwonsMarker(arrEwonList.get(pagerPosition).getArrDevices());
                });

            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "Exception " + e);
            }
        };

        // A full connect is done on first creation or while no ewon push has arrived; otherwise
        // only the live connection's handler is replaced.
        if (isCreation || !isSocketConnected) {
            // Without a stored cookie the socket must authenticate first; the cookies it returns
            // are stored before connecting.
            if (SocketManager.sharedInstance.getCookieHeader() == null) {
                SocketManager.sharedInstance.authForSocket(this, new AuthTask.AuthTaskHandler() {
                    @Override
                    public void onSuccess(List<String> cookies) {
                        SocketManager.sharedInstance.setCookieHeader(cookies);
                        SocketManager.sharedInstance.connectSocket(socketManagerHandler, true);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i(TAG, "Authenticate for socket : Error -> " + e.getMessage());
                    }
                });
            } else {
                SocketManager.sharedInstance.connectSocket(socketManagerHandler, true);
            }
        } else {
            SocketManager.sharedInstance.setHandler(socketManagerHandler);
        }

    }

    // ==============================================
    //    BANNER
    // ==============================================

    private UserConnectionInfo userConnectionInfo;

    private void configBanner() {

        // Color and text come from the last VPN state; tapping the bar opens the details of the
        // device in the VPN session.
        displayBanner(VpnStatus.getLastState());

        TextView statusText = findViewById(R.id.ewon_list_status_text);

        statusText.setTypeface(ResourcesCompat.getFont(this, R.font.century_gothic_std_regular));

        findViewById(R.id.ewon_list_status_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EwonDevice ewon = VpnStatus.getCurrentEwonDevice();
                displayDetailActivity(ewon);
            }
        });
    }

    /**
     * Call to manage the banner : message and color
     * @param state
     */
    private void displayBanner(String state) {
        // The device comes from VpnStatus, not currentEwon, so the banner follows whatever device
        // the VPN reports.
        EwonDevice ewon = VpnStatus.getCurrentEwonDevice();
        ActivityUtils.manageBanner(this, ewon, state, R.id.ewon_list_status_bar, R.id.ewon_list_status_text);
    }

    /**
     * This method is called to display the banner when a user is already connected
     */
    private void displayUserConnectedBanner() {

        // set banner on currentUserInfo
        ActivityUtils.bannerAlreadyConnected(this, R.id.ewon_list_status_bar, R.id.ewon_list_status_text);

        // This replaces the details click listener set by configBanner until configBanner runs
        // again.
        findViewById(R.id.ewon_list_status_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertUserAlreadyConnected();
            }
        });
    }

    /**
     * Alert user when he tries to connect to a device when he is already connected
     */
    private void alertUserAlreadyConnected() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.user_already_connected_title);
        alert.setMessage(getResources().getString(R.string.user_already_connected_content));
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Yes asks the server to close the user's other connection; on success the normal banner
        // and click action come back.
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Call network to reset the user connection
                disconnectOtherDevice();

                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void disconnectOtherDevice() {
        EwonDataManager.sharedInstance.closeUserConnection(new EwonDataManager.EwonDataManagerUserHandler() {
            @Override
            public void didSuccess(UserConnectionInfo userConnectionInfo) {
                // set color and text on banner
                configBanner();
            }

            @Override
            public void didFail(Exception e) {
                ActivityUtils.showError(EwonsListActivity.this, e.getLocalizedMessage());
            }
        });
    }


    // ==============================================
    //    NOTIFICATIONS
    // ==============================================

    private void displayNews(List<NotificationData> notiList) {
        // The badge shows the notification count; with a null or empty list both button and badge
        // are hidden.
        if (notiList != null && notiList.size() > 0) {
            findViewById(R.id.ewon_list_noti_button).setVisibility(View.VISIBLE);
            findViewById(R.id.ewon_list_noti_number).setVisibility(View.VISIBLE);
            String str = notiList.size() + "";
            ((TextView) findViewById(R.id.ewon_list_noti_number)).setText(str);
            ActivityUtils.fontBoldRegular(this, R.id.ewon_list_noti_number);
            findViewById(R.id.ewon_list_noti_button).setOnClickListener(this);
        } else {
            findViewById(R.id.ewon_list_noti_button).setVisibility(View.GONE);
            findViewById(R.id.ewon_list_noti_number).setVisibility(View.GONE);
        }
    }

    // ==============================================
    //    RUNNABLE
    // ==============================================

    private Runnable endSession = new Runnable() {
        @Override
        public void run() {
            // Runs one hour after onStop unless onResume or onDestroy removes it first.
            authUser();
        }
    };

    private Runnable connectionRunnable = new Runnable() {
        @Override
        public void run() {
            reloadEwons();
            reloadBanner();

            // Reposting itself makes this a repeating loop until onDestroy removes it.
            hdl.postDelayed(this, delay);
        }
    };

    /**
     * Clears the guard 200 ms after a reload starts, so reload requests within that window are
     * dropped.
     */
    private Runnable resetIsRefreshing = () -> {
        isRefreshingList = false;
    };

    private void resetRefreshing()  {
        hdl.postDelayed(resetIsRefreshing, 200);
    }

    private Runnable reloadRunnable = () -> {
        // Resume, alarms and pull-to-refresh can all post this; the flag lets only one reload
        // start per 200 ms window.
        if (!isRefreshingList) {
            isRefreshingList = true;

            reloadEwons();
            reloadBanner();

            resetRefreshing();
        }
    };

    // Callback method from the VpnStatus service
    @Override
    public void statusChanged(final String status, EwonDevice ewon) {
        // Events are ignored while VpnStatus reports no current device.
        currentEwon = VpnStatus.getCurrentEwonDevice();

        if (currentEwon == null)
            return;

        // The listener may be called from another thread, so all view work is posted to the main
        // looper.
        new Handler(getApplicationContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // For cool user notification when connection is lost (disconnected)
                if (EwonDataManager.sharedInstance.getApplicationPaused() && status.equals("DISCONNECTED")) {
                    NotificationManager notificationManager = new NotificationManager(EwonsListActivity.this);
                    notificationManager.sendNotificationDisconnected();
                }

                // Only states accepted by EwonDetail.stateIsValid update state, the pager and the
                // banner.
                if (EwonDetail.stateIsValid(status)) {
                    state = status;
                    loadPager(false);
                    displayBanner(status);

                    if (status.equals("DISCONNECTED")) {

                        // After 1.5 s a DISCONNECTED state that nothing replaced is cleared to "".
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (state.equals("DISCONNECTED"))
                                    state = "";
                            }
                        }, 1500);

                        // Removing first leaves a single reload chain, restarted 200 ms from now
                        // to fetch the updated device list.
                        hdl.removeCallbacks(connectionRunnable);
                        hdl.postDelayed(connectionRunnable, 200);

                    }
                    if (state.equals("CONNECTED"))
                        VpnStatus.setWasConnected(true);
                }
            }
        });
    }

    private void reloadEwons() {
        // Once the pager exists, a reload only stops the refresh spinners; before that, a
        // successful load builds the pager for the first time.
        EwonDataManager.sharedInstance.loadDeviceConnectionInfoList(new EwonDataManager.EwonDataManagerBooleanHandler() {
            @Override
            public void didSuccess(Boolean isSuccess) {
                if (adapterViewPager != null) {
                    endRefresh();
                } else {
                    if (isSuccess)
                        loadPager(false);
                }
            }

            @Override
            public void didFail(Exception e) {
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        if (adapterViewPager != null) {
            // Stops every refresh indicator: the adapter's, each registered fragment's and the
            // swipe layout's.
            adapterViewPager.endRefreshing();
            if (arrFragment != null) {
                for (int i = 0; i < arrFragment.size(); i++) {
                    if (arrFragment.get(i) != null)
                        arrFragment.get(i).setRefreshing(false);
                }
            }
            refreshLayout.setRefreshing(false);
        }
    }

    public void reloadPagerList() {
        hdl.post(reloadRunnable);
    }

    @Override
    public void newLog(VpnStatus.LogItem logMessage) {
        // Each VPN log line is written to internal storage with the current device and its
        // formatted time.
        String date = ActivityUtils.getDateFromTimeStamp(this, logMessage.getLogtime());

        String strMessage = logMessage.getString(this);

        StorageManager.sharedInstance.writeFileOnInternalStorage(this, currentEwon, strMessage, date);
    }

    @Override
    public void deviceChanged(EwonDevice ewon) {

    }

    public void displayDetailActivity(EwonDevice ewon) {

        Intent intent = new Intent(this, EwonDetailsActivity.class);

        intent.putExtra("ewon_device", ewon);

        boolean isUserAlreadyConnected = false;

        // Flagged only when this device is not itself connected and the server reports connection
        // status 3 for the user.
        if (!ActivityUtils.amIConnected() && userConnectionInfo != null && userConnectionInfo.getConnectionStatus() == 3) {
            isUserAlreadyConnected = true;
        }

        intent.putExtra("is_user_already_connected", isUserAlreadyConnected);

        startActivity(intent);
    }

    public EwonDevice getCurrentEwon() {
        return currentEwon;
    }
    public String getState() {
        return state;
    }
    public UserConnectionInfo getUserConnectionInfo() {
        return userConnectionInfo;
    }
    /**
     * The list is created on first use and keeps each added fragment so endRefresh can stop its
     * spinner.
     */
    public void addFragmentInArray(DevicePoolFragment frag) {
        if (arrFragment == null)
            arrFragment = new ArrayList<>();
        arrFragment.add(frag);
    }

    private void reloadBanner() {
        // Fetches the user's connection info, stores it for displayDetailActivity, then shows
        // either the already-connected banner or the normal one; failures leave the banner as it
        // is.
        if (EwonDataManager.sharedInstance != null && EwonDataManager.sharedInstance.getCurrentUserInfo() != null) {
            int idxUser = EwonDataManager.sharedInstance.getCurrentUserInfo().getId();
            EwonDataManager.sharedInstance.getUserConnection(idxUser, new EwonDataManager.EwonDataManagerUserHandler() {
                @Override
                public void didSuccess(UserConnectionInfo userConnectionInfo) {
                    EwonsListActivity.this.userConnectionInfo = userConnectionInfo;

                    if (EwonDataManager.sharedInstance.userIsCurrentlyConnected())
                        displayUserConnectedBanner();
                    else
                        configBanner();
                }

                @Override
                public void didFail(Exception e) {
                    // Nothing ..
                }
            });
        }
    }

    /**
     * Assigned by configSocket and read by the authentication callback there, which connects with
     * it after the cookies arrive.
     */
    private SocketManager.SocketManagerHandler socketManagerHandler;
}
