package be.normero.ewon.activity;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import be.normero.ewon.StandIn;
import se.hms.ewon.talk2m.eCatcher.R;
import stubs.server.ApiServer;

/** Jobs 1 to 5: the start, sign-in, second factor, app PIN and fingerprint, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preference file that StandIn.signIn fills and that the assertions read the stored
     * credentials and PIN from.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // The server is started once and reused, so its call counts carry over from earlier tests.
        server = StandIn.server();
    }

    private static AuthActivity open() {
        // setup() takes the activity through create, start and resume, so a screen it opens on its
        // own is already queued.
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    private static void signIn(AuthActivity auth, String account, String user, String password, boolean remember) {
        ((EditText) auth.findViewById(R.id.auth_account)).setText(account);
        ((EditText) auth.findViewById(R.id.auth_user)).setText(user);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        ((CheckBox) auth.findViewById(R.id.auth_remember)).setChecked(remember);
        // The server's answer arrives asynchronously, so callers wait through next or await
        // instead of checking right away.
        auth.findViewById(R.id.auth_login_bt).performClick();
    }

    /** The next screen the activity starts, once the sign-in has answered. */
    private static Intent next(Activity activity) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // peek leaves the intent queued while waiting; the get that follows consumes it, so a
        // later call sees the next screen started.
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until any dialog has been shown. The text is read from the standard message view of
        // the dialog.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the screen an intent names, types digits on its keypad and hands its result back. */
    private static void answer(AuthActivity auth, Intent request, Class<? extends Activity> screen, int grid, String digits) {
        Activity activity = Robolectric.buildActivity(screen, request).setup().get();
        for (char digit : digits.toCharArray()) {
            ((GridView) activity.findViewById(grid)).performItemClick(null, digit == '0' ? 10 : digit - '1', 0);
        }
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Delivers the keypad screen's result code and data to AuthActivity's result handling.
        Shadows.shadowOf(auth).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static void assertOpensTheList(Intent intent) {
        assertEquals(EwonsListActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TASK is set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void launchForwardsToAuthAsAFreshTask() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Read without waiting, because the forward happens during setup.
        Intent next = Shadows.shadowOf(launch).getNextStartedActivity();

        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void signInKeepsTheCredentialsAndOpensTheList() throws Exception {
        AuthActivity auth = open();
        signIn(auth, "demo", "alice", "alice-pass", false);

        assertOpensTheList(next(auth));
        assertEquals("demo", preferences.getString(app.getString(R.string.preference_account), null));
        assertEquals("alice", preferences.getString(app.getString(R.string.und_login_user), null));
        assertEquals("alice-pass", preferences.getString(app.getString(R.string.und_login_pass), null));
        assertFalse(preferences.getString(app.getString(R.string.und_device_uuid), "").isEmpty());
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPasswordShowsTheServersMessage() throws Exception {
        AuthActivity auth = open();
        // A baseline is taken because earlier tests also call the server. An unchanged count shows
        // that the empty field was refused before any request was made.
        int calls = server.callCount("Session.startAndGetInfoWithSecondStep");
        signIn(auth, "demo", "alice", "", false);
        assertEquals(app.getString(R.string.auth_empty_field), latestDialogMessage());
        assertEquals(calls, server.callCount("Session.startAndGetInfoWithSecondStep"));

        signIn(auth, "demo", "alice", "wrong", false);
        await(() -> latestDialogMessage() != null && latestDialogMessage().contains("Invalid credentials"));
        // After the error dialog, no screen has been started.
        assertNull(Shadows.shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void theSmsCodeOfTheSecondFactorSignsIn() throws Exception {
        AuthActivity auth = open();
        signIn(auth, "demo", "bob", "bob-pass", false);
        Intent secondFactor = next(auth);
        assertEquals(LoginSecondFactorActivity.class.getName(), secondFactor.getComponent().getClassName());
        assertEquals("21", secondFactor.getStringExtra("primary_phone"));
        assertEquals("65", secondFactor.getStringExtra("backup_phone"));

        answer(auth, secondFactor, LoginSecondFactorActivity.class, R.id.second_factor_grid, server.smsCodeSentTo(12));

        assertOpensTheList(next(auth));
    }

    @Test
    public void aRememberedSignInSetsAPinThatALaterStartAsks() throws Exception {
        AuthActivity first = open();
        signIn(first, "demo", "alice", "alice-pass", true);
        Intent register = next(first);
        assertTrue(register.getBooleanExtra("is_register_code", false));
        // Eight digits are typed and "2468" is what gets stored.
        answer(first, register, CodeActivity.class, R.id.code_grid, "24682468");
        assertOpensTheList(next(first));
        assertEquals("2468", preferences.getString(app.getString(R.string.preference_code_app), null));

        AuthActivity later = open();
        // With a PIN stored, the new screen asks for it on its own, with no sign-in click.
        Intent check = next(later);
        assertFalse(check.getBooleanExtra("is_register_code", true));
        answer(later, check, CodeActivity.class, R.id.code_grid, "2468");
        assertOpensTheList(next(later));

        AuthActivity forgotten = open();
        // Twelve taps of 1, none of which spell the PIN, end with the PIN erased, no screen
        // started and the password field empty.
        answer(forgotten, next(forgotten), CodeActivity.class, R.id.code_grid, "111111111111");
        assertEquals("", preferences.getString(app.getString(R.string.preference_code_app), null));
        assertNull(Shadows.shadowOf(forgotten).getNextStartedActivity());
        assertEquals("", ((EditText) forgotten.findViewById(R.id.auth_password)).getText().toString());
    }

    @Test
    public void anEnrolledFingerUnlocksInPlaceOfThePin() throws Exception {
        // Presets a remembered sign-in with auto login and a PIN, so the test skips the sign-in
        // steps.
        preferences.edit().putString(app.getString(R.string.preference_account), "demo")
                .putString(app.getString(R.string.und_login_user), "alice")
                .putString(app.getString(R.string.und_login_pass), "alice-pass")
                .putBoolean(app.getString(R.string.und_auto_login_checked), true)
                .putString(app.getString(R.string.preference_code_app), "2468").commit();
        // Permission, detected hardware and one enrolled finger together let the screen offer the
        // fingerprint.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        AuthActivity auth = open();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.auth_fingerprint_text).getVisibility());
        // Nothing is started before the finger is read, so the PIN screen is not opened.
        assertNull(Shadows.shadowOf(auth).peekNextStartedActivity());

        // Fires the success callback of the pending fingerprint authentication.
        sensor.authenticationSucceeds();
        assertOpensTheList(next(auth));
    }
}
