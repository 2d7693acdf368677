/*
 * Gives the pager one DevicePoolFragment page for each DevicePoolInfo, in list order. Each
 * fragment made here is also registered with the activity through addFragmentInArray. Tab titles
 * are the pool names, blank when there is at most one pool. endRefreshing stops the refresh state
 * on every pool page the fragment manager holds.
 */
package be.normero.ewon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.fragment.DevicePoolFragment;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;

import java.util.List;

public class ListPagerAdapter extends FragmentPagerAdapter {

    private List<DevicePoolInfo> arrPool;
    private EwonsListActivity activity;

    public ListPagerAdapter(EwonsListActivity c, FragmentManager fm, List<DevicePoolInfo> arrPool) {
        super(fm);
        this.arrPool = arrPool;
        activity = c;
    }

    @Override
    public Fragment getItem(int position) {
        DevicePoolFragment deviceFrag = DevicePoolFragment.newInstance(arrPool.get(position));
        // Runs only when a fragment is newly made here; FragmentPagerAdapter skips getItem for a
        // position whose fragment the manager already has.
        activity.addFragmentInArray(deviceFrag);
        return deviceFrag;
    }

    @Override
    public int getCount() {
        // The count follows the list, so after the list changes the pager must be told through
        // notifyDataSetChanged.
        return arrPool.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With one pool or none, the title is empty and no name is shown.
        if (arrPool.size() <= 1) {
            return "";
        }
        return arrPool.get(position).getName();
    }

    public void endRefreshing() {
        // The pages shown are the fragments the manager holds: made by getItem, or restored after
        // the activity was re-created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The manager can hold other kinds of fragments, and this filter skips them.
            if (fragment instanceof DevicePoolFragment)
                ((DevicePoolFragment) fragment).setRefreshing(false);
        }
    }

}
