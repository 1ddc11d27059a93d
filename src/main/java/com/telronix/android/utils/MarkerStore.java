/*
 * Process-wide singleton that maps ids to map Markers. updateStore attaches a new FootPrint to the
 * matching marker, marks the id as updated and tells every subscriber which id changed. destroy
 * swaps in empty collections, which drops markers, update flags and subscribers together.
 */
package com.telronix.android.utils;

import com.amap.api.maps.model.Marker;
import com.telronix.android.entity.FootPrint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarkerStore {

    public interface StoreSubscriber {
        public void handleChange(String id);
    }

    private static class MarkerStoreInstance {
        public static final MarkerStore markerStore = new MarkerStore();

    }

    private MarkerStore() {
        markerStore = new HashMap<String, Marker>();
        subscribers = new ArrayList<StoreSubscriber>();
        idUpdatedStates = new HashMap<String, Boolean>();
    }

    /**
     * Keyed by the same id as FootPrint.getId(), which updateStore uses to find the marker.
     */
    private HashMap<String, Marker> markerStore;
    private List<StoreSubscriber> subscribers;
    private HashMap<String, Boolean> idUpdatedStates;

    public static MarkerStore get() {
        return MarkerStoreInstance.markerStore;
    }

    public void newMarker(String id, Marker marker) {
        markerStore.put(id, marker);
    }

    public Marker getMarker(String id) {
        return markerStore.get(id);
    }

    /**
     * Ignored when data is null or no marker is registered under its id. Otherwise the flag is set
     * and the data attached before subscribers run, so handlers can read both.
     */
    public void updateStore(FootPrint data) {
        if (data != null) {
            Marker marker = markerStore.get(data.getId());
            if (marker != null) {
                idUpdatedStates.put(data.getId(), true);
                marker.setObject(data);
                for (StoreSubscriber subscriber : subscribers) {
                    subscriber.handleChange(data.getId());
                }
            }
        }
    }

    /**
     * Subscribers are dropped too and must subscribe again after this.
     */
    public void destroy() {
        markerStore = new HashMap<String, Marker>();
        subscribers = new ArrayList<StoreSubscriber>();
        idUpdatedStates = new HashMap<String, Boolean>();
    }

    /**
     * Ids never updated, or updated before destroy, report false.
     */
    public boolean isIdUpdated(String id) {

        Boolean is = idUpdatedStates.get(id);
        if (is == null) {
            is = false;
        }
        return is;

    }

    /**
     * No duplicate check and no unsubscribe: a subscriber added twice is called twice for each
     * change.
     */
    public void subscribe(StoreSubscriber subscriber) {
        subscribers.add(subscriber);
    }

}
