/*
 * Signs the user in through EwonDataManager, and every path reads the credentials back from shared
 * preferences in signInWithStoredCredentials: the form, the finger, the PIN check and the SMS
 * code. onCreate either leaves the form for the user or calls unlock. unlock starts a
 * FingerprintHandler or opens CodeActivity, and the answers of CodeActivity and
 * LoginSecondFactorActivity return through onActivityResult under three request codes.
 * isPrimaryPhone carries the phone choice from the second-factor screen into the next authenticate
 * call. Each successful sign-in reaches openDeviceList, after PIN setup where one is still needed,
 * and that call clears the task.
 */
package be.normero.ewon.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import org.apache.xmlrpc.XmlRpcException;

import java.util.UUID;

import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.helpers.FingerprintHandler;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Sign-in screen: account, user name, password and remember-me. The values and a device UUID made
 * once are kept in MAIN_PREFERENCES, where the other screens read them. After a remembered sign-in
 * a PIN is set up; a later start with remembered credentials asks that PIN (or a finger, where
 * fingerprints are enrolled and allowed) and signs in with the stored credentials.
 */
public class AuthActivity extends AppCompatActivity {

    /**
     * Distinct request codes, so onActivityResult can tell which screen answered.
     */
    private static final int REQUEST_CHECK_CODE = 10;
    private static final int REQUEST_REGISTER_CODE = 11;
    private static final int REQUEST_SECOND_FACTOR = 12;

    private SharedPreferences preferences;
    private EditText accountField;
    private EditText userField;
    private EditText passwordField;
    private CheckBox rememberBox;
    private FingerprintHandler fingerprintHandler;
    /**
     * Tells the server which phone the SMS code went to; a form sign-in resets it to true and the
     * second-factor result overwrites it.
     */
    private Boolean isPrimaryPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps thumbnail while
        // credentials are on it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        preferences = getSharedPreferences("MAIN_PREFERENCES", MODE_PRIVATE);
        // The application context is passed so the shared data manager does not keep this activity
        // alive.
        EwonDataManager.sharedInstance.setContext(getApplicationContext());

        accountField = findViewById(R.id.auth_account);
        userField = findViewById(R.id.auth_user);
        passwordField = findViewById(R.id.auth_password);
        rememberBox = findViewById(R.id.auth_remember);
        ActivityUtils.fontBoldRegular(this, R.id.auth_title);
        ActivityUtils.fontEditTextRegular(this, R.id.auth_account);
        ActivityUtils.fontEditTextRegular(this, R.id.auth_user);
        ActivityUtils.fontEditTextRegular(this, R.id.auth_password);
        ActivityUtils.fontCheckBoxRegular(this, R.id.auth_remember);
        ActivityUtils.fontButtonRegular(this, R.id.auth_login_bt);

        // The device UUID is made once and identifies this phone to the server from then on.
        if (preferences.getString(getString(R.string.und_device_uuid), "").isEmpty()) {
            preferences.edit().putString(getString(R.string.und_device_uuid), UUID.randomUUID().toString()).apply();
        }

        // Defaults to true, so on a first start with nothing stored the remember-me box shows
        // checked.
        boolean remember = preferences.getBoolean(getString(R.string.und_auto_login_checked), true);
        // Without remember-me, the password is kept only for the session that used it.
        if (!remember) {
            // Emptying the stored password also makes the auto-unlock test below fail, so the form
            // stays.
            preferences.edit().putString(getString(R.string.und_login_pass), "").apply();
        }
        accountField.setText(preferences.getString(getString(R.string.preference_account), ""));
        userField.setText(preferences.getString(getString(R.string.und_login_user), ""));
        rememberBox.setChecked(remember);

        findViewById(R.id.auth_login_bt).setOnClickListener(v -> signInFromForm());

        // Auto-unlock needs all three: remember-me, a stored password and a saved PIN; e.g. after
        // a session without remember-me the password was emptied above and the user must type it
        // again.
        if (remember && !storedPassword().isEmpty() && !preferences.getString(getString(R.string.preference_code_app), "").isEmpty()) {
            unlock();
        }
    }

    @Override
    protected void onDestroy() {
        // The handler exists only when unlock took the fingerprint branch; stopping it releases
        // the sensor.
        if (fingerprintHandler != null) {
            fingerprintHandler.stopListening();
        }
        super.onDestroy();
    }

    /**
     * Empty string when no password is stored, which callers test with isEmpty.
     */
    private String storedPassword() {
        return preferences.getString(getString(R.string.und_login_pass), "");
    }

    /**
     * Remembered credentials: a finger where the phone has enrolled fingerprints and the app may
     * use them, else the PIN.
     */
    private void unlock() {
        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
        // The checks short-circuit, so a phone without the fingerprint service, without
        // permission, without hardware or without enrolled fingers falls through to the PIN
        // screen.
        if (fingerprintManager != null
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            TextView prompt = findViewById(R.id.auth_fingerprint_text);
            prompt.setText(R.string.auth_fingerprint);
            prompt.setVisibility(View.VISIBLE);
            fingerprintHandler = new FingerprintHandler(this);
            // No crypto object is passed, so success only means a finger matched; the password
            // still comes from preferences.
            fingerprintHandler.startAuth(fingerprintManager, null, new FingerprintHandler.FingerPrintCallBack() {
                @Override
                public void onSuccess(Boolean success) {
                    prompt.setVisibility(View.GONE);
                    // The callback's Boolean argument is not read; reaching onSuccess is enough to
                    // sign in.
                    signInWithStoredCredentials(null);
                }

                @Override
                public void onError(String error) {
                    // The prompt stays visible and shows the error in place of the instruction,
                    // while the form below remains usable.
                    prompt.setText(error);
                }
            });
        } else {
            Intent intent = new Intent(this, CodeActivity.class);
            // false makes CodeActivity check the saved PIN rather than record a new one.
            intent.putExtra("is_register_code", false);
            startActivityForResult(intent, REQUEST_CHECK_CODE);
        }
    }

    private void signInFromForm() {
        ActivityUtils.hideKeyboard(this);
        // Account and user are trimmed but the password is not, so spaces in a password count.
        String account = accountField.getText().toString().trim();
        String user = userField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // Any empty field stops here, before anything is written to preferences.
        if (account.isEmpty() || user.isEmpty() || password.isEmpty()) {
            ActivityUtils.showError(this, getString(R.string.auth_empty_field));
            return;
        }
        // Saved before the call because signInWithStoredCredentials reads them back; apply updates
        // the in-memory values at once, so that read already sees them. They stay saved even if
        // the sign-in fails.
        preferences.edit()
                .putString(getString(R.string.preference_account), account)
                .putString(getString(R.string.und_login_user), user)
                .putString(getString(R.string.und_login_pass), password)
                .putBoolean(getString(R.string.und_auto_login_checked), rememberBox.isChecked())
                .apply();
        // A fresh form sign-in targets the primary phone again.
        isPrimaryPhone = true;
        signInWithStoredCredentials(null);
    }

    /**
     * smsCode is null on a first attempt and holds the user's code on the retry after the
     * second-factor screen.
     */
    private void signInWithStoredCredentials(String smsCode) {
        findViewById(R.id.auth_progress).setVisibility(View.VISIBLE);
        // The button stays disabled until endProgress runs in one of the three callbacks, so no
        // second request starts meanwhile.
        findViewById(R.id.auth_login_bt).setEnabled(false);
        String account = preferences.getString(getString(R.string.preference_account), "");
        String user = preferences.getString(getString(R.string.und_login_user), "");
        // This remember value decides in didSuccess whether a PIN is set up.
        boolean remember = preferences.getBoolean(getString(R.string.und_auto_login_checked), true);
        String deviceUuid = preferences.getString(getString(R.string.und_device_uuid), "");

        EwonDataManager.sharedInstance.authenticateUser(account, user, storedPassword(), remember, deviceUuid, smsCode, isPrimaryPhone,
                new EwonDataManager.EwonDataManagerAuthHandler() {
                    @Override
                    public void didSuccess() {
                        endProgress();
                        // A remembered sign-in without a PIN sets one up before the list opens.
                        if (remember && preferences.getString(getString(R.string.preference_code_app), "").isEmpty()) {
                            Intent intent = new Intent(AuthActivity.this, CodeActivity.class);
                            intent.putExtra("is_register_code", true);
                            startActivityForResult(intent, REQUEST_REGISTER_CODE);
                        } else {
                            openDeviceList();
                        }
                    }

                    @Override
                    public void didFail(Exception exception) {
                        endProgress();
                        showFailure(exception);
                    }

                    @Override
                    public void onSecondFactorRequired(TwoStepAuthenticationInfo info) {
                        endProgress();
                        Intent intent = new Intent(AuthActivity.this, LoginSecondFactorActivity.class);
                        intent.putExtra("primary_phone", info.getPrimaryPhoneNumberTail());
                        intent.putExtra("backup_phone", info.getBackupPhoneNumberTail());
                        // A null flag counts as primary, since !FALSE.equals(null) is true; the
                        // key is read back under the same spelling in onActivityResult.
                        intent.putExtra("is_pimary_phone", !Boolean.FALSE.equals(info.getIsPrimaryPhoneNumberUsed()));
                        startActivityForResult(intent, REQUEST_SECOND_FACTOR);
                    }
                });
    }

    private void endProgress() {
        findViewById(R.id.auth_progress).setVisibility(View.GONE);
        findViewById(R.id.auth_login_bt).setEnabled(true);
    }

    /**
     * Codes 1058, 1069 and 1070 ask the user to act on the web site, so they come with its link.
     */
    private void showFailure(Exception exception) {
        if (exception instanceof XmlRpcException) {
            // The code becomes a String because the ActivityUtils constants it is compared with
            // are Strings.
            String code = String.valueOf(((XmlRpcException) exception).code);
            if (code.equals(ActivityUtils.ERROR_PASSWORD_REQUIRED) || code.equals(ActivityUtils.ERROR_MOBILE_PHONE_REQUIRED)
                    || code.equals(ActivityUtils.ERROR_BACKUP_MOBILE_PHONE_REQUIRED)) {
                ActivityUtils.showErrorWithLink(this, code, getString(R.string.auth_help_url));
                return;
            }
        }
        // A null exception or one without a message falls back to the generic auth_failed text.
        String message = exception == null ? null : exception.getLocalizedMessage();
        ActivityUtils.showError(this, message == null ? getString(R.string.auth_failed) : message);
    }

    private void openDeviceList() {
        Intent intent = new Intent(this, EwonsListActivity.class);
        // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so Back from the
        // list does not return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SECOND_FACTOR:
                // A cancelled screen or a missing code does nothing; the progress was already
                // ended before the screen opened.
                if (resultCode == RESULT_OK && data != null && data.getStringExtra("code_sms") != null) {
                    // Defaults to true when the extra is absent.
                    isPrimaryPhone = data.getBooleanExtra("is_pimary_phone", true);
                    signInWithStoredCredentials(data.getStringExtra("code_sms"));
                }
                break;
            case REQUEST_CHECK_CODE:
                // CodeActivity answers RESULT_OK with "success" false on its last failed attempt.
                if (data != null && data.getBooleanExtra("success", false)) {
                    signInWithStoredCredentials(null);
                } else {
                    // Also reached when data is null, e.g. the PIN screen was left with Back; the
                    // form stays open with an empty password.
                    passwordField.setText("");
                }
                break;
            case REQUEST_REGISTER_CODE:
                // The list opens whatever PIN registration returned.
                openDeviceList();
                break;
            default:
                break;
        }
    }
}
