package be.normero.ewon.touch_listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Shows the selected white drawable while the button is pressed and the normal white outline once
 * the touch ends or is cancelled.
 */
public class WhiteButtonTouchListener implements View.OnTouchListener {

    private Context context;
    private int paddingPx;

    public WhiteButtonTouchListener(Context context) {
        this.context = context;

        final float scale = context.getResources().getDisplayMetrics().density;
        this.paddingPx = (int) (8 * scale + 0.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.background_round_corner_selected));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.background_round_corner_white));
                break;
        }

        // A new drawable can replace the view's padding with its own.
        v.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
