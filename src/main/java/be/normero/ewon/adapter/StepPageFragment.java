/*
 * One tutorial page showing an image, a title and a text. setupStepPageFragment stores the values
 * in fields and in the fragment arguments. onCreateView reads them back from the arguments when
 * present, so a fragment rebuilt from saved state shows the same content.
 */
package be.normero.ewon.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import se.hms.ewon.talk2m.eCatcher.R;

public class StepPageFragment extends Fragment
{

    protected boolean animated = false;
    /**
     * Assigned in onCreateView and null before then.
     */
    protected ImageView imageView;
    /**
     * A drawable resource id that onCreateView loads.
     */
    int image;
    protected String title;
    protected String text;

    /**
     * Must run before onCreateView. The values are also kept in the fragment arguments, which a
     * fragment re-created after a rotation gets back.
     */
    public void setupStepPageFragment(int image, String title, String text)
    {
        this.image    = image;
        this.title    = title;
        this.text     = text;

        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putString("title", title);
        args.putString("text", text);
        // setArguments throws IllegalStateException once the fragment's state has been saved, so
        // setup must come before the fragment is added.
        setArguments(args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Requests garbage collection each time the page stops being visible to the user.
        if (!isVisibleToUser)
        {
            System.gc();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_step, container, false);
        // Without arguments, the fields set directly by setup are used.
        if (getArguments() != null)
        {
            image = getArguments().getInt("image");
            title = getArguments().getString("title");
            text  = getArguments().getString("text");
        }
        TextView titleTextView = v.findViewById(R.id.step_title);
        TextView textTextView  = v.findViewById(R.id.step_text);

        titleTextView.setText(title);
        textTextView.setText(text);

        imageView = v.findViewById(R.id.step_image);
        // image must name a drawable; an id that does not resolve makes ContextCompat.getDrawable
        // throw Resources.NotFoundException.
        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), image));
        return v;
    }

}
