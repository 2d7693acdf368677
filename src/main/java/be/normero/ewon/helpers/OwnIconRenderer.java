package be.normero.ewon.helpers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import be.normero.ewon.business.models.MapItem;

/**
 * Draws each device with its own icon and title. Below street level any two close devices are
 * grouped into a cluster; from street level on only the library's default cluster size groups
 * them. MapsManager keeps the zoom level up to date.
 */
public class OwnIconRenderer extends DefaultClusterRenderer<MapItem> {

    private static final float STREET_ZOOM = 15f;
    private float zoomLevel;

    public OwnIconRenderer(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager) {
        super(context, map, clusterManager);
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
        markerOptions.icon(item.getIcon()).title(item.getTitle()).snippet(item.getSnippet());
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
        return zoomLevel < STREET_ZOOM ? cluster.getSize() > 1 : super.shouldRenderAsCluster(cluster);
    }
}
