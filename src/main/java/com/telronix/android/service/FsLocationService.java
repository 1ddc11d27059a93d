/*
 * Service that, when created, reads the last known location once into latitude and longitude. It
 * registers no location listener, so it only reuses a fix the system already holds, and binding is
 * refused because onBind returns null. The best provider chosen from the Criteria is only printed;
 * the read itself uses GPS when that provider is enabled and the network provider otherwise.
 */
package com.telronix.android.service;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

public class FsLocationService extends Service {
	/**
	 * Both start at 0.0 and keep their previous values whenever no last known fix exists.
	 */
	private double latitude=0.0;
	private double longitude=0.0;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		System.out.println("FsLocationService-----onCreate");
		super.onCreate();
		updateLocation();
	}

	public void updateLocation() {
		LocationManager locationManager;
    	// Receives getBestProvider with enabledOnly true, so it may be null when no enabled
    	// provider fits; it only feeds the log line.
    	String  provider;
        //获取系统的location_Service服务
        locationManager =(LocationManager) this.getSystemService(this.LOCATION_SERVICE);
        //Criteria 类用来关注如应用程序功耗、位置准确度等设置。
        Criteria criteria = new Criteria();
        /*
         * 	public static final int ACCURACY_FINE 
		 *		使用此常量作为偏好精度表示请求经纬度达到可用地最好的精度。 目前为米级精度。
		 */
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否收费
        criteria.setCostAllowed(true);
        // 高功耗
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        //是否需要速度信息
        criteria.setSpeedRequired(true);
        //是否需要高度信息
        criteria.setAltitudeRequired(true);
        //按上述条件选出最好的已启用位置提供者
        provider = locationManager.getBestProvider(criteria, true);
        //打印最好的位置提供者
        System.out.println("最好的位置提供者是"+provider);
        if(locationManager.isProviderEnabled(locationManager.GPS_PROVIDER)){
        	Location lastLocation = locationManager.getLastKnownLocation(locationManager.GPS_PROVIDER);
        	System.out.println("FsLocationService-----GPS_PROVIDER");
        	if (lastLocation != null) {
        		// 取得纬度
        		latitude = lastLocation.getLatitude();
        		// 取得经度
        		longitude = lastLocation.getLongitude();
        		System.out.println("FsLocationService-----"+latitude);
        		System.out.println("FsLocationService-----"+longitude);
        	}
        }else{
        	// Taken whenever GPS is disabled, without checking that the network provider is
        	// enabled; a null result leaves the coordinates unchanged.
        	Location lastLocation = locationManager.getLastKnownLocation(locationManager.NETWORK_PROVIDER);
        	System.out.println("FsLocationService-----NETWORK_PROVIDER");
        	if (lastLocation != null) {
        		// 取得纬度
        		latitude = lastLocation.getLatitude();
        		// 取得经度
        		longitude = lastLocation.getLongitude();
        		System.out.println("FsLocationService-----"+latitude);
        		System.out.println("FsLocationService-----"+longitude);
        	}
        }
	}

}
