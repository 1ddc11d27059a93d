/*
 * Shows one of four marker sets on an AMap (top, mid, lower, lowest), chosen by comparing the
 * camera zoom with three thresholds. The thresholds come from the guide area's width and the
 * screen width. Each level keeps parallel lists of MarkerOptions and attached objects, which
 * persist, plus the Marker instances currently on the map. Those markers are removed and rebuilt
 * from the options whenever onCameraChanged crosses a threshold. init must run before
 * setAreaAndScreenSize, because the background image load needs the activity, and the map must be
 * set before any camera or click callback.
 */
package com.telronix.android.modules.guide;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Held as one shared instance, so every list and flag here outlives a single screen until destory
 * or init resets it.
 */
public class GuideMapZoomModule {
    /**
     * Multiplied by the screen width in pixels to give minScreenArea, which the threshold formulas
     * treat as the ground span shown at zoom 19.
     */
    public static final float GAODE_MAP_MIN_PIXEL_SCALE = 0.25688f;
    private static GuideMapZoomModule instance = new GuideMapZoomModule();
    private GuideMapActivity activity;
    private Marker clickedMarker;
    private MarkerOptions clickedMarkerOptions;
    private Bitmap loadedTopImage;
    private String lowerMarkerUrl;
    /**
     * Stays -1 until setAreaAndScreenSize runs; the zoom thresholds below stay 0 until then as
     * well.
     */
    private float minScreenArea = -1f;
    private float suggestedMinZoom = 19;
    private float suggestedMaxZoom = 16;
    private float suggestZoom75 = 0;
    private float suggestZoom35 = 0;
    private float suggestZoom20 = 0;
    private float maxArea = -1;
    private float minArea = -1;
    private int[] screenLT = {0, 0};
    private int[] screenRB = {0, 0};
    private final int ZOOM_TYPE_TOP = 0;
    private final int ZOOM_TYPE_MID = 1;
    private final int ZOOM_TYPE_LOWER = 2;
    private final int ZOOM_TYPE_LOWEST = 3;
    private final int ZOOM_TYPE_UNKNOWN = -1;
    /**
     * Starts as the top level, so the first camera callback at a top-level zoom does not rebuild
     * the top markers; the ones the caller passed to init stay as they are.
     */
    private int currentZoomType = ZOOM_TYPE_TOP;
    private GroundOverlay mapOverlay;
    private boolean canOverlayShow = true;
    private LatLng center;
    /**
     * True only after the camera has moved into the top level from another level, and reset by any
     * non-top level; onMarkerClicked uses it to decide whether the old clicked marker must be
     * removed.
     */
    private boolean topUpdated = false;
    /**
     * Makes the first camera callback remove the mid markers that were added to the map before
     * being registered through addMidLevelMarker.
     */
    private boolean firstIn = true;

    private AMap map;

    /**
     * The Marker lists hold what is on the map now, and beforeZoom empties them. The matching
     * options and object lists keep the same indices and are the source each level is rebuilt
     * from.
     */
    private LinkedList<Marker> topMarkers = new LinkedList<Marker>();
    private LinkedList<Marker> midMarkers = new LinkedList<Marker>();
    private LinkedList<Marker> lowerMarkers = new LinkedList<Marker>();
    private LinkedList<Marker> lowestMarkgers = new LinkedList<Marker>();
    private LinkedList<MarkerOptions> topMarkerOptions = new LinkedList<MarkerOptions>();
    private LinkedList<MarkerOptions> midMarkerOptions = new LinkedList<MarkerOptions>();
    private LinkedList<MarkerOptions> lowerMarkerOptions = new LinkedList<MarkerOptions>();
    private LinkedList<MarkerOptions> lowestMarkgerOptions = new LinkedList<MarkerOptions>();
    private LinkedList<Object> topMarkerObjects = new LinkedList<Object>();
    private LinkedList<Object> midMarkerObjects = new LinkedList<Object>();
    private LinkedList<Object> lowerMarkerObjects = new LinkedList<Object>();

    private GuideMapZoomModule() {

    }

    public static GuideMapZoomModule get() {
        return instance;
    }

    /**
     * clearMarkers runs before the new lists are adopted, so it empties the lists held from an
     * earlier init. The passed lists are kept by reference, so later top-level changes also mutate
     * the caller's lists.
     */
    public void init(GuideMapActivity activity, AMap map, LinkedList<Marker> topMarkers, LinkedList<MarkerOptions> topMarkerOptions, LinkedList<Object> topMarkerObjects) {
        clearMarkers();
        this.activity = activity;
        this.topMarkers = topMarkers;
        this.topMarkerOptions = topMarkerOptions;
        this.topMarkerObjects = topMarkerObjects;
        this.map = map;

    }

    public void setAreaAndScreenSize(LatLng lt, LatLng rb, int width, int height, String bgUrl) {
        // maxArea is the east–west distance in metres along the top edge, from the left longitude
        // to the right one at the top latitude.
        maxArea = AMapUtils.calculateLineDistance(new LatLng(lt.latitude, lt.longitude), new LatLng(lt.latitude, rb.longitude));
        screenRB = new int[]{width, height};
        // Calls genLowestMarker before the thresholds, so the background image starts loading even
        // if the area is small.
        minScreenArea = GAODE_MAP_MIN_PIXEL_SCALE * width;
        genLowestMarker(lt, rb, bgUrl);
        // Zoom thresholds at which the area fills 75%, 35% and a tenth of the screen width
        if (maxArea > minScreenArea) {

            // Each zoom level halves the span, so subtracting log2 of the ratio from 19 gives the
            // zoom where the area fills that fraction. Example: width 1080 px gives minScreenArea
            // 277.43; maxArea 2000 m gives 2000/0.75/277.43 = 9.61, log2 3.27, so suggestZoom75 ≈
            // 14.73, suggestZoom35 ≈ 13.64 and suggestZoom20 ≈ 11.83.
            suggestZoom75 = 19f - (float) (Math.log(maxArea / 0.75 / minScreenArea) / Math.log(2)) - 1;
            suggestZoom35 = 19f - (float) (Math.log(maxArea / 0.35 / minScreenArea) / Math.log(2)) - 1;
            suggestZoom20 = 19f - (float) (Math.log(maxArea * 10 / minScreenArea) / Math.log(2)) - 1;
        } else {

            // When the area is no wider than minScreenArea, the ratios cancel to constants, so the
            // thresholds are always about 17.58, 15.14 and 14.68 whatever the area size.
            suggestZoom75 = 19f - (float) (Math.log(minScreenArea / 0.75 / minScreenArea) / Math.log(2)) - 1;
            suggestZoom35 = 19f - (float) (Math.log(minScreenArea / 0.35 / minScreenArea) / Math.log(2)) - 1;
            suggestZoom20 = 19f - (float) (Math.log(minScreenArea * 10 / minScreenArea) / Math.log(2)) - 1;

        }
    }

    /**
     * Stores the centre of the two corners as the lowest marker's position and starts an
     * asynchronous image load. The load is skipped entirely when init has not supplied a live
     * activity.
     */
    private void genLowestMarker(LatLng lt, LatLng rb, String bgUrl) {
        this.lowerMarkerUrl = bgUrl;
        this.center = new LatLng((lt.latitude + rb.latitude) / 2, (lt.longitude + rb.longitude) / 2);
        if (activity != null && !activity.isFinishing()) {
            // Failure and cancellation do nothing, which leaves loadedTopImage null so
            // zoom2LowestLevel falls back to the bundled drawable.
            ImageLoader.getInstance().loadImage(bgUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Only the stored options get the new icon, so the image appears the next time
                    // the lowest level builds its marker from them.
                    if (lowestMarkgerOptions.size() > 0) {
                        lowestMarkgerOptions.get(0).icon(BitmapDescriptorFactory
                                .fromBitmap(bitmap));
                    }
                    loadedTopImage = bitmap;
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

    }

    /**
     * Only empties the lists; markers already on the map are not removed here.
     */
    public void clearMarkers() {
        topMarkers.clear();
        midMarkers.clear();
        lowerMarkers.clear();
        lowestMarkgers.clear();
        topMarkerOptions.clear();
        midMarkerOptions.clear();
        lowerMarkerOptions.clear();
        lowestMarkgerOptions.clear();
        topMarkerObjects.clear();
        midMarkerObjects.clear();
        lowerMarkerObjects.clear();
    }

    /**
     * Nothing is put on the map here; the options are turned into markers the next time
     * zoom2TopLevel runs. Null input is ignored so the options and objects lists stay the same
     * length.
     */
    public void addTopLevelMarker(Object object, MarkerOptions markerOptions) {
        if (object == null || markerOptions == null) {
            return;
        }
        topMarkerOptions.add(markerOptions);
        topMarkerObjects.add(object);
    }

    /**
     * Removes the previous clicked marker from the map before replacing the reference, so at most
     * one clicked marker stays tracked.
     */
    private void changeClickMarker(Marker newClickMarker) {
        if (clickedMarker != null) {
            clickedMarker.remove();
        }
        clickedMarker = newClickMarker;

    }

    /**
     * Swaps the top marker whose options equal the given ones for a fresh marker made from the
     * same options, keeping its index. It returns that marker, or null when no top option matches.
     */
    public Marker onMarkerChanged(MarkerOptions markerOptions, Object object, boolean fromUser) {
        if (topMarkers.size() > 0) {
            for (int i = 0; i < topMarkers.size(); i++) {
                if (topMarkerOptions.size() > i && topMarkerOptions.get(i).equals(markerOptions)) {
                    topMarkers.get(i).remove();
                    Marker selectMarker = map.addMarker(markerOptions);
                    selectMarker.setObject(object);
                    if (fromUser) {
                        changeClickMarker(selectMarker);
                        selectMarker.setToTop();
                    }
                    // Replacing at index i keeps topMarkers aligned with topMarkerOptions for
                    // later lookups.
                    topMarkers.remove(i);
                    topMarkers.add(i, selectMarker);
                    return selectMarker;
                }
            }
        }
        return null;

    }

    /**
     * Always returns null even when a marker was replaced; the new marker is only kept through
     * clickedMarker.
     */
    public Marker onMarkerClicked(MarkerOptions markerOptions, Object object, boolean fromUser) {
        if (markerOptions != null) {
            if (fromUser) {
                clickedMarkerOptions = markerOptions;
                // At the top level, when the camera did not just arrive there, the old clicked
                // marker is left for changeClickMarker inside onMarkerChanged to remove.
                if (clickedMarker != null) {
                    if (topUpdated) {
                        clickedMarker.remove();
                    } else if (currentZoomType != ZOOM_TYPE_TOP) {
                        clickedMarker.remove();
                    }
                }
            }
            onMarkerChanged(markerOptions, object, fromUser);
            // The target zoom is one above suggestZoom75, so the resulting camera callback always
            // lands in the top level.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(markerOptions.getPosition(), suggestZoom75 + 1));
            map.animateCamera(cameraUpdate);
        }

        return null;
    }


    /**
     * lowestMarkgers is filled only by zoom2LowestLevel and emptied on leaving that level, so this
     * only moves the camera while the lowest marker is shown.
     */
    public void zoomToTop() {
        if (lowestMarkgers.size() > 0) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(lowestMarkgers.get(0).getPosition(), suggestZoom75 + 1));
            map.animateCamera(cameraUpdate);
        }
    }

    public void addLowestMarkers(Marker cloudMarker) {

    }

    /**
     * The marker is expected to be on the map already and to carry an object. Voice items also
     * feed a lower level of at most five options, none within 1 metre of another.
     */
    public void addMidLevelMarker(Marker marker, MarkerOptions markerOptions) {
        if (marker == null || markerOptions == null || marker.getObject() == null) {
            return;
        }
        midMarkers.add(marker);
        midMarkerOptions.add(markerOptions);
        midMarkerObjects.add(marker.getObject());
        if (marker.getObject() instanceof Voice) {
            if (lowerMarkerOptions.size() < 5) {
                for (MarkerOptions m : lowerMarkerOptions) {
                    if (isMarkerTooClose(m.getPosition(), markerOptions.getPosition())) {
                        return;
                    }
                }
                lowerMarkers.add(marker);
                lowerMarkerOptions.add(markerOptions);
                lowerMarkerObjects.add(marker.getObject());
            } else {
                // Once five lower entries exist, a new Voice item has a 50% chance of replacing
                // one of them, which keeps the count at five.
                if (Math.random() > 0.5) {
                    for (MarkerOptions m : lowerMarkerOptions) {
                        if (isMarkerTooClose(m.getPosition(), markerOptions.getPosition())) {
                            return;
                        }
                    }
                    // Randomly replace one of the lower level markers
                    int randomindex = (int) (Math.random() * 0.99 * lowerMarkers.size());
                    // randomindex is below the list size, since Math.random() is under 1; with 5
                    // entries the largest value is (int)(0.99·0.999·5) = 4.
                    Marker m = null;
                    // lowerMarkers can be shorter than the options list after addMarkers skipped
                    // options without icons, hence the bounds check before removing.
                    if (lowerMarkers.size() > randomindex) {
                        m = lowerMarkers.remove(randomindex);
                    }
                    MarkerOptions mop = lowerMarkerOptions.remove(randomindex);
                    Object removedObject = lowerMarkerObjects.remove(randomindex);
                    if (AMapUtils.calculateLineDistance(mop.getPosition(), markerOptions.getPosition()) < 1f) {

                        lowerMarkerOptions.add(mop);
                        lowerMarkers.add(m == null ? marker : m);
                        lowerMarkerObjects.add(m == null ? removedObject : m.getObject());
                    } else {
                        // The new entry is appended at the end of all three lists, so the parallel
                        // indices stay aligned.
                        lowerMarkers.add(marker);
                        lowerMarkerOptions.add(markerOptions);
                        lowerMarkerObjects.add(marker.getObject());
                    }

                }
            }
        }
    }

    public void setGrounOverlay(GroundOverlay mapOverlay) {
        this.mapOverlay = mapOverlay;
    }

    /**
     * Distance is AMap's straight-line distance in metres; anything under 1 metre counts as a
     * duplicate position.
     */
    private boolean isMarkerTooClose(LatLng gsuidePosition, LatLng mapItemPosition) {
        return AMapUtils.calculateLineDistance(gsuidePosition, mapItemPosition) < 1f;
    }

    /**
     * Picks the level from the zoom. With thresholds 14.73, 13.64 and 11.83, zoom 15 is top, 14
     * mid, 12 lower and 11 lowest; a boundary value such as 14.73 exactly belongs to the lower of
     * the two ranges.
     */
    public void onCameraChanged(CameraPosition cameraPosition) {
        if (firstIn) {
            firstIn = false;
            removeMarkers(midMarkers);
        }

        if (mapOverlay != null && canOverlayShow) {
            mapOverlay.setVisible(true);
        }

        // In each branch beforeZoom must see the old currentZoomType so it removes the previous
        // level's markers before the new ones are added.
        if (cameraPosition.zoom > suggestZoom75) {
            if (currentZoomType != ZOOM_TYPE_TOP) {
                beforeZoom(currentZoomType);
                zoom2TopLevel();
                topUpdated = true;
            }
            currentZoomType = ZOOM_TYPE_TOP;
        } else if (cameraPosition.zoom <= suggestZoom75 && cameraPosition.zoom > suggestZoom35) {
            if (currentZoomType != ZOOM_TYPE_MID) {
                beforeZoom(currentZoomType);
                zoom2MidLevel();
            }
            topUpdated = false;
            currentZoomType = ZOOM_TYPE_MID;
        } else if (cameraPosition.zoom <= suggestZoom35 && cameraPosition.zoom > suggestZoom20) {
            if (currentZoomType != ZOOM_TYPE_LOWER) {
                beforeZoom(currentZoomType);
                zoom2LowerLevel();
            }
            topUpdated = false;
            currentZoomType = ZOOM_TYPE_LOWER;
        } else if (cameraPosition.zoom <= suggestZoom20) {
            if (currentZoomType != ZOOM_TYPE_LOWEST) {
                beforeZoom(currentZoomType);
                zoom2LowestLevel();
            }
            topUpdated = false;
            if (mapOverlay != null) {
                mapOverlay.setVisible(false);
            }
            currentZoomType = ZOOM_TYPE_LOWEST;
        }
        // The clicked marker survives level changes because removeMarkers skips it, so it is
        // re-shown and raised above the new level's markers, and hidden under the lowest marker.
        if (clickedMarker != null) {
            if(currentZoomType!=ZOOM_TYPE_LOWEST) {
                clickedMarker.setVisible(true);
                clickedMarker.setToTop();
            } else {
                clickedMarker.setVisible(false);
            }
        }
    }

    public void setCanOverlayShow(boolean canOverlayShow) {
        this.canOverlayShow = canOverlayShow;
    }

    public boolean isCanOverlayShow() {
        return canOverlayShow;
    }

    /**
     * The parameter shadows the field on purpose of the caller passing the level being left;
     * markers of that level are removed from the map and their list emptied.
     */
    private void beforeZoom(int currentZoomType) {
        switch (currentZoomType) {
            case ZOOM_TYPE_TOP:

                removeMarkers(topMarkers);

                break;
            case ZOOM_TYPE_MID:

                removeMarkers(midMarkers);

                break;
            case ZOOM_TYPE_LOWER:

                removeMarkers(lowerMarkers);

                break;
            case ZOOM_TYPE_LOWEST:
                removeMarkers(lowestMarkgers);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilding creates new Marker objects, so the clicked marker is matched again by its options
     * and the rebuilt one takes its place. This also removes the old instance from the map.
     */
    private void zoom2TopLevel() {
        addMarkers(topMarkerOptions, topMarkers, topMarkerObjects, true);

        // Using the same index in both lists is only correct while every earlier top option had an
        // icon, since addMarkers skips options without one.
        if (clickedMarkerOptions != null) {
            for (int i = 0; i < topMarkerOptions.size(); i++) {
                if (clickedMarkerOptions.equals(topMarkerOptions.get(i)) && topMarkers.size() > i) {
                    changeClickMarker(topMarkers.get(i));
                }
            }
        }

    }

    private void zoom2MidLevel() {

        addMarkers(midMarkerOptions, midMarkers, midMarkerObjects, false);
    }

    private void zoom2LowerLevel() {

        addMarkers(lowerMarkerOptions, lowerMarkers, lowerMarkerObjects, false);
    }

    /**
     * The first visit builds the single lowest marker at the area centre; later visits reuse the
     * stored options, which may have received the loaded bitmap in the meantime.
     */
    private void zoom2LowestLevel() {
        if (lowestMarkgerOptions.size() < 1) {
            MarkerOptions lowestMarkerOptions = new MarkerOptions();
            lowestMarkerOptions.position(this.center);
            // A recycled bitmap, as left by destory, cannot be drawn, so the default drawable is
            // used instead.
            if (loadedTopImage != null && !loadedTopImage.isRecycled()) {
                lowestMarkerOptions.icon(BitmapDescriptorFactory
                        .fromBitmap(loadedTopImage));
            } else {
                lowestMarkerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.cloudguide_default));
            }
            lowestMarkgerOptions.add(lowestMarkerOptions);
            Marker lowestTempMarker = map.addMarker(lowestMarkerOptions);
            lowestTempMarker.setObject("lowest_marker");
            lowestTempMarker.setToTop();
            lowestMarkgers.add(lowestTempMarker);
        } else {
            for (int i = 0; i < lowestMarkgerOptions.size(); i++) {
                Marker lowestTempMarker = map.addMarker(lowestMarkgerOptions.get(i));
                lowestTempMarker.setObject("lowest_marker");
                lowestTempMarker.setToTop();
                lowestMarkgers.add(lowestTempMarker);
            }

        }
    }

    private void dismissOrShowMarkers(List<Marker> markers, boolean dismissOrShow) {
        if (markers != null) {
            for (Marker m : markers) {
                m.setVisible(dismissOrShow);
            }
        }
    }

    /**
     * Clears the target list first, so calling this twice does not duplicate markers. Objects are
     * matched by option index, so an object stays with its option even when earlier options were
     * skipped.
     */
    private void addMarkers(List markerOptions, List markers, List objects, boolean isTop) {
        if (markerOptions != null) {
            removeMarkers(markers);
            for (int i = 0; i < markerOptions.size(); i++) {
                // The icon is tested on each option. An option without one adds no marker.
                if (((MarkerOptions) markerOptions.get(i)).getIcon() != null) {
                    Marker m = map.addMarker((MarkerOptions) markerOptions.get(i));
                    markers.add(m);
                    if (objects.size() > i) {
                        m.setObject(objects.get(i));
                    }
                }
            }
        }
    }

    /**
     * Every marker leaves the list, but the clicked one stays on the map so it can remain visible
     * across level changes.
     */
    private void removeMarkers(List<Marker> markers) {
        if (markers != null) {
            for (Marker m : markers) {
                if (!m.equals(clickedMarker)) {
                    m.remove();
                }
            }
            markers.clear();
        }
    }

    private void logMarkerVisible() {
        switch (currentZoomType) {
            case ZOOM_TYPE_TOP:
                if (topMarkers.size() > 0) {
                    Log.d("lqs", "Top marker visible:" + topMarkers.get(0).isVisible());
                } else {
                    Log.d("lqs", "No Top marker");
                }
                break;
            case ZOOM_TYPE_MID:
                if (midMarkers.size() > 0) {
                    Log.d("lqs", "Mid marker visible:" + midMarkers.get(0).isVisible());

                } else {
                    Log.d("lqs", "No mid marker");
                }
                break;
            case ZOOM_TYPE_LOWER:
                if (lowerMarkers.size() > 0) {
                    Log.d("lqs", "Lower marker visible:" + lowerMarkers.get(0).isVisible());

                } else {
                    Log.d("lqs", "No lower marker");
                }
                break;
            case ZOOM_TYPE_LOWEST:
                if (lowestMarkgers.size() > 0) {
                    Log.d("lqs", "Lowest marker visible:" + lowestMarkgers.get(0).isVisible());

                } else {
                    Log.d("lqs", "No lowest marker");
                }
                break;
            default:
                Log.d("lqs", "Unknown zoom type:" + currentZoomType);
        }
    }

    /**
     * The lists are emptied without removing their markers from the map, and the thresholds and
     * centre are kept until the next setAreaAndScreenSize. The recycled bitmap reference is kept
     * but is rejected later by the isRecycled check.
     */
    public void destory() {
        clearMarkers();
        firstIn = true;
        map = null;
        activity = null;
        this.currentZoomType = ZOOM_TYPE_TOP;
        mapOverlay = null;
        clickedMarker = null;
        clickedMarkerOptions = null;
        if (loadedTopImage != null) {
            loadedTopImage.recycle();
        }
    }
}
