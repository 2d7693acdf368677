/*
 * Drives the side drawer of the device list screen: the account labels, protocol choice,
 * notification toggle, legal links, version text and logout. The constructor loads the
 * MAIN_PREFERENCES store and the drawer, then calls menuLayout, which binds every view once. This
 * object is the click listener for the three protocol buttons and the logout button. The drawer
 * layout's width is set to zero when it closes and to the screen width by redrawLayoutMenu just
 * before it opens. Protocol and notification choices are written to the preferences as soon as
 * they change, and the protocol is also handed to EwonDataManager.
 */
package be.normero.ewon.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import be.normero.ewon.activity.AuthActivity;
import be.normero.ewon.activity.WebViewActivity;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.socket.SocketManager;
import be.normero.ewon.touch_listener.WhiteButtonTouchListener;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;

import se.hms.ewon.talk2m.eCatcher.R;

public class MenuManager implements View.OnClickListener {

    ///////////////////
    // Properties
    ///////////////////

    private AppCompatActivity activity;
    private CustomDrawerLayout drawerLayout;
    private SharedPreferences preferences;

    ///////////////////
    // Constructor and initiator
    ///////////////////

    public MenuManager(AppCompatActivity activity) {
        this.activity = activity;
        // This is the same store and key that NotificationManager reads, so the notification
        // switch here decides whether it posts anything.
        this.preferences = activity.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        // findViewById returns null if the layout lacks these ids, so the activity's content view
        // must already be set before this object is built.
        this.drawerLayout = activity.findViewById(R.id.ewon_list_drawer_layout);
        this.menuLayout();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four views registered in menuLayout; any other id is ignored.
        switch (v.getId()) {
            case R.id.settings_tcp_bt:
                this.selectProtocol(ActivityUtils.PROTOCOL_TCP);
                break;
            case R.id.settings_udp_bt:
                this.selectProtocol(ActivityUtils.PROTOCOL_UDP);
                break;
            case R.id.settings_both_bt:
                this.selectProtocol(ActivityUtils.PROTOCOL_BOTH);
                break;
            case R.id.settings_logout_button:
                this.logout();
                break;
        }
    }

    private void menuLayout() {
        // Menu activation
        activity.findViewById(R.id.ewon_list_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: an open drawer closes, and a closed one is widened and then
                // opened.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    redrawLayoutMenu();
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Collapses the drawer layout to zero width when it closes; redrawLayoutMenu
                // restores the width before each open through the menu button.
                ViewGroup.LayoutParams params = drawerLayout.getLayoutParams();
                params.width = 0;
                drawerLayout.setLayoutParams(params);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        TextView fullName = activity.findViewById(R.id.settings_account_name);
        TextView userName = activity.findViewById(R.id.settings_account_user_name);
        // Each link of the chain is null-checked, so a missing account or name shows an empty
        // label.
        fullName.setText((EwonDataManager.sharedInstance != null && EwonDataManager.sharedInstance.getAccountPublicInfo() != null && EwonDataManager.sharedInstance.getAccountPublicInfo().getName() != null) ? EwonDataManager.sharedInstance.getAccountPublicInfo().getName() : "");
        String userNameTxt = (EwonDataManager.sharedInstance != null && EwonDataManager.sharedInstance.getCurrentUserInfo() != null && EwonDataManager.sharedInstance.getCurrentUserInfo().getFullName() != null) ? EwonDataManager.sharedInstance.getCurrentUserInfo().getFullName() : "";
        // Falls back to the login user name when the full name is empty, so a user with no full
        // name sees their user name; userNameTxt is never null here because the line above maps
        // null to an empty string.
        userName.setText(( EwonDataManager.sharedInstance != null && EwonDataManager.sharedInstance.getCurrentUserInfo() != null && (userNameTxt == null || userNameTxt.isEmpty())) ? EwonDataManager.sharedInstance.getCurrentUserInfo().getUserName() : userNameTxt);

        activity.findViewById(R.id.settings_tcp_bt).setOnClickListener(this);
        activity.findViewById(R.id.settings_udp_bt).setOnClickListener(this);
        activity.findViewById(R.id.settings_both_bt).setOnClickListener(this);
        activity.findViewById(R.id.settings_logout_button).setOnClickListener(this);
        ActivityUtils.fontRegular(this.activity, R.id.settings_account_name);
        ActivityUtils.fontRegular(this.activity, R.id.settings_account_user_name);
        ActivityUtils.fontRegular(this.activity, R.id.settings_app_privacy);
        ActivityUtils.fontRegular(this.activity, R.id.settings_app_terms);
        ActivityUtils.fontRegular(this.activity, R.id.settings_app_version);
        ActivityUtils.fontRegular(this.activity, R.id.settings_notification_switch_label);
        ActivityUtils.fontButtonRegular(this.activity, R.id.settings_logout_button);
        activity.findViewById(R.id.settings_app_terms).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/en/terms-of-use.html"));
            this.activity.startActivity(intent);
        });
        activity.findViewById(R.id.settings_app_privacy).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy"));
            this.activity.startActivity(intent);
        });
        activity.findViewById(R.id.settings_app_license).setOnClickListener(v -> {
            Intent intent = new Intent(this.activity, WebViewActivity.class);
            this.activity.startActivity(intent);
        });

        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // The label is built from the app_version_empty prefix, the package's versionName and
            // a fixed "58" in parentheses; that number is a literal and is not read from the
            // package.
            String version = activity.getString(R.string.app_version_empty) + pInfo.versionName + " (" + "58" + ")";
            ((TextView)activity.findViewById(R.id.settings_app_version)).setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version label keeps the text from the layout.
            e.printStackTrace();
        }

        // Defaults to PROTOCOL_BOTH when nothing has been saved.
        String protocol = preferences.getString(activity.getString(R.string.und_supported_protocol), ActivityUtils.PROTOCOL_BOTH);

        // Highlights the stored choice; selectProtocol also writes it back to the preferences and
        // to EwonDataManager every time the menu is built.
        this.selectProtocol(protocol);
        activity.findViewById(R.id.settings_logout_button).setOnTouchListener(new WhiteButtonTouchListener(this.activity));
        Switch notificationSwitch = activity.findViewById(R.id.settings_notification_switch);
        // Defaults to enabled; the listener saves each toggle at once through apply, which writes
        // asynchronously.
        notificationSwitch.setChecked(preferences.getBoolean(activity.getString(R.string.und_notification_enable), true));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(activity.getString(R.string.und_notification_enable), isChecked);
                editor.apply();
            }
        });
    }

    public void redrawLayoutMenu() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The drawer layout spans the full screen width while its content takes 80 %; for example,
        // a 1080 px wide display gives a 1080 px layout and 864 px of content.
        int contentWidth = (int)Math.round(width * .80);
        ViewGroup.LayoutParams params = drawerLayout.getLayoutParams();
        params.width = width;
        drawerLayout.setLayoutParams(params);
        RelativeLayout contentLay = activity.findViewById(R.id.ewon_list_drawer_content_layout);
        ViewGroup.LayoutParams contentParams = contentLay.getLayoutParams();
        contentParams.width = contentWidth;
        contentLay.setLayoutParams(contentParams);
        // The width is set before opening so the drawer does not open at the zero width left by
        // onDrawerClosed.
        drawerLayout.openDrawer(Gravity.START);
    }

    ///////////////////
    // Settings methods
    ///////////////////

    private void selectProtocol(String protocol) {
        Button tcpBt = activity.findViewById(R.id.settings_tcp_bt);
        Button udpBt = activity.findViewById(R.id.settings_udp_bt);
        Button bothBt = activity.findViewById(R.id.settings_both_bt);
        // All three buttons are reset to the unselected look first, so only one stays highlighted
        // after the switch.
        tcpBt.setBackgroundResource(R.drawable.background_round_corner_white);
        udpBt.setBackgroundResource(R.drawable.background_round_corner_white);
        bothBt.setBackgroundResource(R.drawable.background_round_corner_white);
        tcpBt.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        udpBt.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        bothBt.setTextColor(ContextCompat.getColor(this.activity, R.color.white));

        switch (protocol) {
            case ActivityUtils.PROTOCOL_TCP:
                tcpBt.setBackgroundResource(R.drawable.background_round_corner_selected);
                tcpBt.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                break;
            case ActivityUtils.PROTOCOL_UDP:
                udpBt.setBackgroundResource(R.drawable.background_round_corner_selected);
                udpBt.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                break;
            // Any value other than TCP or UDP highlights Both, but the value itself is still saved
            // unchanged below.
            default:
                bothBt.setBackgroundResource(R.drawable.background_round_corner_selected);
                bothBt.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                break;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(activity.getString(R.string.und_supported_protocol), protocol);
        editor.apply();
        EwonDataManager.sharedInstance.setSupportedProtocols(protocol);
    }

    private void logout() {
        SharedPreferences.Editor editor = preferences.edit();
        // The credentials are cleared before the server call, so the stored password and app code
        // are gone even if logout fails; the auto-login flag is left set to true.
        editor.putBoolean(activity.getString(R.string.und_auto_login_checked), true);
        editor.putString(activity.getString(R.string.und_login_pass), "");
        editor.putString(activity.getString(R.string.preference_code_app), "");
        editor.apply();
        // Both outcomes end on the auth screen, but only success clears the socket cookie; a
        // second-factor request does nothing.
        EwonDataManager.sharedInstance.logOutUser(new EwonDataManager.EwonDataManagerAuthHandler() {
            @Override
            public void didSuccess() {
                // Reset cookie for socket
                SocketManager.sharedInstance.setCookieHeader(null);
                displayAuthActivity();
            }

            @Override
            public void didFail(Exception exc) {
                displayAuthActivity();
            }

            @Override
            public void onSecondFactorRequired(TwoStepAuthenticationInfo twoStepAuthenticationInfo) {

            }
        });
    }

    private void displayAuthActivity() {
        Intent intent = new Intent(this.activity, AuthActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task's back stack, so Back from the auth screen
        // cannot return here; finish also ends the current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    ///////////////////
    // Getters and setters
    ///////////////////

    public Boolean isDrawerDisplayed() {
        // This check is null-safe, while closeDrawer below assumes the drawer exists.
        return (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.START));
    }

    public void closeDrawer() {
        this.drawerLayout.closeDrawer(Gravity.START);
    }
}
