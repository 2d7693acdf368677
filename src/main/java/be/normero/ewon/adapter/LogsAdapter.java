/*
 * Shows each EwonLog as a row with its date, its title and its info lines joined by newlines. The
 * info view collapses when there are no lines.
 */
package be.normero.ewon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import be.normero.ewon.business.models.EwonLog;
import be.normero.ewon.helpers.ActivityUtils;

import java.util.ArrayList;

import se.hms.ewon.talk2m.eCatcher.R;

public class LogsAdapter extends ArrayAdapter<EwonLog>
{
    private AppCompatActivity activity;
    public LogsAdapter(AppCompatActivity activity, ArrayList<EwonLog> arrLogs)
    {
        super(activity, 0, arrLogs);
        this.activity = activity;
    }

    @Override
    public View getView(int elementPosition, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Fonts are applied only when a row is inflated, because a recycled row keeps the
            // typefaces set earlier.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_logs, parent, false);
            ActivityUtils.fontBoldRegular(activity, convertView, R.id.cell_log_date);
            ActivityUtils.fontRegular(activity, convertView, R.id.cell_log_title);
            ActivityUtils.fontRegular(activity, convertView, R.id.cell_log_info);
        }

        TextView date = convertView.findViewById(R.id.cell_log_date);
        TextView title = convertView.findViewById(R.id.cell_log_title);
        TextView info = convertView.findViewById(R.id.cell_log_info);

        date.setText(getItem(elementPosition).getDate());
        title.setText(getItem(elementPosition).getTitle());
        ArrayList<String> arrInfo;
        // The assignment inside the test reads the list once. A null or empty list hides the info
        // view.
        if ((arrInfo = getItem(elementPosition).getArrInfo()) != null && arrInfo.size() > 0)
        {
            String infoValue = "";
            for (String str : arrInfo)
            {
                // A separator is added only once text exists, so ["a","b"] gives "a\nb" and
                // ["","b"] gives "b", dropping the leading empty entry.
                if (infoValue.length() > 0)
                {
                    infoValue += "\n";
                }
                infoValue +=  str;
            }
            info.setText(infoValue);
            // Set explicitly because a recycled row may have been hidden by the else branch.
            info.setVisibility(View.VISIBLE);
        } else {
            info.setVisibility(View.GONE);
        }
        return convertView;
    }
}
