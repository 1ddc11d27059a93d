/*
 * Shows one footprint record taken from a sticky EventBus event: its date, its title, a content
 * area built from its resource type, and a non-interactive map with a marker at its coordinates.
 * onCreate binds the views, reads the sticky FootPrint and passes it to onEvent, which fills the
 * views and builds the share state once; onMapLoaded later places the marker and camera. The
 * action bar offers delete and share. Delete confirms, sends an HTTP DELETE and finishes with
 * result code 10. Share opens a dialog whose item clicks reach beginToShare, which fills the
 * ShareEntity for the chosen channel from FootprintShareHelper texts.
 */
package com.telronix.android.modules.footprint;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.mvp.ui.FootprintDetailUI;
import com.telronix.android.mvp.ui.callback.FootprintDetailUICallback;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.ToastUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.FixHWScaleMapView;
import com.telronix.android.views.GridImageView;
import com.telronix.android.views.PlayVoiceView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FootprintDetailActivity extends BaseActivity implements FootprintDetailUI, AMap.OnMapLoadedListener {

    private FootPrint footprint;
    private View shareProgress;
    private TextView title;
    private TextView date;
    private RelativeLayout container;
    private FixHWScaleMapView location;
    private ShareEntity shareEntity;
    private ShareTool shareTool;
    /**
     * Menu item ids; onOptionsItemSelected matches them against the ids given in
     * onCreateOptionsMenu.
     */
    private final int ACTION_SHARE = 2;
    private final int ACTION_DELETE = 1;
    private ShareDialog shareDialog;
    private ShareDialog.OnShareItemClickedListener onShareItemClickedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint_detail);
        EventBus.getDefault().register(this);
        shareProgress = findViewById(R.id.footprint_detail_progressbar);
        title = (TextView) findViewById(R.id.footprint_detail_title);
        date = (TextView) findViewById(R.id.footprint_detail_date);
        location = (FixHWScaleMapView) findViewById(R.id.footprint_detail_location);
        container = (RelativeLayout) findViewById(R.id.footprint_detail_container);
        // Null when no FootPrint sticky event exists; onEvent then does nothing, the views stay
        // empty and onMapLoaded adds no marker.
        FootPrint footPrint = (FootPrint) EventBus.getDefault().getStickyEvent(FootPrint.class);
        onEvent(footPrint);
        location.getMap().setOnMapLoadedListener(this);
        location.onCreate(savedInstanceState);
        location.getMap().getUiSettings().setZoomControlsEnabled(false);
        location.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        location.getMap().getUiSettings().setCompassEnabled(false);
        location.getMap().getUiSettings().setScaleControlsEnabled(false);
        // The map is display-only: all gestures and on-screen controls are off.
        location.getMap().getUiSettings().setAllGesturesEnabled(false);
        location.setOnTouchListener((v, e) -> false);
    }

    /**
     * Runs from onCreate and also as an EventBus subscriber while registered, so later posts of a
     * FootPrint land here as well.
     */
    public void onEvent(FootPrint footprint){
        // The identity check matters because the container click below posts this same footprint
        // again while this activity is registered; without it genContentView would add a second
        // set of child views to the container.
        if(footprint!=null&&footprint!=this.footprint){
            this.footprint = footprint;
            date.setText(DateFormat.format("yyyy/MM/dd",new Date(footprint.getCreateDate())));
            setText(title,footprint.getTitle());
            genContentView(footprint);
            // video (4) and image (1) footprints open the preview
            if(footprint.getResourceType()==4||footprint.getResourceType()==1) {
                container.setOnClickListener((view -> {
                    // Sticky so that PreviewActivity can read the footprint after it starts; the
                    // PlayStateEvent is posted before the activity starts.
                    EventBus.getDefault().postSticky(footprint);
                    Intent i = new Intent(this, PreviewActivity.class);
                    EventBus.getDefault().post(new PlayStateEvent(4));
                    startActivity(i);
                }));
            }
            // Built only for the first footprint shown, so the share link keeps that footprint's
            // id. The link is empty when AppCache has no startup data.
            if(shareEntity==null){
                shareEntity = new ShareEntity();
                shareEntity.setLink(AppCache.hasStartup() ? AppCache.getStartups().getWeb_host()+"footprint/"+footprint.getId() : "");
                shareTool = new ShareTool(this,shareEntity);
                // Forwards the channel index chosen in the share dialog to beginToShare.
                onShareItemClickedListener = type -> {
                    beginToShare(type);
                    return true;
                };
            }
        }
    }

    private void beginToShare(int type){
        shareProgress.setVisibility(View.INVISIBLE);
        shareEntity.setDesc(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
        switch (type){
            case 0:
                shareEntity.setImgUrl(LoginManager.getUser().avatar.getX180());
                shareEntity.setWechatDesc(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
                new ShareTool(this,shareEntity).shareWeixin();
                break;
            case 1:
                shareEntity.setImgUrl(LoginManager.getUser().avatar.getX180());
                shareEntity.setWechatMomentsTitle(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
                shareEntity.setTitle(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
                shareEntity.setWechatDesc(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
                new ShareTool(this,shareEntity).shareWeixinFriend();
                break;
            case 2:
                shareEntity.setImgUrl(null);
                shareEntity.setText(shareEntity.getDesc()+"\n"+shareEntity.getLink());
                new ShareTool(this,shareEntity).shareWeibo();
                break;
            case 3:
                shareEntity.setImgUrl(LoginManager.getUser().avatar.getX180());
                shareEntity.setTitle(FootprintShareHelper.getDesc(type,footprint.getResourceType()));
                new ShareTool(this,shareEntity).shareQq();
                break;
            case 4:
                shareEntity.setImgUrl(LoginManager.getUser().avatar.getX180());
                new ShareTool(this,shareEntity).shareMore();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete uses order 0 (Menu.NONE) and share uses order 1, so delete is placed first.
        menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "").setIcon(R.drawable.ic_action_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, ACTION_SHARE, 1, "").setIcon(R.drawable.ic_action_share_blue)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==ACTION_SHARE) {
            // Built once on the first share tap and reused; it takes the shareTool and listener
            // that onEvent created.
            if(shareDialog==null) {
                shareDialog = new ShareDialog(this);
                shareDialog.setShareEnity(shareTool);
                shareDialog.setOnShareItemClickedListener(onShareItemClickedListener);
                shareDialog.removeReport();
            }
            shareDialog.show();
        }else if(item.getItemId()==ACTION_DELETE){
            deletePrint();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the view for null or empty text. It never makes a view visible again, so a view hidden
     * once stays hidden.
     */
    private void setText(TextView textview,String text){
        if(text==null||text.length()<1){
            textview.setVisibility(View.GONE);
        }else{
            textview.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress view is visible, back only hides it and does not leave the activity.
        if(shareProgress.getVisibility() == View.VISIBLE){
            shareProgress.setVisibility(View.INVISIBLE);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Fills the container according to resource type: 1 is an image grid, 2 is text, 3 is a voice
     * player, and 4 is a video cover with a play icon. Other types add no view and keep the
     * default action bar title.
     */
    private void genContentView(FootPrint bean){

        switch (bean.getResourceType()){
            case 1:
                getActionBar().setTitle(bean.getResourceTotal()+"张照片");
                GridImageView gridImageView = new GridImageView(this,2);
                gridImageView.setImageList(bean.getResources());
                // The grid is neither focusable nor clickable, so taps go to the container, which
                // opens the preview for this type.
                gridImageView.setFocusable(false);
                gridImageView.setClickable(false);
                gridImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                container.addView(gridImageView);
                break;
            case 2:
                getActionBar().setTitle(DateFormat.format("yyyy年MM月dd日",new Date(bean.getCreateDate())));
                date.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                // inflate with a root attaches the layout to the container and returns the
                // container, so findViewById searches the newly added text layout.
                TextView textView = (TextView)getLayoutInflater().inflate(R.layout.layout_footprint_text_display,container).findViewById(R.id.text_display_text);
                // A null or empty resource shows a fixed placeholder sentence instead of blank
                // text.
                textView.setText(bean.getResource()==null||bean.getResource().isEmpty()?"这人很懒,什么都没说":bean.getResource());
                break;
            case 3:
                getActionBar().setTitle(DateFormat.format("yyyy年MM月dd日",new Date(bean.getCreateDate())));
                PlayVoiceView playVoiceView = new PlayVoiceView(this);
                playVoiceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                container.addView(playVoiceView);
                // The resource length is cast to int before being passed to the player.
                playVoiceView.setTotal((int) bean.getResourceLength());
                playVoiceView.setUri(bean.getResource());
                date.setVisibility(View.GONE);
                break;
            case 4:
                getActionBar().setTitle("短片");
                // Replaces the container's layout params with LinearLayout params of weight 1, so
                // the container fills the space left in its parent.
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                GridImageView gridImageView1 = new GridImageView(this,2);
                gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                ImageView play = new ImageView(this);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                play.setLayoutParams(rlp);
                play.setImageResource(R.drawable.icon_play2);
                container.addView(gridImageView1);
                // The play icon is added after the grid, so it is drawn on top of the cover,
                // centred in the container.
                container.addView(play);
                List<String> uris = new ArrayList<>();
                // Only the single cover image from getImage is shown, not the resource list.
                uris.add(bean.getImage());
                gridImageView1.setImageList(uris);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky event stops a later detail screen from picking up this footprint.
        EventBus.getDefault().removeStickyEvent(FootPrint.class);
        EventBus.getDefault().unregister(this);
        location.onDestroy();
    }

    @Override
    public void setUiCallback(FootprintDetailUICallback callback) {

    }

    public static class FootprintShareHelper{
        /**
         * Takes two %s slots: the footprint kind word first, then an optional mention suffix.
         */
        public static final String SHARE_DESC = "这是示例APP中My Space的%s新功能，很不错哦，推荐您使用%s";

        /**
         * The varargs array is passed to String.format as its arguments, so at least two values
         * are needed to fill both slots.
         */
        public static String getDesc(String... text){
            return String.format(SHARE_DESC,text);
        }
        public static String getDesc(int type,int printType){
            String desc;
            String printText = FootprintShareHelper.getPrintText(printType);
            switch (type){
                case 2:
                    desc = FootprintShareHelper.getDesc(printText,"@示例App");
                    break;
                default:
                    desc = FootprintShareHelper.getDesc(printText, "");
                    break;
            }
            return desc;
        }

        /**
         * Resource types outside 1 to 4 map to "", which leaves the first slot of the template
         * empty.
         */
        private static String getPrintText(int type) {
            String printText = "";
            switch (type) {
                case 1:
                    printText = "图片";
                    break;
                case 2:
                    printText = "文字";
                    break;
                case 3:
                    printText = "语音";
                    break;
                case 4:
                    printText = "视频";
                    break;
            }
            return printText;
        }

        /**
         * Channel 2 gets a fixed title, channel 3 gets "发送此" plus the kind word, and every other
         * channel gets "分享此" plus the kind word.
         */
        public static String getTitle(int type, int printType) {
            String title;
            switch (type) {
                case 2:
                    title = "分享到新浪微博";
                    break;
                case 3:
                    title = "发送此" + getPrintText(printType);
                    break;
                default:
                    title = "分享此" + getPrintText(printType);
                    break;
            }
            return title;
        }
    }

    @Override
    public void onMapLoaded() {
        // Skipped when no footprint has arrived, because the marker position comes from it.
        if(footprint!=null){
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng latLng = new LatLng(footprint.getLatitude(),footprint.getLongitude());
            markerOptions.position(latLng);
            location.getMap().addMarker(markerOptions).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.footprint_detail_marker));
            // The camera centre is shifted 0.0001 degrees north and 0.0005 degrees east of the
            // marker at zoom 17, so the marker appears below and left of the map centre.
            location.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(footprint.getLatitude()+0.0001,footprint.getLongitude()+0.0005),17));
        }
    }

    /**
     * The request is sent only after the user confirms in the dialog; cancelling does nothing.
     */
    private void deletePrint(){
        DialogUtils.createSimpleDialog(this, "确认删除", "是否删除该足迹?", "删除", "取消", new FishDialog.OnTwoButtonListener() {
            @Override
            public void onSure() {
                FHttpClient.delete(ApiBuilderNew.getDeletePrint(footprint.getId()),new BaseResponseHandler(){
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("删除成功!",Toast.LENGTH_SHORT);
                        // Result code 10 tells the calling activity that the footprint was deleted
                        // before this screen closes.
                        setResult(10);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // The base handler runs first, then a retry toast is shown; the
                        // unknown-code path below does the same.
                        super.onFailure(statusCode, msg);
                        if (FootprintDetailActivity.this!=null) {
                            ToastUtils.show("删除足迹失败,请重试!", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailureWithUnKnownCode(int statusCode, String message) {
                        super.onFailureWithUnKnownCode(statusCode, message);
                        if (FootprintDetailActivity.this!=null) {
                            ToastUtils.show("删除足迹失败,请重试!", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }
}
