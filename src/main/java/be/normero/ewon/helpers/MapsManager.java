/*
 * Shows device locations on a Google map through a marker clusterer and keeps the camera in step
 * with them. initMapWhenReady must run first: it stores the map, builds the ClusterManager and
 * OwnIconRenderer, and wires the camera, marker and cluster listeners. Until then, addEwonsMarker,
 * reloadEwonsMarker and registerMapPosition return without effect. addEwonsMarker rebuilds the
 * items and also places the camera, while reloadEwonsMarker only rebuilds the items. A cluster
 * click zooms to fit the cluster, or at the zoom cap spreads its items apart in a vertical line.
 */
package be.normero.ewon.helpers;

import android.content.Context;

import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.MapItem;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.Geolocation;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

import se.hms.ewon.talk2m.eCatcher.R;

/**
 * A single process-wide instance holds the map state, so every caller shares one map, cluster
 * manager and renderer; a new call to initMapWhenReady replaces all three.
 */
public class MapsManager {

    ///////////////////
    // Singleton
    ///////////////////

    public static final MapsManager sharedInstance = new MapsManager();

    ///////////////////
    // Properties
    ///////////////////

    private ClusterManager<MapItem> clusterManager;
    /**
     * Renderer for the markers; it is given the current zoom on creation, on every camera move and
     * after each rebuild.
     */
    private OwnIconRenderer iconRenderer;
    private GoogleMap deviceMap;
    /**
     * When true, the next addEwonsMarker call fits the camera to all devices instead of restoring
     * a saved position, then sets the flag back to false.
     */
    private boolean cameraReinit = false;
    /**
     * Serves both as the map's max zoom preference, set in addEwonsMarker, and as the zoom at
     * which a cluster click spreads items instead of zooming in.
     */
    private static int maxZoomLevel = 18;
    /**
     * Latitude step, in degrees, between the items that splitMarker spreads out.
     */
    private static final float COORDINATE_OFFSET = 0.0002f;

    ///////////////////
    // Constructor
    ///////////////////

    private MapsManager() {}

    /**
     * Init the map and the cluster manager.
     */
    public void initMapWhenReady(final EwonsListActivity activity, final GoogleMap map) {
        this.deviceMap = map;
        this.clusterManager = new ClusterManager<>(activity, map);
        this.iconRenderer = new OwnIconRenderer(activity, map, clusterManager);
        iconRenderer.setZoomLevel(map.getCameraPosition().zoom);
        // Keeps the renderer's zoom current while the camera moves, including during the
        // animations started by this class.
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                iconRenderer.setZoomLevel(map.getCameraPosition().zoom);
            }
        });
        clusterManager.setRenderer(iconRenderer);
        // The cluster manager needs camera-idle events to re-cluster after a zoom or pan, and
        // marker events to route clicks to the listeners below.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapItem>() {
            @Override
            public boolean onClusterClick(Cluster<MapItem> cluster) {
                // This is an exact comparison: items are spread only when the zoom equals the cap
                // of 18, the highest zoom reachable once addEwonsMarker has set the preference;
                // any lower zoom fits the camera to the cluster instead.
                if (map.getCameraPosition().zoom == maxZoomLevel) {
                    splitMarker(cluster);
                } else {
                    moveCamera(cluster);
                }
                // Returning true consumes the click so the map's default marker behaviour does not
                // run.
                return true;
            }
        });
        clusterManager.setOnClusterItemClickListener(item -> {
            if (item.getEwonDevice() != null) {
                activity.displayDetailActivity(item.getEwonDevice());
            }
            // Returning false lets the map also run its default marker behaviour after the detail
            // screen is opened.
            return false;
        });
        clusterManager.setOnClusterItemInfoWindowClickListener(item -> {
            if (item.getEwonDevice() != null) {
                activity.displayDetailActivity(item.getEwonDevice());
            }
        });
        // We add Ewons Marker when the map is loaded.
        map.setOnMapLoadedCallback(() -> activity.addEwonsMarker());
    }

    /**
     * Add a list of ewon marker to the map (clean the existing marker)
     * @param ewons list of all ewon
     */
    public void addEwonsMarker(List<EwonDevice> ewons, LatLng lastUserPositionLatLng, float zoom) {
        // Returns without effect until initMapWhenReady has set the map.
        if (this.deviceMap == null) {
            return;
        }
        Boolean isInclude = false;

        // A saved position of exactly (0, 0) is treated as no saved position, which selects the
        // device-fitting camera below; lastUserPositionLatLng itself must not be null.
        double lat = lastUserPositionLatLng.latitude;
        double lng = lastUserPositionLatLng.longitude;

        // Clears both the drawn map and the cluster items so devices from an earlier call are not
        // kept.
        deviceMap.clear();
        clusterManager.clearItems();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        deviceMap.setMaxZoomPreference(maxZoomLevel);
        for (int i = 0; i < ewons.size(); i++) {
            Geolocation geo = ewons.get(i).getInfo().getLocation();
            Geolocation geoUserDef = ewons.get(i).getInfo().getLocationUserDefined();
            // The user-defined location takes precedence over the reported one; a device with
            // neither is left off the map.
            if (geoUserDef != null) { geo = geoUserDef; }
            if (geo != null) {
                LatLng position = new LatLng(geo.getLatitude(), geo.getLongitude());
                // Only positions that will drive the camera fit are collected; && binds tighter
                // than ||, so this reads as (no saved position) or cameraReinit.
                if (lat == 0.0 && lng == 0.0 || cameraReinit) {
                    builder.include(position);
                    isInclude = true;
                }
                MapItem item = new MapItem(position.latitude, position.longitude, ewons.get(i));
                clusterManager.addItem(item);
            }
        }
        // Example: a saved position of (0, 0) with two located devices fits the camera to both
        // with 100 px padding, while a real saved position with cameraReinit false moves straight
        // to it; with cameraReinit set but an empty list, the saved position is used.
        if ((lat == 0.0 && lng == 0.0) || (cameraReinit && ewons.size() > 0)) {
            if (!isInclude) {
                // LatLngBounds.Builder.build throws when nothing was included, which happens when
                // no device has a location; (0, 0) gives it one point.
                builder.include(new LatLng(0, 0));
            }
            CameraUpdate center = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            deviceMap.animateCamera(center);
        } else {
            // A zero zoom falls back to 7, so a saved zoom of 0 opens at zoom 7 around the saved
            // position.
            CameraUpdate currentPosition = CameraUpdateFactory.newLatLngZoom(lastUserPositionLatLng, ((zoom == 0.0f) ? 7.0f : zoom));
            deviceMap.moveCamera(currentPosition);
        }
        // animateCamera runs over time, so this can read the zoom from before the fit; the
        // camera-move listener corrects it as the animation plays.
        iconRenderer.setZoomLevel(deviceMap.getCameraPosition().zoom);
        clusterManager.cluster();
        // Reset after one use so later rebuilds restore the saved position again.
        cameraReinit = false;
    }

    /**
     * Reload ewon list on the map
     * @param ewons list of ewons
     */
    public void reloadEwonsMarker(List<EwonDevice> ewons) {
        if (deviceMap == null) {
            return;
        }
        // Same rebuild as addEwonsMarker, with the same location precedence, but the camera is
        // left where it is.
        deviceMap.clear();
        clusterManager.clearItems();
        for (int i = 0; i < ewons.size(); i++) {
            Geolocation geo = ewons.get(i).getInfo().getLocation();
            Geolocation geoUserDef = ewons.get(i).getInfo().getLocationUserDefined();
            if (geoUserDef != null) { geo = geoUserDef; }
            if (geo != null) {
                MapItem item = new MapItem(geo.getLatitude(), geo.getLongitude(), ewons.get(i));
                clusterManager.addItem(item);
            }
        }
        iconRenderer.setZoomLevel(deviceMap.getCameraPosition().zoom);
        clusterManager.cluster();
    }

    /**
     * Move camera to the selected cluster
     */
    private void moveCamera(Cluster<MapItem> cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < cluster.getSize(); i++) {
            // The bounds cover every item, so the padded fit zooms in only as far as still shows
            // the whole cluster.
            builder.include(((MapItem)cluster.getItems().toArray()[i]).getPosition());
        }
        CameraUpdate center = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
        deviceMap.animateCamera(center);
    }

    /**
     * Split one marker into multiple one.
     */
    private void splitMarker(Cluster<MapItem> cluster) {
        List<LatLng> positionList = new ArrayList<>();
        for (int i = 0; i < cluster.getSize(); i++) {
            positionList.add(((MapItem)cluster.getItems().toArray()[i]).getPosition());
        }
        // Items are laid out around their mean position rather than around any single item.
        LatLng center = computeMarkersCenter(positionList);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < cluster.getSize(); i++) {
            MapItem item = (MapItem) cluster.getItems().toArray()[i];
            // Each item is removed and re-added so the cluster manager picks up its new position.
            clusterManager.removeItem(item);
            // Integer arithmetic gives multipliers 0, 1, -1, 3, -2, 5 for i = 0 to 5, so the
            // latitudes become center, +0.0002, -0.0002, +0.0006, -0.0004 and +0.0010; no two
            // values match, so no items stay stacked. Longitude is unchanged, which gives a
            // vertical line.
            Double newLat = center.latitude + ((i % 2 == 0) ? - (i / 2) : i) * COORDINATE_OFFSET;
            Double newLng = center.longitude;
            item.setDevicePosition(new LatLng(newLat, newLng));
            clusterManager.addItem(item);
            cluster.getItems().toArray()[i] = item;
            builder.include(item.getPosition());
        }
        // Re-clusters with the moved items, then fits the camera to their spread positions.
        clusterManager.cluster();
        CameraUpdate center2 = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
        deviceMap.animateCamera(center2);
    }

    /**
     * Get the center positions of all ewons.
     */
    private LatLng computeMarkersCenter(List<LatLng> positionList) {
        // Plain arithmetic mean: for example, (50, 4) and (52, 6) give (51, 5). An empty list
        // would divide by zero and yield NaN; the only caller passes a cluster's items.
        int n = positionList.size();
        double lat = 0f;
        double lon = 0f;
        for (LatLng latLng : positionList) {
            lat = lat + latLng.latitude;
            lon = lon + latLng.longitude;
        }
        return new LatLng(lat / n, lon / n);
    }

    /**
     * Save the current position of the user to display it at the next launch.
     */
    public void registerMapPosition(Context ctx, int accountId) {
        if (this.deviceMap == null)
            return;
        // Doubles are stored as their raw 64-bit pattern through saveLong, so a reader must
        // convert them back with Double.longBitsToDouble; the account id is appended to each key
        // so every account keeps its own position and zoom.
        StorageManager.sharedInstance.saveLong(ctx.getString(R.string.und_last_user_position_lat) + accountId, Double.doubleToRawLongBits(deviceMap.getCameraPosition().target.latitude));
        StorageManager.sharedInstance.saveLong(ctx.getString(R.string.und_last_user_position_lng) + accountId, Double.doubleToRawLongBits(deviceMap.getCameraPosition().target.longitude));
        StorageManager.sharedInstance.saveFloat(ctx.getString(R.string.und_last_user_zoom) + accountId, this.deviceMap.getCameraPosition().zoom);
    }

    ///////////////////
    // Getters and setters
    ///////////////////

    public boolean isCameraReinit() {
        return cameraReinit;
    }

    public void setCameraReinit(boolean cameraReinit) {
        this.cameraReinit = cameraReinit;
    }
}
