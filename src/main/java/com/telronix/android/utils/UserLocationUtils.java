/*
 * Keeps a static list of timestamped positions and mirrors it as JSON in the FISH_SAYING
 * preferences under user_location. Each save appends a point and rewrites the whole list, clear
 * empties both the list and the stored copy, and getAllUserLocations replaces the list with the
 * stored one. Saving before loading writes only the in-memory points over what was stored.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.telronix.android.entity.UserLocation;
import com.telronix.android.entity.UserLocationList;
import com.google.gson.Gson;
import com.beldania.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报位置
 * 
 */
public class UserLocationUtils {
	private static List<UserLocation> locationList = new ArrayList<UserLocation>();

	public static List<UserLocation> getList() {
		return locationList;
	}

	private static UserLocationList temp;
	private static final String SAVE_KEY = "user_location";

	public static void saveUserLocation(Context mContext, LatLng mLatLng) {

		if (mLatLng != null) {
			UserLocation mLocation = new UserLocation();

			// Each point is stored as latitude then longitude, with a timestamp in seconds.
			mLocation.location.add(mLatLng.latitude);
			mLocation.location.add(mLatLng.longitude);

			mLocation.ts = com.beldania.common.utils.TimeUtils.getTimestampSecond();

			locationList.add(mLocation);

			if (temp == null) {
				temp = new UserLocationList();
			}

			// The wrapper holds the live list itself, so serialising it writes every point kept so
			// far.
			temp.items = locationList;

			String json = new Gson().toJson(temp);
			com.beldania.common.utils.PreferencesUtils.putString(mContext, "FISH_SAYING", SAVE_KEY, json);
		}
	}

	public static void clearAllLocation(Context mContext) {
		locationList.clear();
		if (temp == null) {
			temp = new UserLocationList();
		}
		temp.items.clear();

		String json = new Gson().toJson(temp);
		com.beldania.common.utils.PreferencesUtils.putString(mContext, "FISH_SAYING", SAVE_KEY, json);
	}

	public static void getAllUserLocations(Context mContext) {
		String json = com.beldania.common.utils.PreferencesUtils.getString(mContext, "FISH_SAYING", SAVE_KEY);
		// An empty or missing stored value leaves the in-memory list untouched.
		if (!StringUtils.isEmptyOrNull(json)) {
			Gson gson = new Gson();
			UserLocationList result = gson.fromJson(json, UserLocationList.class);
			if (result != null && result.items != null) {
				locationList.clear();
				locationList.addAll(result.items);
			}
		}
	}
}
