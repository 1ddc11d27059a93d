/*
 * Builds the home tab: a map panel added at the top, with Cancel and Listen buttons, above a
 * MainFragment content area. The map layout depends on AppConfig.mapType, which Index sets before
 * any tab starts. Cancel and Listen both toggle the panel and differ only in the package-visible
 * listenChosen flag. Title bar taps and the left and right buttons go to listener classes bound to
 * this activity, and window focus is passed to the fragment.
 */
package com.telronix.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MainFragment;
import com.telronix.android.type.MapType;
import com.telronix.android.type.MenuPosition;
import com.telronix.android.util.AppConfig;
import com.telronix.android.util.AppInitializer;

/**
 * 
 * @描述: 首页
 */
public class Main extends BaseActivity implements OnClickListener {
	/**
	 * Set by the map panel's buttons just before the panel is toggled: false for Cancel, true for
	 * Listen.
	 */
	boolean listenChosen = false;
	public boolean inSelectMode = false;

	MainFragment contentFragment;
	/* base UI */
	private RelativeLayout baseContainer;
	private ImageView actionIcon;
	private LinearLayout titleBarLayout;
	private Button cancelButton;
	private Button listenButton;

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 创建地图界面
	 * @返回：View
	 */
	private View createMapView() {
		View root = null;
		// For the Google type this is the same layout_google_map that GoogleMapIndex uses; any
		// other type uses layout_main_map. Both layouts need btn_cancle and btn_listen, or the
		// next setOnClickListener throws NullPointerException.
		if (AppConfig.mapType == MapType.GOOGLE_MAP) {
			root = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.layout_google_map, null);
		} else {
			root = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.layout_main_map, null);
		}

		cancelButton = (Button) root.findViewById(R.id.btn_cancle);
		listenButton = (Button) root.findViewById(R.id.btn_listen);

		cancelButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);

		return root;
	}

	// ---------------------------------------------------------------------------

	@Override
	protected void initViews() {
		super.initViews();

		// reset layout
		baseContainer = (RelativeLayout) findViewById(R.id.layout_base_container);

		// AppInitializer is applied to the base container before the map panel and content are
		// added.
		AppInitializer.apply(getApplicationContext(), baseContainer);

		// put the map view at the top
		addPanel(createMapView(), MenuPosition.TOP);

		// set content view
		contentFragment = new MainFragment();
		setContentFragment(contentFragment);

		setFooterVisibility(0);

		// set titlebar icons
		setRightIcon(R.drawable.btn_nav_locate);
		setLeftIcon(R.drawable.btn_nav_menu);

		// bind event for the titlebar
		actionIcon = (ImageView) findViewById(R.id.tv_action_icon);
		actionIcon.setVisibility(View.VISIBLE);

		titleBarLayout = (LinearLayout) findViewById(R.id.layout_action_title_bg);
		titleBarLayout.setOnClickListener(new MainTitleClickListener(this));

		// Panel events go to MainPanelListener, which can read listenChosen after the buttons
		// below set it.
		setPanelListener(new MainPanelListener(this));

		// button events
		getRightButton().setOnClickListener(new MainRightClickListener(this));
		getLeftButton().setOnClickListener(new MainLeftClickListener(this));
	}

	// ---------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		// map button event
		switch (v.getId()) {
		case R.id.btn_cancle:
			listenChosen = false;
			togglePanel();
			break;
		case R.id.btn_listen:
			listenChosen = true;
			togglePanel();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Only gaining focus is passed on; losing focus is not reported to the fragment.
			contentFragment.setWindowFocused(true);
		}
	}
}
