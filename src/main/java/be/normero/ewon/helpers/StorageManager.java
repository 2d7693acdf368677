package be.normero.ewon.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import be.normero.ewon.business.models.EwonDevice;

/**
 * The app's values kept in MAIN_PREFERENCES, the file the screens also read directly, and the VPN
 * log files of the devices. setContext must run before any other call.
 */
public class StorageManager {

    public static final StorageManager sharedInstance = new StorageManager();

    private Context context;

    private StorageManager() {}

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
    }

    public String getStr(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void saveStr(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void saveBool(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences().getFloat(key, 0f);
    }

    public void saveFloat(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    public void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * Reads a double that was saved with saveLong as its raw long bits; 0.0 when nothing is saved.
     */
    public double getDouble(String key) {
        return Double.longBitsToDouble(preferences().getLong(key, 0L));
    }

    /**
     * Appends one VPN log entry, its date line then its text, to the "<name>-<id>.txt" log of the
     * device, which LogActivity reads. Lines logged while no device is current are not kept.
     */
    public void writeFileOnInternalStorage(Context context, EwonDevice ewon, String text, String date) {
        if (ewon == null) {
            return;
        }
        String fileName = ewon.getInfo().getName() + "-" + ewon.getInfo().getId() + ".txt";
        ActivityUtils.writeLineInFile(context, text, date, fileName);
    }
}
