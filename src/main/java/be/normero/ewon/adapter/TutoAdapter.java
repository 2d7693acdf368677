/*
 * Pages a tutorial with StepPageFragment pages. The length of the slides array sets the page
 * count. Each page's title, text and image are chosen from its position alone: position 0 gets the
 * connect content and screen_first, and every other position gets the access content and
 * screen_second. setPrimaryItem records the page the pager treats as current, and
 * getCurrentFragment exposes it.
 */
package be.normero.ewon.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

public class TutoAdapter extends FragmentStatePagerAdapter
{
    private List<Integer> slides = new ArrayList<>();
    private Context context;
    private Fragment mCurrentFragment;

    public TutoAdapter(Context context, FragmentManager fragmentManager, int[] slides)
    {
        super(fragmentManager);

        this.context  = context;
        // This replaces the list made by the field initializer; each int is boxed as it is added
        // below.
        this.slides = new ArrayList<>();
        for (int slide : slides)
        {
            this.slides.add(slide);
        }
    }

    @Override
    public int getCount()
    {
        return slides.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Every position except 0 gets the same content, so with three slides pages 1 and 2 are
        // identical.
        String title = (position == 0) ? context.getString(R.string.tuto_title_connect) : context.getString(R.string.tuto_title_access);
        String text  = (position == 0) ? context.getString(R.string.tuto_desc_connect) : context.getString(R.string.tuto_desc_access);
        int slideId = (position == 0) ? R.drawable.screen_first : R.drawable.screen_second;

        // The state pager destroys pages that scroll out of range. A page rebuilt later gets its
        // content back from the arguments that setup stores.
        StepPageFragment frag = new StepPageFragment();
        frag.setupStepPageFragment(slideId, title, text);
        return frag;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // A reference comparison. The field is null until the pager first calls setPrimaryItem, so
        // getCurrentFragment can return null before then.
        if (getCurrentFragment() != object)
        {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment()
    {
        return mCurrentFragment;
    }
}
