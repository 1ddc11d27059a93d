/*
 * Supplies the map's marker info window as a single TextView, inflated lazily and reused for every
 * marker. It shows a title taken from the object attached to the marker: a Voice, GuideGroup or
 * GuideSub.
 */
package com.telronix.android.modules.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.telronix.android.R;
import com.telronix.android.entity.GuideGroup;
import com.telronix.android.entity.GuideSub;
import com.telronix.android.entity.Voice;

public class GuideMapInfoWindowAdapter implements AMap.InfoWindowAdapter {

	private Context context;
	private TextView content;

	public GuideMapInfoWindowAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		initContent();
		// Visibility is reset first because the shared view may have been hidden for the previous
		// marker. A marker with no object, an object of another type or a blank title leaves the
		// view invisible.
		content.setVisibility(View.VISIBLE);
		String title = null;
		Object object = marker.getObject();
		if (object == null) {
			content.setVisibility(View.INVISIBLE);
			return content;
		}
		if (object instanceof Voice) {
			title = ((Voice) object).getVoice_alias();
		} else if (object instanceof GuideGroup) {
			title = ((GuideGroup) object).getTitle();
		} else if (object instanceof GuideSub) {
			title = ((GuideSub) object).getTitle();
		}
		if (title == null || title.trim().isEmpty()) {
			content.setVisibility(View.INVISIBLE);
		} else {
			content.setText(title);
		}
		return content;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow returns a view in every case, so no separate contents view is supplied.
		return null;
	}

	private void initContent() {
		if (content == null) {
			content = (TextView) LayoutInflater.from(context).inflate(
					R.layout.marker_custom_infowindow, null);
		}
	}

}
