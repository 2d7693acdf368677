/*
 * Shows one row for each menu string, with a fixed font and an icon chosen by position alone. The
 * first row gets button_settings and every later row gets button_power.
 */
package be.normero.ewon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.normero.ewon.helpers.ActivityUtils;

import java.util.ArrayList;

import se.hms.ewon.talk2m.eCatcher.R;

public class MenuAdapter extends ArrayAdapter<String>
{
    private AppCompatActivity activity;
    public MenuAdapter(AppCompatActivity activity, ArrayList<String> arrCells)
    {
        super(activity, 0, arrCells);
        this.activity = activity;
    }

    @Override
    public View getView(int elementPosition, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The font is set only at inflation, since a recycled row keeps its typeface.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_menu, parent, false);

            ActivityUtils.fontRegular(activity, convertView, R.id.cell_menu_title);
        }

        TextView cellView = convertView.findViewById(R.id.cell_menu_title);
        cellView.setText(getItem(elementPosition));

        ImageView cellImageView = convertView.findViewById(R.id.cell_menu_icon);
        // The icon does not depend on the text, so reordering the strings does not move the icons.
        cellImageView.setImageDrawable(ContextCompat.getDrawable(activity, (elementPosition == 0) ? R.drawable.button_settings : R.drawable.button_power));
        return convertView;
    }
}
