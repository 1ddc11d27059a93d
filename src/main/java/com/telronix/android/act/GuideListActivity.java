/*
 * Lists the guide packages for one scenic area. The intent carries either a ready
 * GuidePackagesList, which is shown at once, or only a scenic id, in which case fetchGuideList
 * issues a GET handled by GuideListCallback. showGuideList takes packages.items as
 * guidePackageList, builds the adapter, sets the title from the first item and loads the first
 * item's cover. guidePackageList is the shared source for the adapter, loadCover and
 * buildGuideBundle. onEvent redraws the list when a type 1 ListRefreshEvent arrives.
 */
package com.telronix.android.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.adapter.GuideListAdapter;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.ActivityTracker;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.BitmapBlur;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.util.event.ListRefreshEvent;
import com.telronix.android.util.http.HttpClient;
import com.telronix.android.util.trace.Analytics;
import com.telronix.android.util.ui.ConfirmDialogs;
import com.loopj.android.http.RequestParams;

import b.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class GuideListActivity extends Activity {

    @InjectView(R.id.ll_layout_list)
    RelativeLayout llLayoutList;

    @InjectView(R.id.ll_titlelayout)
    LinearLayout rlTitle;

    @InjectView(R.id.tv_title_text)
    TextView tvTitleText;

    @InjectView(R.id.lv_guide_list)
    ListView lvGuideListview;

    @InjectView(R.id.ll_list_view)
    LinearLayout llListView;

    @InjectView(R.id.iv_background)
    ImageView ivBackground;

    /**
     * showGuideList replaces this list with packages.items, so the initial empty list only matters
     * until then.
     */
    List<GuidePackage> guidePackageList = new ArrayList<>();

    /**
     * Sent as the id query parameter and as the guidescience extra; it stays empty when the intent
     * carried a ready list.
     */
    private String scenicId = "";

    private GuideListAdapter adapter;
    Dialog loadingDialog;
    Context appContext;

    /**
     * Set from the GUIDE_lIST extra before showGuideList runs, which reads its items.
     */
    GuidePackagesList packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list_new);

        ButterKnife.inject(this);
        appContext = getApplicationContext();

        // Reading extras can start a request and update views, so the views must already be bound
        // by the inject call above.
        readIntentExtras();

        // a runs only when b is false for this activity; onDestroy calls c under the matching
        // check.
        if (!c_2.a().b(this)) {
            c_2.a().a(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (c_2.a().b(this)) {
            c_2.a().c(this);
        }
    }

    /**
     * Any other type is ignored. This relies on adapter having been created by showGuideList.
     */
    public void onEvent(ListRefreshEvent e) {
        if (e.type == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setBlurredBackground(Bitmap bitmap) {
        // Blurs the bitmap via BitmapBlur with level 20 and sets the result as the background of
        // ivBackground, not as its image.
        Bitmap blurredBitmap = BitmapBlur.blur(this, bitmap, 20);
        BitmapDrawable bd = new BitmapDrawable(blurredBitmap);
        ivBackground.setBackgroundDrawable(bd);
    }

    private void readIntentExtras() {
        Bundle bundle;

        bundle = getIntent().getExtras();

        if (scenicId == null)
            scenicId = "";

        // A ready list takes precedence: if both keys are present, no request is made. The key
        // spelling GUIDE_lIST must match the sender's key exactly.
        if (bundle.containsKey("GUIDE_lIST")) {
            packages = bundle.getParcelable("GUIDE_lIST");
            showGuideList();
        } else if (bundle.containsKey("SCENIC_ID")) {
            scenicId = bundle.getString("SCENIC_ID");
            fetchGuideList();
        }

    }

    /**
     * Builds the extras for opening one guide: its id, location coordinates, title and the current
     * scenicId. An out-of-range pos gives an empty bundle instead of failing; for example, pos 3
     * with 3 items returns an empty Bundle.
     */
    private Bundle buildGuideBundle(int pos) {
        Bundle bundle;

        bundle = new Bundle();

        if (guidePackageList.size() > pos) {
            GuidePackage gp = guidePackageList.get(pos);
            bundle.putString("EXTRA_GUIDE_ID", gp.getId());
            bundle.putDouble("lat", gp.location.lat);
            bundle.putDouble("lng",gp.location.lng);
            bundle.putString("title", gp.getTitle());
            bundle.putString("guidescience", scenicId);
        }

        return bundle;
    }

    /**
     * One loading dialog is created lazily and reused across calls, and it is shown before the
     * request goes out.
     */
    private void fetchGuideList() {
        if (loadingDialog == null)
            loadingDialog = ConfirmDialogs.createLoadingDialog(this);
        loadingDialog.show();

        String url;
        RequestParams params;
        GuideListCallback handler;

        url = ApiUrls.getGuideListUrl();

        params = new RequestParams();

        params.put("id", scenicId);
        // The callback receives this activity and GuidePackagesList.class, the type it is built
        // for.
        handler = new GuideListCallback(this, GuidePackagesList.class);
        HttpClient.get(url, params, handler);
    }


    private void loadCover() {
        // With no items there is no cover to load, so the background stays as laid out.
        if (guidePackageList.size() > 0) {
            d_2 options;

            options = ImageOptionsFactory.getOptions(R.drawable.default_image);
            // Loads the first item's X80 cover with options built from default_image;
            // CoverLoadListener is given this activity to receive the result.
            g_2.a().a(guidePackageList.get(0).getCover().getX80(),
                    options,
                    new CoverLoadListener(this));
        }
    }

    final void showGuideList() {
        // Assigning the reference makes guidePackageList and packages.items the same list, so
        // changes through either are seen by the adapter.
        guidePackageList = packages.items;
        if (packages != null)
            loadCover();

        adapter = new GuideListAdapter(this, guidePackageList);

        if (guidePackageList.size() > 0) {
            // The title uses the first item's scenic area name and becomes visible only when there
            // is at least one item.
            tvTitleText.setText(guidePackageList.get(0).getScenic_area_name());
            tvTitleText.setVisibility(View.VISIBLE);
        }

        lvGuideListview.setAdapter(adapter);
        lvGuideListview.setOnItemClickListener(new GuideItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.trackResume(this);
    }

    @OnClick(R.id.ll_titlelayout)
    public void rlTitleOnClick() {
        // An empty scenicId still passes this check; the analytics event is tracked whether or not
        // the launch runs.
        if (scenicId != null) {
            ActivityLauncher.launch(this, scenicId, 1);
        }
        Analytics.trackEvent(this);
    }

    @OnClick(R.id.ll_layout_list)
    public void llLayoutListOnClick() {
        finish();
    }
}
