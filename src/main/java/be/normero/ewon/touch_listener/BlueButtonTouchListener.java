/*
 * Gives a button a pressed look. On touch down, the view held in viewBt gets a lighter
 * round-corner drawable, and on release or cancel it goes back to the normal blue one. An
 * ImageView gets the drawable as its image; any other view gets it as its background. The listener
 * sets the same 8dp padding again after every event.
 */
package be.normero.ewon.touch_listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import se.hms.ewon.talk2m.eCatcher.R;

public class BlueButtonTouchListener implements View.OnTouchListener {

    private Context context;
    /**
     * The view that is restyled; it can differ from the view the touch arrives on.
     */
    private View viewBt;
    private int paddingPx;

    public BlueButtonTouchListener(Context context, View viewBt) {
        this.context = context;
        this.viewBt = viewBt;

        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 8dp to whole pixels, with the 0.5 rounding to the nearest pixel. For example, a
        // density of 1.33 gives 10.64 + 0.5 = 11.14, which becomes 11 px.
        this.paddingPx = (int) (8 * scale + 0.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the drawable as it is but still reach the
        // padding step below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (viewBt instanceof ImageView) {
                    ((ImageView) viewBt).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background_blue_light_round_corner));
                } else {
                    viewBt.setBackground(ContextCompat.getDrawable(context, R.drawable.background_blue_light_round_corner));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewBt instanceof ImageView) {
                    ((ImageView) viewBt).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background_blue_button_round_corner));
                } else {
                    viewBt.setBackground(ContextCompat.getDrawable(context, R.drawable.background_blue_button_round_corner));
                }
                break;
        }

        // A new background drawable can replace the view's padding, so the padding is set again
        // here.
        viewBt.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
