package com.telronix.android.modules.footprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.FootprintPoint;
import com.telronix.android.entity.PrintTimeLine;
import com.telronix.android.modules.footprint.adapter.FootPrintAdapter;
import com.telronix.android.mvp.presenter.MapModePresenter;
import com.telronix.android.mvp.ui.MapModeUI;
import com.telronix.android.mvp.ui.callback.MapModeUICallBack;
import com.telronix.android.plugins.FootprintHelper4MapView;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.MarkerStore;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.views.MapModePopupWindow;
import com.telronix.android.views.timeline.TimelineView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The footprint map by month: a timeline of the months that have footprints (getPrintTimeLine),
 * the footprints of the month in focus on the map (getPrintsFromDate), and a tapped footprint in
 * a popup (loaded once through getOneFootprint and kept in MarkerStore) that opens its detail.
 */
public class MapModeActivity extends BaseActivity implements MapModeUI {

    private static final int DETAIL_REQUEST_CODE = 0x211;
    /**
     * FootprintDetailActivity's result after a delete. It is passed on, so FootprintActivity
     * reloads its list too.
     */
    private static final int RESULT_DELETED = 0x0a;

    private TextureMapView mapView;
    private TimelineView timelineView;
    private TextView tvDate;
    private MapModePopupWindow popupWindow;
    private FootPrintAdapter popupAdapter;
    private final List<FootPrint> popupData = new ArrayList<>();

    private MapModeUICallBack mCallback;
    private List<PrintTimeLine> timeLines = new ArrayList<>();
    /**
     * The month whose footprints are on the map; focusing it again loads nothing.
     */
    private PrintTimeLine shownMonth;
    /**
     * Id of the last tapped footprint: only its detail is put in the popup.
     */
    private String clickedId;
    private int type;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_mode);
        mapView = (TextureMapView) findViewById(R.id.map_view);
        timelineView = (TimelineView) findViewById(R.id.timeline_view);
        tvDate = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mapView.onCreate(savedInstanceState);
        initPopWindow();
        // Map mode is only opened from the signed-in user's footprints.
        if (!LoginManager.isLogin()) {
            finish();
            return;
        }
        userId = LoginManager.getUser().get_id();
        timelineView.setOnTimelineFocusChangeListener(new TimelineView.OnTimelineFocusChangeListener() {
            @Override
            public void onFoucs(int position) {
                if (position >= 0 && position < timeLines.size()) {
                    request(timeLines.get(position));
                }
            }

            @Override
            public void onFocusScroll(int position) {
                if (position >= 0 && position < timeLines.size()) {
                    showDate(timeLines.get(position));
                }
            }
        });
        requestTimeLine();
    }

    @Override
    public Presenter setPresenter() {
        return new MapModePresenter(this);
    }

    @Override
    public void setUiCallback(MapModeUICallBack callback) {
        this.mCallback = callback;
    }

    /**
     * The popup shows the tapped footprint as a row of the footprint list; tapping it opens the
     * detail screen.
     */
    private void initPopWindow() {
        RecyclerView content = new RecyclerView(this);
        content.setLayoutManager(new LinearLayoutManager(this));
        content.setBackgroundColor(getResources().getColor(R.color.white));
        popupAdapter = new FootPrintAdapter(this, popupData);
        popupAdapter.setOnclickItemListener(position -> openDetail(popupData.get(position)));
        content.setAdapter(popupAdapter);
        popupWindow = new MapModePopupWindow(this, content);
    }

    /**
     * The timeline takes the months at once and focuses the first, which loads its footprints.
     */
    private void requestTimeLine() {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        FHttpClient.get(ApiBuilderNew.getPrintTimeLine(), params,
                new JsonResponseHandler<PrintTimeLine.Request>(PrintTimeLine.Request.class) {
                    @Override
                    public void onSuccess(PrintTimeLine.Request result) {
                        if (result != null && result.items != null && !result.items.isEmpty()) {
                            timeLines = result.items;
                            timelineView.setData(timeLines);
                        }
                    }
                });
    }

    /**
     * Loads and draws the footprints of a month (a PrintTimeLine).
     */
    @Override
    public void request(Object obj) {
        if (!(obj instanceof PrintTimeLine) || obj == shownMonth) {
            return;
        }
        final PrintTimeLine month = (PrintTimeLine) obj;
        shownMonth = month;
        showDate(month);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("year", month.year);
        params.put("month", month.month);
        FHttpClient.get(ApiBuilderNew.getPrintsFromDate(), params,
                new JsonResponseHandler<FootprintPoint.Request>(FootprintPoint.Request.class) {
                    @Override
                    public void onSuccess(FootprintPoint.Request result) {
                        // A reply for a month that is no longer in focus is dropped.
                        if (result != null && result.items != null && month == shownMonth) {
                            drawFootprint(result.items);
                        }
                    }
                });
    }

    private void drawFootprint(List<FootprintPoint> points) {
        ImageView markerView = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_markerview, null);
        // Drawing clears the map, so the markers kept for the previous month are dropped too.
        MarkerStore.get().destroy();
        FootprintHelper4MapView.create(mapView, markerView).disableZoomBtn().logoCentered()
                .setFootPrintData(points).startOverview(100)
                .setOnMarkerClickListener(marker -> mCallback != null && mCallback.onMarkerClick(marker))
                .drawFootprintSync();
    }

    private void showDate(PrintTimeLine month) {
        tvDate.setText(String.format(Locale.getDefault(), "%d/%02d", month.year, month.month));
    }

    /**
     * The popup is already showing; it gets the footprint's detail, from the marker once loaded.
     */
    @Override
    public void clickMarker(Marker marker, int index, String cardId) {
        type = index;
        clickedId = cardId;
        if (MarkerStore.get().isIdUpdated(cardId) && marker.getObject() instanceof FootPrint) {
            showFootPrint((FootPrint) marker.getObject());
            return;
        }
        popupData.clear();
        popupAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("id", cardId);
        FHttpClient.get(ApiBuilderNew.getOneFootprint(), params,
                new JsonResponseHandler<FootPrint>(FootPrint.class) {
                    @Override
                    public void onSuccess(FootPrint result) {
                        if (result != null) {
                            MarkerStore.get().updateStore(result);
                            if (cardId.equals(clickedId)) {
                                showFootPrint(result);
                            }
                        }
                    }
                });
    }

    private void showFootPrint(FootPrint footPrint) {
        popupData.clear();
        popupData.add(footPrint);
        popupAdapter.notifyDataSetChanged();
    }

    private void openDetail(FootPrint footPrint) {
        popupWindow.dismiss();
        EventBus.getDefault().postSticky(footPrint);
        startActivityForResult(new Intent(this, FootprintDetailActivity.class), DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_DELETED) {
            setResult(RESULT_DELETED);
            // The month is drawn again without the deleted footprint.
            PrintTimeLine month = shownMonth;
            shownMonth = null;
            request(month);
        }
    }

    /**
     * The resource type of the last tapped footprint (1 photo, 2 text, 3 voice, 4 video).
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public MapModePopupWindow getPopWindow() {
        return popupWindow;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        popupWindow.dismiss();
        mapView.onDestroy();
        MarkerStore.get().destroy();
    }
}
