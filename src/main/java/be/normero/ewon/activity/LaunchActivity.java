/*
 * Starts AuthActivity as the root of a fresh task and closes itself at once, showing no layout of
 * its own.
 */
package be.normero.ewon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = new Intent(LaunchActivity.this, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK removes whatever is already in the task, so pressing back from
        // AuthActivity cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

}
