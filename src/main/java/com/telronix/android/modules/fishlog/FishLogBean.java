package com.telronix.android.modules.fishlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The log entries waiting to be sent, kept as JSON in the preferences.
 */
public class FishLogBean {
    private List<Map<String, Object>> items = new ArrayList<>();

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }
}
