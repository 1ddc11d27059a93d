/*
 * Lets the user pick photos, shows them in a two-column grid, and publishes them with a
 * description, the current date and a location. onCreate opens the picker at once; cancelling that
 * first pick closes the screen. A successful pick stores the paths in mData and decodes the
 * bitmaps on an io thread for the grid. Release is enabled only while the adapter reports photos,
 * and it needs a location fix. It uploads the paths through UpdateUtil, whose success callback
 * hands the returned keys through the handler to updateToTelroNix. That method sends a FootPrint
 * and, on success, returns it to the caller as the activity result.
 */
package com.telronix.android.modules.myspace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.ossutil.UpdateUtil;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.modules.footprint.adapter.UpdatePhotoAdapter;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoRequest;
import com.telronix.android.modules.myspace.Util.UGCUpdateUtil.FishUpdateUtil;
import com.telronix.android.utils.CommUtil;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.ImageUtil;
import com.telronix.android.utils.InputUtil;
import com.telronix.android.utils.LocationUtil;
import com.telronix.android.views.LocationView;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//图片上传页面
public class UpdatePhotoActivity extends BaseActivity {
    @InjectView(R.id.et_desc)
    EditText etDesc;

    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.rcy_photos)
    RecyclerView rcyPhotos;
    @InjectView(R.id.lv_update_photo)
    LocationView lvUpdatePhoto;

    @InjectView(R.id.bt_release)
    Button btRelease;

    /**
     * Set in onCreate and used for toasts and for FishUpdateUtil.
     */
    private Context mContext;

    private UpdatePhotoAdapter mUpdatePhotoAdapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Holds the picked file paths in pick order. The upload reads these paths, not the bitmaps.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Stays null until LocationView reports a fix, and updateToOss will not upload while it is
     * null.
     */
    private LocationModel locationModel;

    private String address;
    /**
     * Request code for the picker opened in onCreate. A result other than RESULT_OK for it
     * finishes the activity.
     */
    private final int firstRequestCode = 654;
    /**
     * The adapter shares this list. reload appends each decoded image to it and then tells the
     * adapter to refresh.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private UpdateUtil updateUtil;
    /**
     * initUpdateListener builds this inside initView, before any release click can reach
     * updateToOss.
     */
    private UpdateUtil.OnUpdaterListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_photo);
        mContext = this;
        ButterKnife.inject(this);
        setTitle(R.string.update_photo);
        initView();
        PhotoRequest.getInstance(this).getPhoto(firstRequestCode);
    }

    private void initView() {


        mGridLayoutManager = new GridLayoutManager(this, 2);
        mUpdatePhotoAdapter = new UpdatePhotoAdapter(this, bitmaps);

        rcyPhotos.setLayoutManager(mGridLayoutManager);
        rcyPhotos.setAdapter(mUpdatePhotoAdapter);

        // The pattern gives a four-digit year, then a two-digit month and day, separated by
        // slashes.
        tvTime.setText(CommUtil.getTime(new Date(), "yyyy/MM/dd"));

        lvUpdatePhoto.setListener(new LocationView.OnLocationViewListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                address = LocationUtil.getLocationAdress(aMapLocation);
                locationModel = new LocationModel(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        });
        // throttleFirst lets the first click through and drops any others within the next 500 ms,
        // so a fast double tap starts one upload.
        RxView.clicks(btRelease).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                updateToOss();
            }
        });
        initUpdateListener();
        // Release starts disabled until the adapter reports at least one photo.
        updateEable(false);

        mUpdatePhotoAdapter.setListener(new UpdatePhotoAdapter.OnNotifiyListener() {
            @Override
            public void notifiy(int dataSize) {

                // A dataSize of 0 disables release, and any positive count enables it.
                if (dataSize > 0) {
                    updateEable(true);

                } else {
                    updateEable(false);
                }
            }
        });
        mUpdatePhotoAdapter.setOnRemovelistener(new UpdatePhotoAdapter.OnRemoveListener() {
            @Override
            public void remove(int position) {
                // Removes the path at the position the adapter reports, so the upload list follows
                // the grid.
                mData.remove(position);
            }
        });
        EditTextUtil.filterEmpty(etDesc, 15);

    }

    private void updateEable(boolean isCanUpdate) {
        btRelease.setEnabled(isCanUpdate);
        // The text colour follows the enabled state: main_color when enabled, gray_light when
        // disabled.
        btRelease.setTextColor(getResources().getColor(isCanUpdate ? R.color.main_color : R.color.gray_light));
    }


    //上传到OSS
    private void updateToOss() {
        // Without a fix, the user only sees a toast and nothing is uploaded.
        if (locationModel == null) {
            ToastUtils.show(mContext, R.string.location_err_toast);
        } else {
            updateUtil = UpdateUtil.getInstance(UpdatePhotoActivity.this, listener);
            List<UpdateBean> patchs = new ArrayList<>();
            UpdateBean updateBean;
            // Builds one JPG UpdateBean per path in mData, in the same order.
            for (String patch : mData) {
                updateBean = new UpdateBean();
                updateBean.setPatch(patch);
                updateBean.setUpdateType(UpdateType.JPG);
                patchs.add(updateBean);
            }
            updateUtil.update(patchs);
        }

    }

    private void updateToTelroNix(List<String> key) {
        // The description is trimmed. The address and locationModel come from the last fix that
        // LocationView reported.
        String title = etDesc.getText().toString().trim();
        FootPrint fishUpdateUGCEntity = FootPrint.getPictureEntity(address, locationModel, key, title);
        FishUpdateUtil.getInstance(mContext, new FishUpdateUtil.OnUpdateUgcListener() {
            @Override
            public void onSuccess(FootPrint entity) {
                // UpdateUtil is told the publish completed before the entity is returned. On
                // failure UpdateUtil is told only of the failure, and the screen stays open.
                updateUtil.updateComplete();
                updateComplete(entity);
            }

            @Override
            public void onFailure(String errString) {
                updateUtil.updateFailure();
            }
        }).update(fishUpdateUGCEntity);
    }


    private void updateComplete(FootPrint footPrint) {
        Intent intent = new Intent();
        // The caller reads the published FootPrint from the "result" extra together with
        // RESULT_OK.
        intent.putExtra("result", footPrint);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initUpdateListener() {
        listener = new UpdateUtil.OnUpdaterListener() {
            @Override
            public void success(List<String> keylist) {
                // The key list goes through handler, so updateToTelroNix runs on the thread that
                // created handler (the one building this activity).
                Message message = Message.obtain();
                message.obj = keylist;
                message.what = 1;
                handler.sendMessage(message);

            }

            @Override
            public void errPatch() {
                // A failed patch only shows a toast, and the screen stays open.
                ToastUtils.show(mContext, R.string.update_ugc_err);
                return;
            }

            @Override
            public void quiteUpdate() {
                return;
            }
        };

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, the value set in the success callback, is handled; any other message
            // is ignored.
            if (msg.what == 1) {
                List<String> keylist = (List<String>) msg.obj;
                updateToTelroNix(keylist);
            }
        }
    };

    //图库
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 110 reload the paths the same way, but a result other than
        // RESULT_OK is ignored rather than closing the screen.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            reload(path);
        }
        if (requestCode == firstRequestCode) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                reload(path);
            } else {
                finish();
            }
        }

    }

    private void reload(final List<String> paths) {
        // A null or empty selection changes nothing.
        if (paths == null || paths.isEmpty()) return;
        // Paths are added before decoding, so mData grows at once while bitmaps fill in as each
        // decode finishes.
        mData.addAll(paths);

        // Each path is decoded at reduced size and then passed through readPictureDegree on an io
        // thread. Each result is added to bitmaps, and the adapter is notified, on the main
        // thread.
        Observable.from(paths).flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String filePath) {
                Bitmap bm = ImageUtil.getBitmapCompress720P(filePath);
                return Observable.just(ImageUtil.readPictureDegree(filePath, bm));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        bitmaps.add(bitmap);
                        mUpdatePhotoAdapter.notifiyCall();
                    }
                });

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean dispatchTouchEvent;
        // On a touch down, if InputUtil judges the tap to be outside the focused input while the
        // keyboard is shown, the keyboard is hidden and false is returned without passing the
        // event to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtil.isShouldHideInput(v, ev) && InputUtil.isKeyboardShown(InputUtil.getRootView(this))) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                dispatchTouchEvent = false;
            } else {
                dispatchTouchEvent = super.dispatchTouchEvent(ev);
            }
        } else {
            // Other actions go straight to the window, falling back to onTouchEvent when no view
            // consumes them.
            dispatchTouchEvent = getWindow().superDispatchTouchEvent(ev) ? true :
                    onTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

}
