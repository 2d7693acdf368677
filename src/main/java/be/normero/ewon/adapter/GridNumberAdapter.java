/*
 * Fills a fixed twelve-cell number pad. Positions 0 to 8 show 1 to 9, position 9 is blank,
 * position 10 shows 0 and position 11 shows a reload glyph drawn in the font_awesome font. Each
 * call builds a new TextView and ignores convertView. getItem and getItemId return nothing useful,
 * so callers work by position.
 */
package be.normero.ewon.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import be.normero.ewon.helpers.ActivityUtils;

import se.hms.ewon.talk2m.eCatcher.R;

public class GridNumberAdapter extends BaseAdapter {
    private Context context;

    public GridNumberAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        // The count is fixed and does not depend on any data.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // setTextSize with one float argument is in sp, so the digits scale with the user's font
        // size setting.
        textView.setTextSize(22);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.century_gothic_std_bold));
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorAltTextBody));
        // Ten dp are converted to pixels for the screen density and applied to the top and bottom
        // only.
        int paddingV = ActivityUtils.dpToPx(context, 10);
        textView.setPadding(0, paddingV, 0, paddingV);
        // Digits are position plus one, so position 4 shows "5".
        if (position<9) {
            textView.setText(String.valueOf(position + 1));
        }
        else if (position==10) {
            textView.setText(String.valueOf(0));
        }
        else if (position==11) {
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.font_awesome), Typeface.NORMAL);
            textView.setText(context.getResources().getString(R.string.reload_code));
        }
        else {
            textView.setText("");
        }
        return textView;
    }

}
