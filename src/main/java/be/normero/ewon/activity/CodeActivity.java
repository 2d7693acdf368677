/*
 * Collects a four-digit app code from a number grid, then either registers it or checks it against
 * the code stored in the "MAIN_PREFERENCES" shared preferences. onCreate reads the mode from the
 * "is_register_code" extra, wires the grid and the close button, and draws the four bullets. Every
 * grid tap edits the code field and calls changeBullet, which redraws the bullets and acts once
 * four digits are present. Registration asks for the code twice before saving it; checking counts
 * down a stored attempt counter and erases the stored code when it reaches zero. The caller reads
 * the outcome from the "success" and "code_app" extras of the returned intent.
 */
package be.normero.ewon.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import be.normero.ewon.adapter.GridNumberAdapter;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.touch_listener.WhiteCloseTouchListener;

import se.hms.ewon.talk2m.eCatcher.R;

public class CodeActivity  extends AppCompatActivity {

    /**
     * Digits typed so far. It is reset to empty after each completed entry that does not finish
     * the activity, so it holds at most four characters when changeBullet tests it.
     */
    private String code;
    /**
     * True when setting up a new code, false when checking one; the extra defaults to true when
     * the caller does not send it.
     */
    private Boolean isRegister;
    /**
     * First entry typed during registration, kept to compare against the retyped entry.
     */
    private String previousCode;
    /**
     * Registration phase: false while waiting for the first entry, true while waiting for the
     * confirmation entry.
     */
    private Boolean retypeCode;
    /**
     * Remaining check attempts, loaded from preferences so the count carries over when the
     * activity is closed and reopened.
     */
    private int nbAttempts;
    private SharedPreferences preferences;
    private TextView textDef;
    private Button viewAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while a code is
        // typed.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        this.preferences = getSharedPreferences("MAIN_PREFERENCES", MODE_PRIVATE);
        this.isRegister = this.getIntent().getBooleanExtra("is_register_code", true);
        this.code = "";
        // Read before any entry so the attempt label built below shows the stored count, or 3 when
        // nothing is stored yet.
        this.nbAttempts = this.getCurrentAttempts();
        this.retypeCode = false;

        // Remplir le grid et ajouter les listener
        GridView gridView = findViewById(R.id.code_grid);
        gridView.setAdapter(new GridNumberAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid cells map to digits: positions 0 to 8 give 1 to 9, position 10 gives 0 and
                // position 11 clears. Position 9 appends nothing and only redraws the bullets.
                if (position < 9) {
                    code += String.valueOf(position + 1);
                }
                else if (position == 10) { // 0
                    code += String.valueOf(0);
                }
                else if (position == 11) { // Effacer
                    code = "";
                }
                changeBullet();
            }
        });

        // Récupérer les textes à afficher
        TextView textTitle = findViewById(R.id.code_title);
        textDef = findViewById(R.id.code_desc);
        textTitle.setTypeface(ResourcesCompat.getFont(this, R.font.century_gothic_std_bold));
        Typeface fontRegular = ResourcesCompat.getFont(this, R.font.century_gothic_std_regular);
        textDef.setTypeface(fontRegular);

        // Ajouter un listener sur le bouton retour
        this.findViewById(R.id.code_close_bt).setOnTouchListener(new WhiteCloseTouchListener(this));
        // Closing returns RESULT_CANCELED with success false and leaves the attempt counter
        // untouched, so an abandoned check costs no attempt.
        this.findViewById(R.id.code_close_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                intent.putExtra("success", false);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // Remplacer la couleur des bullet points
        this.viewAttempts = findViewById(R.id.code_attempts);
        ActivityUtils.fontRegular(this, R.id.code_attempts);
        String textAttempts = this.getString(R.string.code_nb_attempts) + " " + this.nbAttempts;
        this.viewAttempts.setText(textAttempts);
        ActivityUtils.fontAwesome(this,R.id.code_bullet_1);
        ActivityUtils.fontAwesome(this,R.id.code_bullet_2);
        ActivityUtils.fontAwesome(this,R.id.code_bullet_3);
        ActivityUtils.fontAwesome(this,R.id.code_bullet_4);
        // Initial draw with an empty code shows four empty bullets and skips the completion branch
        // in changeBullet.
        this.changeBullet();

        // Modifier le titre et la définition
        textTitle.setText(this.getString(this.isRegister ? R.string.code_title_set_up : R.string.code_title_check));
        textDef.setText(this.getString(this.isRegister ? R.string.code_desc_set_up : R.string.code_desc_check));


        // Récupérer les valeurs des paramètres h2m
        String account = this.preferences.getString(this.getString(R.string.preference_account), "");
        String username = this.preferences.getString(this.getString(R.string.und_login_user), "");

        // Afficher éventuellement le compte et le username
        TextView textAccount = findViewById(R.id.code_account);
        TextView textUsername = findViewById(R.id.code_username);
        textAccount.setText(account);
        textUsername.setText(username);
        textAccount.setTypeface(fontRegular);
        textUsername.setTypeface(fontRegular);

        // A registration resets the stored attempt counter to 3. It also hides the attempt label
        // and the account and username lines, which only apply when checking.
        if (this.isRegister) {
            this.saveAttempts(3);
            this.viewAttempts.setVisibility(View.GONE);
            textAccount.setVisibility(View.GONE);
            textUsername.setVisibility(View.GONE);
        }
    }


    /**
     * Marks one bullet per typed digit; for example, "72" fills the first two bullets and leaves
     * two empty. It then handles a complete entry. Each branch that resets code calls changeBullet
     * again, which redraws empty bullets, stops because the length is then 0, and returns without
     * finishing.
     */
    private void changeBullet() {
        final TextView bullet1 = findViewById(R.id.code_bullet_1);
        final TextView bullet2 = findViewById(R.id.code_bullet_2);
        final TextView bullet3 = findViewById(R.id.code_bullet_3);
        final TextView bullet4 = findViewById(R.id.code_bullet_4);

        bullet1.setText(this.code.length() > 0 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet2.setText(this.code.length() > 1 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet3.setText(this.code.length() > 2 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet4.setText(this.code.length() > 3 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));

        // Si on peut rentrer le code
        if (this.code.length() > 3) {
            Intent intent = this.getIntent();
            // code_app is put on the returned intent on every path, including the failing ones.
            intent.putExtra("code_app", this.code);

            String savedCode = this.preferences.getString(this.getString(R.string.preference_code_app), "");

            // Si on doit enregistrer le code
            if (this.isRegister) {
                // Si c'est la première fois
                if (!this.retypeCode) {
                    this.textDef.setText(this.getString(R.string.code_desc_retype));
                    this.previousCode = this.code;
                    this.retypeCode = true;
                    this.code = "";
                    this.changeBullet();
                    return;
                }
                else {
                    // Si le code est différent
                    if (!this.previousCode.equals(this.code)) {
                        this.textDef.setText(this.getString(R.string.code_desc_set_up));
                        this.retypeCode = false;
                        this.previousCode = "";
                        this.code = "";
                        this.changeBullet();
                        return;
                    }
                    else {
                        // On enregistre les SharedPreferences
                        SharedPreferences.Editor editor = this.preferences.edit();
                        // Only a matching retype overwrites the stored code; success true follows,
                        // and RESULT_OK is set below.
                        editor.putString(this.getString(R.string.preference_code_app), this.code);
                        editor.apply();
                        intent.putExtra("success", true);
                    }
                }
            }
            // Si on vérifie le code
            else {
                // The attempt is stored as spent before comparing, and a correct code then
                // restores 3. Example: from 3, a wrong code stores and shows 2; the third wrong
                // entry reaches 0 and takes the final else branch.
                this.saveAttempts(--this.nbAttempts);

                // Si le code est correct
                if (savedCode.equals(code)) {
                    intent.putExtra("success", true);
                    saveAttempts(3);
                }
                // Sinon
                else {
                    // With attempts left, the activity stays open for another try and the label
                    // shows the new count.
                    if (this.nbAttempts > 0) {
                        this.code = "";
                        String textAttempts = this.getString(R.string.code_nb_attempts) + " " + this.nbAttempts;
                        this.viewAttempts.setText(textAttempts);
                        this.changeBullet();
                        return;
                    }
                    else {
                        // No attempts left: the stored code is replaced with an empty string and
                        // success false is returned. The counter stays at 0 in preferences until a
                        // registration resets it.
                        SharedPreferences.Editor editor = this.preferences.edit();
                        editor.putString(this.getString(R.string.preference_code_app), "");
                        editor.apply();
                        intent.putExtra("success", false);
                    }
                }
            }

            // Sortir de l'activité
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so
     * later reads in this process see the new count.
     */
    private void saveAttempts(int nbAttempts) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(this.getString(R.string.preference_code_attempt), nbAttempts);
        editor.apply();
    }

    /**
     * Returns the stored remaining attempts, or 3 when the key is absent. It also reassigns the
     * preferences field to the same MAIN_PREFERENCES file.
     */
    private int getCurrentAttempts() {
        this.preferences = this.getSharedPreferences("MAIN_PREFERENCES", MODE_PRIVATE);
        return this.preferences.getInt(this.getString(R.string.preference_code_attempt), 3);
    }
}
