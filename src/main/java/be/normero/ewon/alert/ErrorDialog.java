package be.normero.ewon.alert;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Shows the "error_message" extra that OpenVpnService passes when it cannot start the VPN, and
 * closes once the message is dismissed.
 */
public class ErrorDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(getIntent().getStringExtra("error_message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
