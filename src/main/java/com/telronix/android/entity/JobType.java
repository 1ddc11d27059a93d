package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The job titles one may pick when applying for the creative identity.
 */
public class JobType {
    private List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }
}
