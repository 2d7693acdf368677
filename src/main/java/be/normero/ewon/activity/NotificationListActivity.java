/*
 * Shows the notifications from EwonDataManager in a swipeable pager and records their ids as
 * shown. onCreate loads the list once into listNotificationData and wires the close button to the
 * back action. It then builds the pager and its bullet row, and appends any new ids to a
 * comma-separated string in the private "MAIN_PREFERENCES" file. Each page selection rebuilds the
 * bullet row from that same list, so the pager, the bullets and the stored ids all come from one
 * source.
 */
package be.normero.ewon.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import be.normero.ewon.adapter.NotificationPagerAdapter;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.NotificationData;
import be.normero.ewon.touch_listener.CloseTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

public class NotificationListActivity extends BaseActivity {
    /**
     * Loaded once in onCreate and read by the pager adapter, the bullet builder and the shown-id
     * bookkeeping.
     */
    private List<NotificationData> listNotificationData;

    // ------------------------------------------------------------------------------------------
    // ---------------------------- Override activity cycles and methods ------------------------
    // ------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        // Must be assigned before createViewPager and addNotificationInShownArray run, because
        // both read it.
        listNotificationData = EwonDataManager.sharedInstance.getListNotificationData(this);

        ActivityUtils.fontButtonAwesome(this, R.id.activity_noti_close);
        findViewById(R.id.activity_noti_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button exits through the normal back handling, the same path as the
                // system back action.
                onBackPressed();
            }
        });
        findViewById(R.id.activity_noti_close).setOnTouchListener(new CloseTouchListener(this));

        createViewPager();
        addNotificationInShownArray();
    }

    // ------------------------------------------------------------------------------------------
    // ------------------------------------- Create ViewPager -----------------------------------
    // ------------------------------------------------------------------------------------------

    private void createViewPager() {
        ViewPager pager = findViewById(R.id.activity_noti_view_pager);
        // The adapter gets the same list instance, so each page lines up with one bullet built
        // from that list.
        pager.setAdapter(new NotificationPagerAdapter(getSupportFragmentManager(), listNotificationData));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // The whole bullet row is rebuilt on every selection rather than toggling just two
                // bullets.
                createPagerBullet(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // ViewPager does not report its first page through onPageSelected, so the initial bullets
        // are drawn here with page 0 marked.
        createPagerBullet(0);
    }

    // ------------------------------------------------------------------------------------------
    // --------------------------------- Bullet stuffs management -------------------------------
    // ------------------------------------------------------------------------------------------

    private void createPagerBullet(int position) {
        LinearLayout layout = findViewById(R.id.activity_noti_pager_position_layout);

        // Clearing first keeps repeated calls from stacking a new row of bullets onto the old one.
        if(layout.getChildCount() > 0 ){
            layout.removeAllViews();
        }

        // With zero or one notification no bullets are added, and INVISIBLE still keeps the row's
        // space in the layout.
        if(listNotificationData.size() < 2) {
            layout.setVisibility(View.INVISIBLE);
        }
        else{
            // One bullet per notification. For example, 3 notifications with position 1 give
            // empty, selected, empty.
            for (int i = 0 ; i < listNotificationData.size(); i++) {
                TextView tv = new TextView(this);
                // Bullet view ids are simply their indexes, 0 to size minus 1.
                tv.setId(i);
                tv.setPadding(10, 0, 10, 0);
                tv.setTypeface(ResourcesCompat.getFont(this, R.font.font_awesome));
                tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                // The single-argument setTextSize is in scaled pixels, while the padding above is
                // in raw pixels.
                tv.setTextSize(16);
                if(i == position){
                    tv.setText(getString(R.string.bullet_selected));
                }
                else{
                    tv.setText(getString(R.string.bullet_empty));
                }

                layout.addView(tv);
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // ---------------------------------- Shared preferences management -------------------------
    // ------------------------------------------------------------------------------------------

    private void addNotificationInShownArray(){
        // The stored value is one string of ids, each followed by a comma, for example "a,b,".
        SharedPreferences sharedPreferences = getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        StringBuilder arrayStringBuilder = new StringBuilder();

        // split shown array in String
        String prefsArrayStringShown = sharedPreferences.getString(getString(R.string.array_notification), "");
        // split drops trailing empty strings, so "a,b," gives [a, b]. An empty stored string gives
        // one empty element, so the length check below still passes.
        String[] currentArrayStringShown = prefsArrayStringShown.split(",");

        // Add new id if does not exist
        List<String> arrayNotificationIds = new ArrayList<>(Arrays.asList(currentArrayStringShown));
        if (currentArrayStringShown.length > 0) {
            for(int i = 0; i < listNotificationData.size(); i++) {
                // Null and empty ids are never recorded.
                if(listNotificationData.get(i).getNotificationId() != null && listNotificationData.get(i).getNotificationId().length() > 0 ) {
                    // Ids are checked only against those already stored. For example, stored
                    // "a,b," with list ids b and c appends "c,", giving "a,b,c,".
                    if (!arrayNotificationIds.contains(listNotificationData.get(i).getNotificationId())) {
                        arrayStringBuilder.append(listNotificationData.get(i).getNotificationId()).append(",");
                    }
                }
            }
        }
        // The new ids follow the ones already stored, and the editor is saved.
        editor.putString(getString(R.string.array_notification), prefsArrayStringShown + arrayStringBuilder.toString());
        // apply writes in the background, so the method returns before the value reaches disk.
        editor.apply();
    }
}
