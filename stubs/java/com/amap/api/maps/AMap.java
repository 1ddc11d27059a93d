// Stand-in for the AMap SDK's AMap (the map behind a MapView/TextureMapView; the real one renders
// tiles with native code). It keeps what the app sets (camera, markers, ground overlays, listeners),
// answers what it asks (camera, projection, screenshots), draws its overlays and markers on the view,
// pans on a drag, and turns taps into marker and map clicks. The app keeps the my-location layer
// off, so its source, style and type are not kept.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AMap implements Marker.Host {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final String STATE_KEY = "com.amap.api.maps.camera";

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> overlays = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private boolean loaded;
    private CancelableCallback pendingCallback;
    private Runnable pendingFinish;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnCameraChangeListener cameraChangeListener;

    private Marker infoWindowMarker;
    private View infoWindow;

    private float downX;
    private float downY;
    private boolean dragging;

    AMap(FrameLayout view) {
        this.view = view;
        BitmapDescriptorFactory.useContext(view.getContext());
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /** The camera moves at once; the end of the "animation" is told on the main thread after. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition next = update.apply(camera, width(), height());
        float zoom = Float.isNaN(next.zoom) ? camera.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        setCamera(new CameraPosition(next.target == null ? camera.target : next.target, zoom, next.tilt, next.bearing));
        cancelPending();
        pendingCallback = callback;
        pendingFinish = () -> {
            CancelableCallback done = pendingCallback;
            pendingCallback = null;
            pendingFinish = null;
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            if (done != null) done.onFinish();
        };
        handler.post(pendingFinish);
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        placeInfoWindow();
        invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    private void cancelPending() {
        if (pendingFinish != null) {
            handler.removeCallbacks(pendingFinish);
            pendingFinish = null;
            CancelableCallback cancelled = pendingCallback;
            pendingCallback = null;
            if (cancelled != null) cancelled.onCancel();
        }
    }

    // ---------------------------------------------------------------- markers and overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    /** Removes every marker and overlay. */
    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        overlays.clear();
        invalidate();
    }

    @Override
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        invalidate();
    }

    @Override
    public void markerToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
            invalidate();
        }
    }

    @Override
    public void markerChanged(Marker marker) {
        if (!marker.isVisible()) hideInfoWindow(marker);
        if (marker == infoWindowMarker) placeInfoWindow();
        invalidate();
    }

    private void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    /**
     * The adapter's window (or else its contents) stands above the marker until another is shown.
     */
    private void showInfoWindow(Marker marker) {
        hideInfoWindow(infoWindowMarker);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        infoWindow = window;
        infoWindowMarker = marker;
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** The window stands centred above the marker's picture. */
    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker.getPosition() == null) return;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindow.measure(unspecified, unspecified);
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        BitmapDescriptor icon = infoWindowMarker.getIcon();
        float above = icon == null ? 0 : icon.getHeight() * infoWindowMarker.getAnchorV();
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(p.y - above - infoWindow.getMeasuredHeight());
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Told once, after the map's view is first laid out; a listener set later is not told. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    // ---------------------------------------------------------------- my location

    /** The layer stays off (the app only ever turns it off), so the source is never activated. */
    public void setLocationSource(LocationSource source) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationType(int type) {
    }

    // ---------------------------------------------------------------- screenshot

    /** Draws the map into a bitmap of the view's size and hands it over on the main thread. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0) view.draw(canvas); else draw(canvas);
        handler.post(() -> listener.onMapScreenShot(bitmap));
    }

    // ---------------------------------------------------------------- what the views call

    void onLaidOut() {
        placeInfoWindow();
        if (loaded) return;
        loaded = true;
        handler.post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    void onCreate(Bundle state) {
        CameraPosition saved = state == null ? null : readCamera(state.getDoubleArray(STATE_KEY));
        if (saved != null) camera = saved;
    }

    void onSaveInstanceState(Bundle state) {
        state.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    private static CameraPosition readCamera(double[] a) {
        return a == null || a.length < 5 ? null
                : new CameraPosition(new LatLng(a[0], a[1]), (float) a[2], (float) a[3], (float) a[4]);
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        pendingCallback = null;
        pendingFinish = null;
        clear();
    }

    /** Every touch goes to the touch listener first (the real map reports them all). */
    void notifyTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
    }

    /** A drag pans the map (when scroll gestures are on); a tap clicks a marker or the map. */
    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(dx, dy) < slop) return true;
                dragging = true;
                if (uiSettings.isScrollGesturesEnabled()) {
                    Point centre = new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy));
                    setCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing));
                }
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        List<Marker> order = drawingOrder();
        Collections.reverse(order);
        for (Marker marker : order) {
            RectF box = iconBox(marker);
            if (box != null && box.contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        hideInfoWindow(infoWindowMarker);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private RectF iconBox(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        if (!marker.isVisible() || marker.getPosition() == null || icon == null) return null;
        Point p = getProjection().toScreenLocation(marker.getPosition());
        float left = p.x - icon.getWidth() * marker.getAnchorU();
        float top = p.y - icon.getHeight() * marker.getAnchorV();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** Lower z-index first; among equals, the order of adding (setToTop moves one to the end). */
    private List<Marker> drawingOrder() {
        List<Marker> order = new ArrayList<>(markers);
        order.sort(Comparator.comparingDouble(Marker::getZIndex));
        return order;
    }

    /** Ground overlays, then markers. */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        List<GroundOverlay> layers = new ArrayList<>(overlays);
        layers.sort(Comparator.comparingDouble(GroundOverlay::getZIndex));
        for (GroundOverlay overlay : layers) {
            if (!overlay.isVisible() || overlay.getImage() == null || overlay.getBounds() == null) continue;
            Point sw = projection.toScreenLocation(overlay.getBounds().southwest);
            Point ne = projection.toScreenLocation(overlay.getBounds().northeast);
            canvas.drawBitmap(overlay.getImage().getBitmap(), null, new RectF(sw.x, ne.y, ne.x, sw.y), null);
        }
        for (Marker marker : drawingOrder()) {
            RectF box = iconBox(marker);
            if (box != null) canvas.drawBitmap(marker.getIcon().getBitmap(), box.left, box.top, null);
        }
    }

    private void invalidate() {
        view.postInvalidate();
    }

    /** Before layout (or off screen) the map takes the size of the display. */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
