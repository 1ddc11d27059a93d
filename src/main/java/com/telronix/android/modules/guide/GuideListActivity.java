/*
 * Shows the guide packages of one scenic area as a list over a blurred background taken from the
 * first package's cover. The packages either arrive ready-made as a parcelable under GUIDE_lIST or
 * are fetched from the server using the id under SCENIC_ID. Both routes end in initView, which
 * fills the list, sets the title and starts the background load. Tapping a row opens
 * GuideMapActivity with that package's details. Download events refresh the rows, and
 * AllShowDialogUtil is handed this activity only between resume and pause.
 */
package com.telronix.android.modules.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.modules.guide.adapter.GuideListAdapter;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.ImageStackBlur;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.DownloadGuideEvent;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.ui.DialogUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导览列表activity
 */

public class GuideListActivity extends Activity {
    /**
     * getExtras checks GUIDE_lIST first, so when both keys are present the scenic id is never
     * read.
     */
    public static final String GUIDE_lIST = "GUIDE_lIST";
    public static final String SCENIC_ID = "SCENIC_ID";

    @InjectView(R.id.iv_background)
    ImageView ivBackground;
    @InjectView(R.id.ll_layout_list)
    RelativeLayout llLayoutList;
    @InjectView(R.id.tv_title_text)
    TextView tvTitleText;
    @InjectView(R.id.lv_guide_listview)
    ListView lvGuideListview;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.ll_list_view)
    LinearLayout llListView;
    private GuideListAdapter guideListAdapter;
    private Dialog loadingDialog;
    private Context mContext;


    private GuidePackagesList guidePackagesList;
    private List<GuidePackage> item = new ArrayList<GuidePackage>();
    /**
     * This stays empty when packages come through GUIDE_lIST, which turns off the title click's
     * jump to the scenic page.
     */
    private String scenicId = "";

    @Override
    protected void onCreate(Bundle savedInstateState) {
        super.onCreate(savedInstateState);
        setContentView(R.layout.act_map_guide_list);
        ButterKnife.inject(this);
        mContext = this;

        getExtras();
        // The isRegistered check keeps the activity from being registered twice; onDestroy undoes
        // the registration the same way.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on resume and reset to null here, which ties the AllShowDialogUtil registration to
        // the time the activity is in the foreground.
        AllShowDialogUtil.setActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllShowDialogUtil.setActivity(this);
    }

    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (scenicId == null) scenicId = "";
        if (bundle.containsKey(GUIDE_lIST)) {
            guidePackagesList = bundle.getParcelable(GUIDE_lIST);
            initView();
        } else if (bundle.containsKey(SCENIC_ID)) {
            scenicId = bundle.getString(SCENIC_ID);
            getIntentExtras();
        }

    }

    private void getIntentExtras() {
        if (loadingDialog == null)
            loadingDialog = DialogUtils.showLoadingDialogNoneBg(this);
        // The dialog is created once and reused if this request runs again; onFinish cancels it.
        loadingDialog.show();
        String url = ApiBuilderNew.getGuideFindcloudguide();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", scenicId);
        FHttpClient.get(url, requestParams, new JsonResponseHandler<GuidePackagesList>(GuidePackagesList.class) {
            @Override
            public void onSuccess(GuidePackagesList result) {
                // Only a result that has an item list reaches initView; otherwise the list stays
                // unset and the dialog is simply dismissed.
                if (result != null && result.getItems() != null) {
                    guidePackagesList = result;
                    initView();
                }
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null)
                    loadingDialog.cancel();
            }

            @Override
            public void onFailure(String amessage) {

            }
        });

    }

    @OnClick(R.id.ll_layout_list)
    public void llLayoutListOnClick() {
        finish();
    }

    @OnClick(R.id.rl_title)
    public void rlTitleOnClick() {
        // Jumps to the scenic page only when a scenic id was received; the click is logged either
        // way.
        if (scenicId != null && scenicId.length() > 0)
            SkipUtils.skipToScenic(this, scenicId, 1);
        UMengLogUtil.clickScenicCGList(this);
    }

    private void getBackGround() {
        // The background comes from the first package's X80 cover; with no packages, the
        // background is left unchanged.
        if (item.size() > 0) {
            DisplayImageOptions displayImageOptions = ImageLoaderUtils.createOptions(R.drawable.alpha_bg);
            ImageLoader.getInstance().loadImage(item.get(0).getCover().getX80(), displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap leaves the background as it was.
                    if (loadedImage != null)
                        setBackgroundBlur(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    private void setBackgroundBlur(Bitmap bitmap) {
        // The blurred copy, made with radius 20, becomes ivBackground's background instead of the
        // loaded image.
        Bitmap bm = ImageStackBlur.getBlurBitmap(this, bitmap, 20);
        BitmapDrawable bd = new BitmapDrawable(bm);
        ivBackground.setBackgroundDrawable(bd);
    }

    private void initView() {
        // Replaces the item field with the packages' own list, so the click listener and getBundle
        // read the same list the adapter shows.
        item = guidePackagesList.getItems();
        if (guidePackagesList != null)
            getBackGround();
        guideListAdapter = new GuideListAdapter(this, item);
        // The title uses the first package's scenic area name and becomes visible only when at
        // least one package exists.
        if (item.size()>0){
            tvTitleText.setText(item.get(0).getScenic_area_name());
            tvTitleText.setVisibility(View.VISIBLE);
        }
        lvGuideListview.setAdapter(guideListAdapter);
        lvGuideListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SkipUtils.skipToActivity(mContext, GuideMapActivity.class, getBundle(position));
                Map<String, Boolean> map = new HashMap<String, Boolean>();
                // Logged as free exactly when the package discount equals 0.
                map.put("is_free", item.get(position).getDiscount() == 0);
                UMengLogUtil.clickCGList(mContext, map);
            }
        });
    }

    private Bundle getBundle(int position) {
        Bundle bundle = new Bundle();
        // A position outside the list gives an empty bundle instead of throwing.
        if (item.size() > position) {
            GuidePackage temp = item.get(position);
            bundle.putString("EXTRA_GUIDE_ID", temp.getId());
            bundle.putDouble("lat", temp.location.lat);
            bundle.putDouble("lng", temp.location.lng);
            bundle.putString("title", temp.getTitle());
            bundle.putString("guidescience", scenicId);
            // The same GUIDE_COME_FROME value of 2 is sent for every row.
            bundle.putInt("GUIDE_COME_FROME", 2);
        }
        return bundle;
    }


    /**
     * EventBus subscriber: a status of 1 makes the list rebind its rows from the current data, and
     * other statuses are ignored.
     */
    public void onEvent(DownloadGuideEvent event) {
        if (event.status == 1 && guideListAdapter != null) {
            guideListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the image loader's memory cache, which holds decoded bitmaps such as the cover
        // used for the blur.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
