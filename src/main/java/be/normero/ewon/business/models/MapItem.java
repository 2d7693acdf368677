package be.normero.ewon.business.models;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import se.hms.ewon.talk2m.eCatcher.R;

public class MapItem implements ClusterItem {
    private LatLng devicePosition;
    private String deviceTitle = "";
    private String deviceSnippet = "";
    /**
     * The icon is created when the item is constructed, so the Maps library must already be
     * initialized at that point.
     */
    private BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.small_circle);
    private EwonDevice ewonDevice;

    /**
     * Constructor of the LatLng item (eWON position)
     */
    public MapItem(double lat, double lng) {
        devicePosition = new LatLng(lat, lng);
    }

    /**
     * Constructor of the LatLng item (eWON position)
     */
    public MapItem(double lat, double lng, EwonDevice ewon) {
        devicePosition = new LatLng(lat, lng);
        deviceTitle = ewon.getInfo().getName();
        ewonDevice = ewon;
    }

    /**
     * Returns the LatLng item
     */
    @Override
    public LatLng getPosition() {
        return devicePosition;
    }

    public LatLng getDevicePosition() {
        return devicePosition;
    }

    public void setDevicePosition(LatLng latlng) {
        devicePosition = latlng;
    }

    /**
     * Returns the eWON device title
     */
    public String getDeviceTitle() {
        return deviceTitle;
    }

    /**
     * Returns the EwonDevice object
     */
    public EwonDevice getEwonDevice() {
        return ewonDevice;
    }

    /**
     * Returns the eWON position descriptor
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Returns an empty cluster item snippet
     */
    public String getSnippet() {
        return "";
    }

    /**
     * Returns an empty cluster item title
     */
    @Override
    public String getTitle() {
        return "";
    }
}
