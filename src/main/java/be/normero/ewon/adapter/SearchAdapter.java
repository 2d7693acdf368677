/*
 * Lists stored search strings, each shortened to at most 50 characters for display. Each row has a
 * delete control that calls the activity's deleteSearch and a control that calls searchWithString.
 * Both pass the full string from the adapter.
 */
package be.normero.ewon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.helpers.ActivityUtils;

import java.util.ArrayList;

import se.hms.ewon.talk2m.eCatcher.R;

public class SearchAdapter extends ArrayAdapter<String>
{
    private EwonsListActivity activity;
    public SearchAdapter(EwonsListActivity activity, ArrayList<String> arrSearch)
    {
        super(activity, 0, arrSearch);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The base implementation returns 0 for every position, so all rows share one recycled
        // type.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int elementPosition, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_search, parent, false);
            ActivityUtils.fontBoldRegular(activity, convertView, R.id.cell_search_txt);
        }

        String txt = getItem(elementPosition);
        // A string of 50 or more characters becomes its first 47 plus "...", which is exactly 50;
        // a 49-character string is left as it is.
        if (txt.length() >= 50)
        {
            txt = txt.substring(0, 47) + "...";
        }

        TextView cellView = convertView.findViewById(R.id.cell_search_txt);
        cellView.setText(txt);
        // The listener looks up the item when it is clicked, using the captured position, so it
        // passes the untruncated string as the list holds it at that moment.
        convertView.findViewById(R.id.cell_search_delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.deleteSearch(getItem(elementPosition));
            }
        });

        convertView.findViewById(R.id.search_device).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                activity.searchWithString(getItem(elementPosition));
            }
        });

        return convertView;
    }
}
