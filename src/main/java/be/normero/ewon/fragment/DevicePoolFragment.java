/*
 * Shows the devices of one device pool as a pull-to-refresh list. newInstance stores only the pool
 * id in the arguments. onCreateView reads the id back, takes that pool's devices from the shared
 * EwonDataManager, sorts them by connection status and binds them to an EwonsAdapter, with an
 * empty-state label when there are none. A swipe asks the hosting EwonsListActivity to reload.
 * setRefreshing switches the spinner and redraws the list.
 */
package be.normero.ewon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.adapter.EwonsAdapter;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

public class DevicePoolFragment extends Fragment {

    private ListView list;
    public EwonsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private List<EwonDevice> arrDevices;

    public static DevicePoolFragment newInstance(DevicePoolInfo poolInfo) {
        DevicePoolFragment fragment = new DevicePoolFragment();

        Bundle args = new Bundle();
        // Only the id goes into the Bundle, and onCreateView reads it back from there, so the pool
        // object itself is never kept.
        args.putInt("devicePoolId", poolInfo.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_pool, container, false);
        list = rootView.findViewById(R.id.fragment_another_list);


        // Get the arguments
        int poolId = getArguments().getInt("devicePoolId", 0);
        // A missing argument falls back to pool id 0. The sort below reorders this returned list
        // in place.
        arrDevices = EwonDataManager.sharedInstance.getEwons(poolId);
        /* Sort the list */
        Collections.sort(arrDevices, new Comparator<EwonDevice>() {
            @Override
            public int compare(EwonDevice e1, EwonDevice e2) {
                // The arguments are swapped (e2 before e1), so devices come out in descending
                // natural order of their connection status.
                return e2.getStatus().getConnectionStatus().compareTo(e1.getStatus().getConnectionStatus());
            }
        });
        adapter = new EwonsAdapter((AppCompatActivity)getActivity(), arrDevices);
        list.setAdapter(adapter);

        // Show the "No Ewon" label only when the list is empty
        rootView.findViewById(R.id.fragment_no_ewon).setVisibility((arrDevices.size() > 0) ? View.GONE : View.VISIBLE);


        // Pull to refresh
        refreshLayout =  rootView.findViewById(R.id.fragment_refresh_layout);
        // getActivity is cast to EwonsListActivity, so this fragment can only be hosted by that
        // activity.
        refreshLayout.setOnRefreshListener(() -> ((EwonsListActivity) getActivity()).reloadPagerList());

        return rootView;
    }

    public void setRefreshing(Boolean refreshing) {
        // refreshLayout and adapter are set only in onCreateView, so a call made before the view
        // exists does nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
