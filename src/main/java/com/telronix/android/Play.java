/*
 * Hosts PlayFragment as its content plus a bottom grid menu that shares the current voice by SMS,
 * Weibo or Weixin. Every share reads the current voice and config from the AppState singleton. The
 * text builder returns an empty string when no voice is set, but the Weixin path reads the voice
 * directly and so needs one. Both SDK clients are created again on every tap. The Weixin and Weibo
 * shares take their image from the drawing cache of the fragment's captureView, which is kept in
 * shareBitmap.
 */
package com.telronix.android;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.e.AppInitializer;
import com.telronix.android.e.AppState;
import com.telronix.android.e.AppUtils;
import com.telronix.android.g.MenuPosition;
import com.telronix.android.i.PlayFragment;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.f;
import com.sina.weibo.sdk.api.j;
import com.sina.weibo.sdk.api.q;
import com.tencent.mm.sdk.b.c;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.toolkit.android.adapter.MapListAdapter;
import com.toolkit.android.util.BitmapUtils;
import com.toolkit.android.util.SmsUtils;
import com.toolkit.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Play extends BaseActivity {
	
	private RelativeLayout baseContainer;
	PlayFragment content;
	/**
	 * Replaced by initSina on every Weibo share; it stays null until the first one.
	 */
	f weiboApi = null;
	private IWXAPI weixinApi;
	/**
	 * Holds the latest capture from captureShareBitmap; shareWeixin recycles it right after
	 * encoding the thumbnail.
	 */
	private Bitmap shareBitmap;

	
	@Override
	protected void setupViews() {
		super.setupViews();
		baseContainer = (RelativeLayout)findViewById(R.id.layout_base_container);
		AppInitializer.setupContainer(getApplicationContext(), baseContainer);
		setActionBarVisibility(View.GONE);
		setActionTitle(R.string.set_title);	
		// Adds the grid from createShareView as the bottom menu; its item clicks drive every share
		// method below.
		addMenuView(createShareView(), MenuPosition.BOTTOM);
		content = new PlayFragment();
		setContentFragment(content);
		
		content.setOnMenuStateListener(new PlayMenuStateListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fragment may have no receiver; only a non-null one is unregistered from this
		// activity.
		if(content.receiver!=null){
			this.unregisterReceiver(content.receiver);
		}
	}	
	
	/**
	 * isTimelineCb true sets scene 0 and false sets scene 1; the grid passes false from position 2
	 * and true from position 3. The thumbnail is captured, encoded with c.a, then recycled and the
	 * drawing cache is turned off before sending, so the request carries only the encoded bytes.
	 */
	private void shareWeixin(boolean isTimelineCb){
		initWeixin();
		AppUtils.log("shareWeixin");
		// When weixinApi.a() returns false nothing is sent: the else branch only logs and shows a
		// toast.
		if(weixinApi.a()){
			WXMusicObject music = new WXMusicObject();
			// The trial audio of the voice becomes the data URL, and buildShareUrl becomes the
			// page URL.
			music.musicDataUrl = AppState.getInstance().getVoice().getTrial_voice();
			music.musicUrl = buildShareUrl();
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = music;
			msg.title = AppState.getInstance().getVoice().getTitle();
			msg.description = AppState.getInstance().getVoice().getUser().getUsername();
			
			msg.thumbData =c.a(captureShareBitmap(true), true);
			shareBitmap.recycle();
			content.captureView.setDrawingCacheEnabled(false);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // Each request id is "img" followed by the current millis, so every send gets a new
	        // one.
	        req.a_3 = appendTimestamp("img");
	        req.message = msg;
	        if(isTimelineCb){
	        	req.scene =  0;
	        }else{
	        	req.scene = 1;
	        }
	        // The boolean result is only logged.
	        boolean b = weixinApi.sendReq(req);
	        
	        AppUtils.logWithTag("shareWeixin", b+"");
		}else{
			AppUtils.logWithTag("shareWeixin", "not installed");
			ToastUtils.show(getApplicationContext(), "");
		}
	}
	
	/**
	 * With prefix "img" at millis 12345 this returns "img12345"; a null prefix yields just
	 * "12345".
	 */
	private String appendTimestamp(String prefix){
		return prefix == null ? String.valueOf(System.currentTimeMillis()):prefix+System.currentTimeMillis();		
	}
	 
	/**
	 * Turns on the drawing cache of content.captureView and takes its bitmap; with isThumb it is
	 * scaled to 80 by 80 through BitmapUtils. Any exception is printed and null is returned,
	 * because bitmap is assigned only after both steps succeed. The result is also stored in
	 * shareBitmap.
	 */
	private Bitmap captureShareBitmap(boolean isThumb){
		Bitmap bitmap = null;
		try{
			content.captureView.setDrawingCacheEnabled(true);
			shareBitmap = content.captureView.getDrawingCache();
			if(isThumb){
				shareBitmap = BitmapUtils.scale(shareBitmap, 80.0, 80.0);
			}
			bitmap = shareBitmap;
		}catch(Exception e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private View createShareView(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View shareView = inflater.inflate(R.layout.layout_share, null);
		GridView shareGrid = (GridView)shareView.findViewById(R.id.gv_share);
		// Titles come from share_items and are paired with iconIds by index, so the array order
		// must match SMS, Weibo, Weixin, Weixin friend, the same order the click switch uses.
		String[] menuTitles = getResources().getStringArray(R.array.share_items);
		
		int [] iconIds = new int[]{R.drawable.icon_share_sms, R.drawable.icon_share_weibo,
				R.drawable.icon_share_weixin,R.drawable.icon_share_weixin_friend};
		List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
		for(int i=0; i<menuTitles.length; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", menuTitles[i]);
			map.put("icon", iconIds[i]);
			data.add(map);
		}
		
		shareGrid.setAdapter(new MapListAdapter(this, data, R.layout.item_share,
				new String[]{}, new int[]{}, null, null, 0));
		shareGrid.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the iconIds order; any other position matches no case and does
				// nothing.
				switch(position){
				case 1:
					shareSina();
					break;
				case 2:
					shareWeixin(false);
					break;
				case 3:
					shareWeixin(true);
					break;
				case 0:
					shareBySms();
					break;
				}
			}
			
		});
		return shareView;
	}	
	
	private void initWeixin(){
		AppUtils.log("initWeixin");
		// A fresh client is created and registered on every Weixin share.
		weixinApi = WXAPIFactory.createWXAPI(this, "", false);
		weixinApi.registerApp("");
	}
	
	final void shareBySms(){
		SmsUtils.send(this, buildShareText());
	}
	
	/**
	 * Sends only when weiboApi.b() and weiboApi.c() both return true. If b() is true and c() is
	 * false, the method returns without any message. If b() is false, it logs and shows a toast.
	 */
	final void shareSina(){
		initSina();
		if(weiboApi.b()){
			if(weiboApi.c()){
				AppUtils.log("shareSina");
				q multiMessage = new q();
				// The text comes from buildShareText, and the image is a full-size capture rather
				// than the 80 by 80 thumbnail.
				multiMessage.a_3 = createWeiboText();
				multiMessage.b = createWeiboImage();
				j request = new j();
		        // Field a of the request takes the current millis as a string.
		        request.a = String.valueOf(System.currentTimeMillis());
		        request.b = multiMessage;
				weiboApi.a(this, request);
			}
		}else{
			AppUtils.logWithTag("SinaWeibo", "not installed");
			ToastUtils.show(getApplicationContext(), "");
		}
	}
	
	private void initSina(){
		AppUtils.log("initSina");
		weiboApi = com.sina.weibo.sdk.a_2.a(this, "");
		weiboApi.a();
	}
	
	private TextObject createWeiboText(){
		TextObject textObject = new TextObject();
	    textObject.g = buildShareText();
		
		return textObject;
	}
	
	private ImageObject createWeiboImage(){
		ImageObject imgObject = new ImageObject();
		imgObject.a(captureShareBitmap(false));
		return imgObject;
	}
	
	/**
	 * Fills play_share_format with the voice title, the config's share domain and the voice short
	 * id, in that order. With no voice set it returns an empty string without reading the config.
	 */
	private String buildShareText(){
		return AppState.getInstance().getVoice() == null ? "":String.format(getString(R.string.play_share_format), 
			AppState.getInstance().getVoice().getTitle(),
			AppState.getInstance().getConfig().getShare_domain(),
			AppState.getInstance().getVoice().getShort_id());
	}
	
	/**
	 * Joins the share domain and the short id with a slash: domain "d" and id "ab12" give
	 * "d/ab12". Unlike buildShareText, there is no null check on the voice.
	 */
	private String buildShareUrl(){
		return AppState.getInstance().getConfig().getShare_domain()+"/"+AppState.getInstance().getVoice().getShort_id();
	}

	@Override
	public void onBackPressed() {
		// Back is passed to the fragment and super is not called, so this override never closes
		// the activity itself.
		content.handleBack();
	}
}
