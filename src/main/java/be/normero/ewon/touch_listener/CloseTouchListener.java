package be.normero.ewon.touch_listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Greys the close button's text while it is pressed and gives it back its colour, the primary one
 * unless told otherwise, once the touch ends or is cancelled.
 */
public class CloseTouchListener implements View.OnTouchListener {

    private Context context;
    private int releasedColor;

    public CloseTouchListener(Context context) {
        this(context, R.color.colorPrimary);
    }

    /**
     * For close buttons whose text is of another colour once released.
     */
    protected CloseTouchListener(Context context, int releasedColor) {
        this.context = context;
        this.releasedColor = releasedColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.grey));
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((TextView) v).setTextColor(ContextCompat.getColor(context, releasedColor));
                break;
        }

        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
