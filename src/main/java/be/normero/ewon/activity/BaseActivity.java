package be.normero.ewon.activity;

import androidx.appcompat.app.AppCompatActivity;

import be.normero.ewon.business.EwonDataManager;

/**
 * Base of the screens reached once signed in. It keeps EwonDataManager's paused flag, which tells
 * whether the app is in the background when the VPN link drops.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        EwonDataManager.sharedInstance.setApplicationPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EwonDataManager.sharedInstance.setApplicationPaused(true);
    }
}
