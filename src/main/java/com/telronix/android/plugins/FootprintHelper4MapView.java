/*
 * Draws footprint points as markers on an AMap TextureMapView through a chain of setters that each
 * return the helper. A static create takes either a caller's MarkerFactory or an ImageView; for
 * the ImageView, a default factory renders that one view into every marker icon. setFootPrintData
 * stores the points and measures each into the GetPrintAreaUtil singleton, which startOverview
 * later asks for a camera update. Data must therefore be set before startOverview,
 * locationLatestPrint and drawFootprintSync, and drawFootprintSync clears the map and asks the
 * factory for one marker per point.
 */
package com.telronix.android.plugins;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telronix.android.R;
import com.telronix.android.entity.FootprintPoint;
import com.telronix.android.utils.GetPrintAreaUtil;
import com.telronix.android.utils.MarkerStore;

import java.util.List;

public class FootprintHelper4MapView {
    private TextureMapView mapView;

    private List<FootprintPoint> footPrint;
    private Marker clickedMarker;
    private MarkerAdapter markerAdapter;
    private MarkerFactory markerFactory;
    private MarkerClickListener listener;

    /**
     * The default factory reuses the single markerView for every point, swapping its image to
     * match the point type and converting the view into the marker icon at that moment, so each
     * marker keeps the image it was built with.
     */
    private FootprintHelper4MapView(TextureMapView mapView, final ImageView markerView) {
        this(mapView, new MarkerFactory() {
            @Override
            public Marker createMarker(TextureMapView mapView, LatLng latLng, FootprintPoint data) {
                MarkerOptions markerOptions = new MarkerOptions();

                markerOptions.position(latLng);

                Marker marker = mapView.getMap().addMarker(markerOptions);

                // Attaching the point lets a click handler get it back from the marker.
                marker.setObject(data);
                marker.setAnchor(0.5f, 0.5f);

                // Clearing the parent removes every child of that layout, not only markerView.
                if (markerView.getParent() != null) {
                    ((ViewGroup) markerView.getParent()).removeAllViews();
                }

                // 按资源类型选择图标：1 照片，2 语音，3 声音，4 视频
                switch (data.resourceType) {
                    case 1:
                        markerView.setImageResource(R.drawable.icon_fp_photo);
                        break;
                    case 2:
                        markerView.setImageResource(R.drawable.icon_fp_speech);
                        break;
                    case 3:
                        markerView.setImageResource(R.drawable.icon_fp_voice);
                        break;
                    case 4:
                        markerView.setImageResource(R.drawable.icon_fp_video);
                        break;
                    // Any type outside 1 to 4, for example 0 or 7, gets the same icon as type 2.
                    default:
                        markerView.setImageResource(R.drawable.icon_fp_speech);
                        break;
                }
                // Resource 0 removes any background so only the chosen image is drawn.
                markerView.setBackgroundResource(0);
                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));

                // Each marker is also recorded in the MarkerStore singleton under the point id.
                MarkerStore.get().newMarker(data.id, marker);

                return marker;
            }
        });
    }

    private FootprintHelper4MapView(TextureMapView mapView, MarkerFactory markerFactory) {
        this.mapView = mapView;
        this.markerFactory = markerFactory;
    }

    public static FootprintHelper4MapView create(TextureMapView mapView, ImageView markerView) {
        return new FootprintHelper4MapView(mapView, markerView);
    }

    public static FootprintHelper4MapView create(TextureMapView mapView, MarkerFactory factory) {
        return new FootprintHelper4MapView(mapView, factory);
    }

    public FootprintHelper4MapView setMarkerAdapter() {
        markerAdapter = new MarkerAdapter() {
            @Override
            public int getMarkerIcon(int type) {
                return R.drawable.icon_location;
            }
        };

        return this;
    }

    public FootprintHelper4MapView disableZoomBtn() {
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        return this;
    }

    public FootprintHelper4MapView logoCentered() {
        mapView.getMap().getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_CENTER);
        return this;
    }

    public FootprintHelper4MapView logoLefted() {
        mapView.getMap().getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        return this;
    }

    /**
     * Centers on the first point in the list at zoom level 5; with null or empty data the camera
     * stays where it is.
     */
    public FootprintHelper4MapView locationLatestPrint() {
        if (footPrint != null && footPrint.size() > 0)
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(footPrint.get(0).latitude, footPrint.get(0).longitude), 5));
        return this;
    }

    public FootprintHelper4MapView startOverview(int padding) {
        CameraUpdate update = GetPrintAreaUtil.get().getCameraUpdate(padding);
        // A null update leaves the camera as it was while the chain continues.
        if (update == null) return this;

        mapView.getMap().moveCamera(update);

        return this;
    }

    public FootprintHelper4MapView logoRighted() {
        mapView.getMap().getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        return this;
    }

    public FootprintHelper4MapView setFootPrintData(List<FootprintPoint> data) {
        this.footPrint = data;

        // Clearing first keeps bounds from an earlier data set out of this one; a null list passes
        // this step and then throws in the loop.
        GetPrintAreaUtil.get().clear();

        for (FootprintPoint mapBean : data) {
            GetPrintAreaUtil.get().measure(new LatLng(mapBean.latitude, mapBean.longitude));
        }

        return this;
    }

    public FootprintHelper4MapView setOnMarkerClickListener(MarkerClickListener listener) {
        this.listener = listener;

        // Map marker clicks go to this listener, and its boolean is handed back to the map.
        mapView.getMap().setOnMarkerClickListener((marker) -> listener.onMarkerClick(marker));

        return this;
    }

    public FootprintHelper4MapView setOnItemClickListener() {
        return this;
    }

    public void drawFootprintAsync() {
    }

    public void drawFootprintSync() {
        // Clearing first means a repeated call redraws instead of stacking markers; footPrint must
        // be set, or the loop throws NullPointerException.
        mapView.getMap().clear();

        for (FootprintPoint f : footPrint) {
            markerFactory.createMarker(mapView, new LatLng(f.latitude, f.longitude), f);
        }
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface MarkerAdapter {
        int getMarkerIcon(int type);
    }

    public abstract static class MarkerFactory {
        public abstract Marker createMarker(TextureMapView mapView, LatLng latLng, FootprintPoint data);
    }
}
