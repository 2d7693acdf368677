/*
 * Collects a four-digit second-factor code from a number grid and returns it to the caller in the
 * "code_sms" extra with RESULT_OK as soon as the fourth digit is entered. The phone tails from the
 * "primary_phone" and "backup_phone" extras show the user where the code went; the
 * "is_pimary_phone" extra picks which one. The resend button opens a dialog to pick a line.
 * resendCode then signs in again through EwonDataManager with the credentials saved in
 * MAIN_PREFERENCES and updates the shown line. No code is verified here; the caller receives it
 * unchecked.
 */
package be.normero.ewon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import be.normero.ewon.adapter.GridNumberAdapter;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.touch_listener.BlueButtonTouchListener;
import be.normero.ewon.touch_listener.WhiteCloseTouchListener;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;

import se.hms.ewon.talk2m.eCatcher.R;

public class LoginSecondFactorActivity extends AppCompatActivity {

    /**
     * Digits typed so far; the clear cell empties it.
     */
    private String code;

    /**
     * End digits of the two phone numbers as sent by the caller; either may be null.
     */
    private String primaryPhoneTail;
    private String backupPhoneTail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_second_factor);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the code is
        // on screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        this.code = "";
        // Récupérer les variables globales
        primaryPhoneTail = this.getIntent().getStringExtra("primary_phone");
        backupPhoneTail = this.getIntent().getStringExtra("backup_phone");

        // Ajouter le listener sur le grid
        GridView grid = this.findViewById(R.id.second_factor_grid);
        grid.setAdapter(new GridNumberAdapter(this));

        // Ajouter un listener sur le bouton retour et pour renvoyer le code
        this.findViewById(R.id.second_factor_close_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes with RESULT_CANCELED and no code_sms extra.
                onBackPressed();
            }
        });
        this.findViewById(R.id.second_factor_resend_code_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxResendCode();
            }
        });

        // Ajouter les listener sur le grid
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Same cell mapping as the app-code screen: positions 0 to 8 give 1 to 9, 10 gives
                // 0, 11 clears, and 9 only redraws.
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

        // Afficher le numéro de téléphone
        displayPhoneNumber(this.getIntent().getBooleanExtra("is_pimary_phone", true));

        // Récupérer les textes à afficher
        TextView textTitle = findViewById(R.id.second_factor_title);
        TextView textDef = findViewById(R.id.second_factor_security_code);
        Button resendCode = findViewById(R.id.second_factor_resend_code_bt);
        textTitle.setTypeface(ResourcesCompat.getFont(this, R.font.century_gothic_std_bold));
        Typeface fontRegular = ResourcesCompat.getFont(this, R.font.century_gothic_std_regular);
        textDef.setTypeface(fontRegular);
        resendCode.setTypeface(fontRegular);

        // Ajouter un listener de couleur sur le bouton
        Button buttonResend = this.findViewById(R.id.second_factor_resend_code_bt);
        // The touch listener changes the resend button's look while it is pressed.
        View.OnTouchListener touchBackground = new BlueButtonTouchListener(this, buttonResend);
        buttonResend.setOnTouchListener(touchBackground);

        // Ajouter un listener sur le bouton retour
        this.findViewById(R.id.second_factor_close_bt).setOnTouchListener(new WhiteCloseTouchListener(this));

        // Remplacer la couleur des bullet points
        ActivityUtils.fontAwesome(this,R.id.second_factor_bullet_1);
        ActivityUtils.fontAwesome(this,R.id.second_factor_bullet_2);
        ActivityUtils.fontAwesome(this,R.id.second_factor_bullet_3);
        ActivityUtils.fontAwesome(this,R.id.second_factor_bullet_4);
        // Initial draw with an empty code shows four empty bullets and does not finish.
        this.changeBullet();
    }

    /**
     * Marks one bullet per digit. At the fourth digit it returns the code at once, with no confirm
     * tap, so a mistyped fourth digit can only be corrected by reopening the screen.
     */
    private void changeBullet() {
        final TextView bullet1 = findViewById(R.id.second_factor_bullet_1);
        final TextView bullet2 = findViewById(R.id.second_factor_bullet_2);
        final TextView bullet3 = findViewById(R.id.second_factor_bullet_3);
        final TextView bullet4 = findViewById(R.id.second_factor_bullet_4);

        bullet1.setText(this.code.length() > 0 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet2.setText(this.code.length() > 1 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet3.setText(this.code.length() > 2 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));
        bullet4.setText(this.code.length() > 3 ? this.getResources().getString(R.string.bullet_selected) : this.getResources().getString(R.string.bullet_empty));

        if (this.code.length() > 3) {
            Intent intent = this.getIntent();
            intent.putExtra("code_sms", this.code);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Appends the tail of the chosen line to the label, or "XX" when that tail is null. Example:
     * primary with tail "42" shows the label text followed by " 42".
     */
    private void displayPhoneNumber(Boolean isPrimaryPhone) {
        TextView textCode = findViewById(R.id.second_factor_security_code);
        String textDefFormat = this.getResources().getString(R.string.second_factor_security_code);

        // Modifier le texte
        if (isPrimaryPhone && primaryPhoneTail != null)
            textCode.setText(textDefFormat + " " + primaryPhoneTail);
        else if (! isPrimaryPhone && backupPhoneTail != null)
            textCode.setText(textDefFormat + " " + backupPhoneTail);
        else
            textCode.setText(textDefFormat + " XX");
    }


    /**
     * Builds a dialog with one button per line, each labelled with its tail. Either choice calls
     * resendCode for that line and closes the dialog.
     */
    private void boxResendCode() {
        AlertDialog alert = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = this.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_two_factor, null);
        Button viewPrimary = alertLayout.findViewById(R.id.alert_two_factor_primary);
        Button viewBackup = alertLayout.findViewById(R.id.alert_two_factor_back_up);

        String primaryText = this.getResources().getString(R.string.two_factor_number_end) + " " + primaryPhoneTail;
        String backupText = this.getResources().getString(R.string.two_factor_number_end) + " " + backupPhoneTail;

        // Remplir les textes
        viewPrimary.setText(primaryText);
        viewBackup.setText(backupText);

        viewPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode(true);
                alert.cancel();
            }
        });
        viewBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode(false);
                alert.cancel();
            }
        });

        alert.setView(alertLayout);
        alert.show();
    }

    /**
     * Renvoyer le code d'authentification sur une ligne, puis modifier le numéro de téléphone
     *
     * @param isPrimaryPhone ; Booléen pour savoir quel est le numéro de téléphone
     */
    private void resendCode(Boolean isPrimaryPhone) {
        // Missing preference values fall back to empty strings, and autoLogin falls back to true.
        SharedPreferences sharedPreferences = getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        // Récupérer la préférence de compte
        String account = sharedPreferences.getString(this.getString(R.string.preference_account), "");

        // Récupérer les identifiants enregistrés au préalable
        String username = sharedPreferences.getString(this.getString(R.string.und_login_user), "");
        String password = sharedPreferences.getString(this.getString(R.string.und_login_pass), "");
        Boolean autoLogin = sharedPreferences.getBoolean(this.getString(R.string.und_auto_login_checked), true);
        String deviceUuid = sharedPreferences.getString(this.getString(R.string.und_device_uuid), "");

        // Si on a accès à internet
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Without a connected active network, nothing is sent and no message is shown.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Se reconnecter à l'api
            EwonDataManager.sharedInstance.authenticateUser(account, username, password, autoLogin, deviceUuid, null, isPrimaryPhone, new EwonDataManager.EwonDataManagerAuthHandler() {

                @Override
                public void didSuccess() {
                    // Both a plain success and a new second-factor request switch the label to the
                    // chosen line.
                    displayPhoneNumber(isPrimaryPhone);
                }

                @Override
                public void onSecondFactorRequired(TwoStepAuthenticationInfo twoStepAuthenticationInfo) {
                    displayPhoneNumber(isPrimaryPhone);
                }

                @Override
                public void didFail(Exception error) {
                }
            });
        }
    }

}
