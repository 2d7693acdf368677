/*
 * Shows a two-page tutorial in a ViewPager with two fixed bullet views that mark the current page.
 * The done button leaves through the back action, and the window is flagged secure before the
 * pager is set up.
 */
package be.normero.ewon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import be.normero.ewon.adapter.TutoAdapter;
import be.normero.ewon.helpers.ActivityUtils;

import se.hms.ewon.talk2m.eCatcher.R;

public class TutorialActivity extends AppCompatActivity  {

    private TutoAdapter pagerAdapter;
    private ViewPager vPager;
    /**
     * Passed to TutoAdapter. The bullet handling below is hard-wired for exactly two pages, so
     * adding entries here needs more bullets too.
     */
    private int[] slides = { 1, 2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Prevent screenshots and screen recording of this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        vPager = findViewById(R.id.activity_tutorial_view_pager);
        pagerAdapter = new TutoAdapter(TutorialActivity.this, getSupportFragmentManager(), slides);
        vPager.setAdapter(pagerAdapter);

        findViewById(R.id.tuto_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done closes the tutorial through the normal back handling.
                onBackPressed();
            }
        });

        TextView textBullet1 = findViewById(R.id.tuto_bullet_1);
        TextView textBullet2 = findViewById(R.id.tuto_bullet_2);
        // The first page is marked by hand, because onPageSelected is not called for the initial
        // page.
        textBullet1.setText(getResources().getString(R.string.bullet_selected));
        textBullet2.setText(getResources().getString(R.string.bullet_empty));

        ActivityUtils.fontAwesome(this, R.id.tuto_bullet_1);
        ActivityUtils.fontAwesome(this, R.id.tuto_bullet_2);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Each bullet is selected only when its own index matches. For example, position 1
                // leaves the first bullet empty and selects the second.
                textBullet1.setText( position == 0 ? getResources().getString(R.string.bullet_selected) :  getResources().getString(R.string.bullet_empty) );
                textBullet2.setText( position == 1 ? getResources().getString(R.string.bullet_selected) :  getResources().getString(R.string.bullet_empty) );
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

}
