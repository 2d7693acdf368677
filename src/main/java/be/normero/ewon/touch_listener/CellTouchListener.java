/*
 * Shows a given view while a finger is down or moving, and hides it with GONE on any other action,
 * such as up or cancel. It returns false so the touch still passes on.
 */
package be.normero.ewon.touch_listener;

import android.view.MotionEvent;
import android.view.View;

public class CellTouchListener implements View.OnTouchListener {

    private View view;

    public CellTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        return false;
    }
}
