package com.telronix.android.modules.fishlog;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a log entry (a map of strings) through a broadcast Intent as a Bundle, and back.
 */
public class MapBundleUtil {

    public static Bundle MapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * A null bundle gives an empty map, which FishLogService does not store.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
