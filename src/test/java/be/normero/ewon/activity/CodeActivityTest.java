/*
 * Drives CodeActivity under Robolectric by clicking keypad grid items. It then checks the PIN
 * written to the MAIN_PREFERENCES store, the description text and the result the activity finishes
 * with. start builds the activity with the is_register_code extra, which chooses register or check
 * mode. type turns a digit string into grid clicks, and savedPin reads the stored PIN back with an
 * empty default. Tests share the application's preferences through the fields, so a check test
 * seeds the PIN and attempt count before it starts the activity.
 */
package be.normero.ewon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import se.hms.ewon.talk2m.eCatcher.R;

/** Job 4's screen: the PIN is registered when typed twice alike, and checked with 3 attempts. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same store file and mode the activity is checked against, so edits made here before
     * start are in place when the activity opens.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);

    private static CodeActivity start(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class);
        intent.putExtra("is_register_code", register);
        // setup runs create, start and resume, so the keypad is laid out before type clicks it.
        return Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
    }

    /** Keypad positions 0-8 give digits 1-9 and position 10 gives 0. */
    private static void type(CodeActivity activity, String digits) {
        GridView grid = activity.findViewById(R.id.code_grid);
        for (char digit : digits.toCharArray()) {
            // Trace: '1' gives 0, '9' gives 8 and '0' gives 10, so this helper never clicks
            // position 9.
            int position = digit == '0' ? 10 : digit - '1';
            // The view is null and the id is 0, so only the position tells the grid's click
            // listener which key was pressed.
            grid.performItemClick(null, position, 0);
        }
    }

    private String savedPin() {
        // With the empty default, a PIN that was never saved and one that was blanked both read as
        // an empty string, and the mismatch and last-failure tests rely on that.
        return preferences.getString(context.getString(R.string.preference_code_app), "");
    }

    @Test
    public void registerSavesAPinTypedTwiceAlike() {
        CodeActivity activity = start(true);
        type(activity, "1234");
        TextView desc = activity.findViewById(R.id.code_desc);
        // After the first four digits the activity asks for the PIN again instead of finishing.
        assertEquals(activity.getString(R.string.code_desc_retype), desc.getText().toString());
        type(activity, "1234");

        assertTrue(activity.isFinishing());
        assertEquals("1234", savedPin());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void registerStartsAgainOnAMismatch() {
        CodeActivity activity = start(true);
        type(activity, "1234");
        // A second entry that differs saves nothing and sends the prompt back to the set-up text.
        type(activity, "4321");

        assertFalse(activity.isFinishing());
        assertEquals("", savedPin());
        TextView desc = activity.findViewById(R.id.code_desc);
        assertEquals(activity.getString(R.string.code_desc_set_up), desc.getText().toString());
    }

    @Test
    public void checkCountsAttemptsAndTheLastFailureBlanksThePin() {
        preferences.edit().putString(context.getString(R.string.preference_code_app), "1234").commit();
        CodeActivity activity = start(false);
        String attemptKey = context.getString(R.string.preference_code_attempt);

        type(activity, "9999");
        // One wrong PIN in a fresh store leaves 2 attempts; the -1 default would show if no count
        // were written.
        assertEquals(2, preferences.getInt(attemptKey, -1));
        assertFalse(activity.isFinishing());
        type(activity, "9999");
        // The third wrong entry uses up the attempts: the activity finishes with RESULT_OK but
        // success false, and the saved PIN is cleared.
        type(activity, "9999");

        assertTrue(activity.isFinishing());
        assertEquals("", savedPin());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("success", true));
    }

    @Test
    public void checkAcceptsTheSavedPinAndRestoresTheAttempts() {
        preferences.edit().putString(context.getString(R.string.preference_code_app), "1234")
                .putInt(context.getString(R.string.preference_code_attempt), 2).commit();
        CodeActivity activity = start(false);
        type(activity, "1234");

        assertTrue(activity.isFinishing());
        assertTrue(Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("success", false));
        // Starting from 2 attempts left, a correct PIN sets the counter back to 3.
        assertEquals(3, preferences.getInt(context.getString(R.string.preference_code_attempt), -1));
    }
}
