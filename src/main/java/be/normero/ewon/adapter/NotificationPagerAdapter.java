/*
 * Gives the pager one NotificationFragment page for each NotificationData entry, in list order,
 * with the count taken from the list.
 */
package be.normero.ewon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import be.normero.ewon.fragment.NotificationFragment;
import be.normero.ewon.ovpn.NotificationData;

import java.util.List;

public class NotificationPagerAdapter extends FragmentPagerAdapter
{

    private List<NotificationData> listNotificationData;

    public NotificationPagerAdapter(FragmentManager fm, List<NotificationData> listNotificationData)
    {
        super(fm);
        this.listNotificationData = listNotificationData;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Called only when the manager has no fragment for this position yet.
        return NotificationFragment.newInstance(listNotificationData.get(position));
    }

    @Override
    public int getCount() {
        return listNotificationData.size();
    }

}
