package be.normero.ewon.touch_listener;

import android.content.Context;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * Greys the close button's text while it is pressed and gives it back its white once the touch
 * ends or is cancelled, for close buttons on a coloured bar.
 */
public class WhiteCloseTouchListener extends CloseTouchListener {

    public WhiteCloseTouchListener(Context context) {
        super(context, R.color.white);
    }
}
