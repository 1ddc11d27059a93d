/*
 * Shows a one-shot location lookup: init inflates the layout and starts a lookup, the reload text
 * restarts it, and onLocationChanged stops updates after the first result. A result with a
 * non-zero latitude shows its address and is passed to the optional listener. Anything else shows
 * an error text and the reload control, without notifying the listener.
 */
package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telronix.android.R;
import com.telronix.android.utils.LocationUtil;

public class LocationView extends LinearLayout implements AMapLocationListener {

    private Context mContext;
    private TextView tvLocationInfo;
    private TextView tvLocationReload;

    private LocationUtil locationUtil;

    public void setListener(OnLocationViewListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; when null, successes are shown but not reported.
     */
    private OnLocationViewListener listener;

    public LocationView(Context context) {
        super(context);
        init(context);
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_location_view,this,true);
        tvLocationInfo = (TextView) rootView.findViewById(R.id.tv_location_info);
        tvLocationReload = (TextView) rootView.findViewById(R.id.tv_location_reload);

        tvLocationReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initLocation();
            }
        });
        initLocation();
    }
    private void initLocation() {
        // Created once and reused on each retry, with this view as its location listener.
        if (locationUtil == null) {
            locationUtil = new LocationUtil(mContext, this);
        }
        tvLocationInfo.setText(R.string.locationing);
        // The reload control stays hidden while a lookup runs and comes back only on failure.
        tvLocationReload.setVisibility(View.GONE);
        locationUtil.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locationUtil.stopLocation();
        // A latitude of exactly 0 counts as a failure, as does a null result.
        if (aMapLocation!=null&&aMapLocation.getLatitude()!=0){
            tvLocationReload.setVisibility(View.GONE);
            tvLocationInfo.setText(LocationUtil.getLocationAdress(aMapLocation));
            if (listener != null) {
                listener.onSuccess(aMapLocation);
            }
        }else{
            tvLocationReload.setVisibility(View.VISIBLE);
            tvLocationInfo.setText(R.string.location_err);
        }
    }

    public interface OnLocationViewListener{
        void onSuccess(AMapLocation aMapLocation);
    }
}
