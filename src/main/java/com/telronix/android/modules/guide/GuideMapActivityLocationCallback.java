/*
 * Forwards each RealTimeLocationUtil location update, with its LatLng and flag, to
 * GuideMapActivity's _lambda$initRealTime$0 method. Both static factories build a new instance
 * bound to the given activity.
 */
package com.telronix.android.modules.guide;

import com.amap.api.maps.model.LatLng;

final class GuideMapActivityLocationCallback implements RealTimeLocationUtil.UserLocationCallBack {
  private final GuideMapActivity activity;

  private GuideMapActivityLocationCallback(GuideMapActivity activity) {
    this.activity = activity;
  }

  @Override public void onUserLocation(LatLng latLng, boolean flag) {
    activity._lambda$initRealTime$0(latLng, flag);
  }

  private static RealTimeLocationUtil.UserLocationCallBack get$Lambda(GuideMapActivity activity) {
    return new GuideMapActivityLocationCallback(activity);
  }

  public static RealTimeLocationUtil.UserLocationCallBack lambdaFactory$(GuideMapActivity activity) {
    return new GuideMapActivityLocationCallback(activity);
  }
}
