/*
 * Handles taps on footprint map markers by showing the popup and passing the marker's resource
 * type and id to MapModeUI. Only two payload types are accepted; any other payload shows an error
 * toast instead. The constructor and getItemDetail have empty bodies.
 */
package com.telronix.android.mvp.model;

import com.amap.api.maps.model.Marker;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.FootprintPoint;
import com.telronix.android.mvp.ui.MapModeUI;
import com.beldania.common.utils.ToastUtils;

public class MapModeModel {
	public MapModeModel() {

	}

	public void getItemDetail(MapModeUI ui) {

	}
	
	/**
	 * 点击marker的时候，显示PopupWindow提示框
	 */
	public boolean showPopupWindow(MapModeUI ui,Marker marker) {
		// A FootPrint or a FootprintPoint payload opens the popup and forwards its type and id.
		// Any other object, including null, fails both instanceof checks and ends in the toast.
		if (marker.getObject()instanceof FootPrint) {
			FootPrint bean = (FootPrint) marker.getObject();
			ui.getPopWindow().show();
			ui.clickMarker(marker,bean.getResourceType(),bean.getId());
		}else if (marker.getObject()instanceof FootprintPoint) {
			FootprintPoint bean = (FootprintPoint) marker.getObject();
			ui.getPopWindow().show();
			ui.clickMarker(marker,bean.resourceType,bean.id);
		}else{
			ToastUtils.show(ui.getContext(),"足迹数据异常,请尝试重新加载该页面!");
		}
		// Returns true whichever branch ran.
		return true;
	}

}
