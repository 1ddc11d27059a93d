/*
 * Runs the main screen as an ActivityGroup: a left menu drawer whose list picks which of seven
 * child activities fills the content frame. onCreate loads local voices, stores the device id,
 * channel name and map type in AppConfig, builds the drawer, menu models and header views in that
 * order, shows tab 0, then handles a telronix link and checks for an update. onResume refreshes
 * the message badge and user header, resets the menu and returns to tab 0 when no user is logged
 * in, and requests the public and personal voice lists. Much of the state sits in static AppState
 * and AppConfig fields that the child screens also read.
 */
package com.telronix.android;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.util.ActivityStack;
import com.common.android.util.BroadcastUtils;
import com.common.android.util.DialogUtils;
import com.common.android.util.ImageOptionsFactory;
import com.common.android.util.VersionUtils;
import com.d.a.b.d_2;
import com.d.a.b.f;
import com.telronix.android.adapter.MenuAdapter;
import com.telronix.android.model.MenuModel;
import com.telronix.android.model.NotificationCount;
import com.telronix.android.model.VoicesModel;
import com.telronix.android.type.MapType;
import com.telronix.android.util.ApiClient;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.AppConfig;
import com.telronix.android.util.AppState;
import com.telronix.android.util.AppUtils;
import com.telronix.android.util.ExitHelper;
import com.telronix.android.util.Navigator;
import com.telronix.android.util.TransitionType;
import com.telronix.android.util.VoiceStore;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 
 * @描述: 主界面
 */
@SuppressWarnings("deprecation")
public class Index extends ActivityGroup implements
		OnClickListener {

	// layout
	MenuDrawer menuDrawer;
	/**
	 * Receives the decor view of the current child activity; it is null until initHeaderViews, and
	 * switchTab shows nothing while it is null.
	 */
	private FrameLayout contentFrame;

	// resources
	private String[] menuTitles;

	// header
	private View menuHeaderView;

	private ImageView settingsButton;
	private ImageView messageButton;
	private ImageView avatarView;
	private ImageView newMsgIcon;
	private TextView userNameView;
	/**
	 * Built by ImageOptionsFactory.roundOptions in initMenuItems and passed with the avatar URL in
	 * refreshUserInfo.
	 */
	private d_2 avatarOptions;

	// menu
	private ListView menuListView;
	/**
	 * One model per icon in initMenuItems; index 4 is the follow entry whose dot onResume clears.
	 */
	List<MenuModel> menuModels;
	MenuAdapter menuAdapter;

	/**
	 * Position matches the menu icon order and the id passed to switchTab, with Main at 0; the
	 * lower-cased simple name also serves as the child activity's id.
	 */
	@SuppressWarnings("unchecked")
	private final Class<?>[] tabClasses = new Class[] { Main.class,
			MyAccount.class, MySaying.class, MyFavorite.class, MyFocus.class,
			OfflineSaying.class, MyFoot.class };

	// broadcast receiver
	private ShowMenuReceiver userReceiver;
	NotificationCount notification;
	/**
	 * Starts at -1 so the first switchTab(0) is not skipped as a repeat.
	 */
	private int currentTab = -1;

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 到指定Tab页
	 * @参数：@param id
	 * @返回：void
	 */
	final void switchTab(int id) {
		// Selecting the tab already shown returns at once and leaves the running child in place.
		if (currentTab == id)
			return;
		if (id == 0) {
			// AppState.mainTabShown is set whenever tab 0 is requested, even if starting it then
			// fails.
			AppState.mainTabShown = true;
		}

		// currentTab changes before the start is attempted, so after a failure, a second request
		// for the same id returns early.
		this.currentTab = id;
		// MyAccount and MySaying read showBackButton to choose between the menu and back icons, so
		// tabs opened from here get the menu icon.
		AppState.showBackButton = false;

		try {
			if (contentFrame != null) {
				// The old child's view is removed before the new one is added, leaving at most one
				// child view in the frame.
				contentFrame.removeAllViews();

				// An id outside 0 to 6 throws ArrayIndexOutOfBoundsException here, which the catch
				// below only prints.
				Intent intent = new Intent(getApplicationContext(),
						tabClasses[id]);
				// Every tab except 0 gets FLAG_ACTIVITY_CLEAR_TOP; Main is started without it.
				if (id != 0) {
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}

				// The child is keyed by its lower-cased simple name, e.g. MyFavorite becomes
				// "myfavorite", and its window's decor view is placed in the frame at full size.
				Window window = getLocalActivityManager().startActivity(
						tabClasses[id].getSimpleName().toLowerCase(), intent);
				contentFrame.addView(window.getDecorView(),
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		} catch (Exception e) {
			// A failure is only printed; the frame may then stay empty.
			System.out.println(getClass().getSimpleName() + ":"
					+ e.getMessage());
		}
	}

	// ---------------------------------------------------------------------------

	private void handleSchemeIntent() {
		Intent intent = getIntent();

		if (intent != null) {
			String scheme = intent.getScheme();
			if (scheme != null) {
				// Only the telronix scheme is handled. The first path segment becomes the play
				// id before Play is opened.
				if (scheme.equals("telronix")) {
					String url = intent.getDataString();
					System.out.println("scheme:" + scheme);
					System.out.println("url:" + url);
					// getScheme is non-null only when the intent has data, so getData is non-null
					// here; a link with no path segment opens nothing.
					if (!intent.getData().getPathSegments().isEmpty()) {
						System.out.println(intent.getData().getPathSegments().get(0));
						AppState.getInstance().setPlayId(
								intent.getData().getPathSegments().get(0));
						startActivity(new Intent(getApplicationContext(),
								Play.class));
					}
				}
			}
		} else {
			System.out.println("isnull");
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 初始化菜单
	 * @返回：void
	 */
	private void initMenuDrawer() {
		// The drawer is attached to this activity on the left; its content and menu layouts are
		// set next, before initHeaderViews looks up views inside them.
		menuDrawer = MenuDrawer.attach(this, 0, Position.LEFT);
		menuDrawer.setContentView(R.layout.main_right);
		menuDrawer.setTouchMode(1);
		menuDrawer.setMenuView(R.layout.main_left);
		menuDrawer.setDropShadowEnabled(false);

		menuDrawer
				.setOnDrawerStateChangeListener(new DrawerStateListener(this));
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 加载用户数据
	 * @返回：void
	 */
	final void loadUserData() {
		// Does nothing without a logged-in user; the reply is handled by UserInfoHandler, bound to
		// this activity.
		if (AppState.getInstance().getUser() != null) {
			String url = ApiUrls.getUserInfoUrl(AppState
					.getInstance().getUser().get_id());
			ApiClient.create(true).a(url,
					new UserInfoHandler(this));
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 初始化菜单
	 * @返回：void
	 */
	private void initMenuItems() {

		if (!f.a().b()) {
			AppUtils.log("ImageLoader", "isInited");
			AppUtils.initImageLoader(getApplicationContext());
		}

		// Round options with the default avatar drawable, later used when loading the user's
		// avatar URL.
		avatarOptions = ImageOptionsFactory.roundOptions(R.drawable.avatar_default_round, 100);

		menuModels = new ArrayList<MenuModel>();
		int[] icons = new int[] { R.drawable.icon_left_menu_index,
				R.drawable.icon_left_menu_account,
				R.drawable.icon_left_menu_voice,
				R.drawable.icon_left_menu_fav,
				R.drawable.icon_left_menu_follow,
				R.drawable.icon_left_menu_offline,
				R.drawable.icon_left_menu_fp };

		menuTitles = getResources()
				.getStringArray(R.array.left_menu_titles);

		// The loop runs over all 7 icons and reads the title at the same index, so
		// left_menu_titles needs at least 7 entries; every dot starts hidden.
		for (int i = 0; i < icons.length; i++) {
			MenuModel menuModel = new MenuModel();
			menuModel.setIcon(icons[i]);
			menuModel.setTitle(menuTitles[i]);
			menuModel.setShowDot(false);

			menuModels.add(menuModel);
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 初始化界面布局
	 * @返回：void
	 */
	private void initHeaderViews() {
		contentFrame = (FrameLayout) findViewById(R.id.layout_main_right);

		// The header is inflated with no parent and later added as the list's header view, so it
		// sits above the menu rows in the same ListView.
		menuHeaderView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.main_left_header, null);
		settingsButton = (ImageView) menuHeaderView.findViewById(R.id.btn_set);
		messageButton = (ImageView) menuHeaderView.findViewById(R.id.btn_message);
		newMsgIcon = (ImageView) menuHeaderView.findViewById(R.id.icon_new_msg);

		// bind events
		settingsButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);

		// other UI
		avatarView = (ImageView) menuHeaderView.findViewById(R.id.iv_avatar);
		avatarView.setOnClickListener(this);
		userNameView = (TextView) menuHeaderView.findViewById(R.id.tv_user_name);

		AppUtils.styleTextView(userNameView);

		// menu items
		menuListView = (ListView) findViewById(R.id.lv_menu);
		menuAdapter = new MenuAdapter(getApplicationContext(), menuModels);
		// Added before setAdapter, so the header takes list position 0 and the menu rows start at
		// position 1.
		menuListView.addHeaderView(menuHeaderView);
		menuListView.setAdapter(menuAdapter);
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 绑定菜单项响应事件
	 * @返回：void
	 */
	private void setMenuItemClick() {
		// listener the click event
		menuListView
				.setOnItemClickListener(new MenuItemClickListener(this));
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 刷新用户信息
	 * @返回：void
	 */
	private void refreshUserInfo() {
		// With no user the header keeps its previous avatar and name; otherwise the userChanged
		// flag is cleared before the header is redrawn.
		if (AppState.getInstance().getUser() == null) {
			return;
		} else {
			AppState.getInstance().setUserChanged(false);
		}

		// show the avatar
		if (AppState.getInstance().getUser().getAvatar() != null
				&& AppState.getInstance().getUser().getAvatar().getX180() != null) {
			// The x180 avatar URL is loaded when present; a missing avatar or URL falls back to
			// the default round drawable.
			String url = AppState.getInstance().getUser().getAvatar()
					.getX180();
			if (!f.a().b()) {
				AppUtils.initImageLoader(getApplicationContext());
			}
			f.a().a(url, avatarView,
					avatarOptions);
		} else {
			avatarView.setImageResource(R.drawable.avatar_default_round);
			AppUtils.log("showUserInfo", "no find the avatar.");
		}

		userNameView.setText(AppState
				.getInstance().getUser().getUsername());
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 加载公共声音列表
	 * @返回：void
	 */
	private void loadPublicVoices() {
		// Only runs with a session; the request uses an authorized client built from
		// AppConfig.authKey and authValue, and PublicVoicesHandler receives the reply.
		if (AppState.getInstance().getSession() != null) {
			String url = ApiUrls
					.getPublicVoicesUrl();
			ApiClient.createAuthorized(true, AppConfig.authKey,
					AppConfig.authValue).a(url,
					new PublicVoicesHandler(this));
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 加载我的声音列表
	 * @返回：void
	 */
	final void loadMyVoices() {
		// Needs both a user, for the id in the URL, and a session; MyVoicesHandler receives the
		// reply.
		if (AppState.getInstance().getUser() != null && AppState.getInstance().getSession() != null) {
			String url = ApiUrls
					.getUserVoicesUrl(AppState.getInstance().getUser().get_id());
			ApiClient.createAuthorized(true, AppConfig.authKey,
					AppConfig.authValue).a(url,
					new MyVoicesHandler(this));
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 加载本地声音列表
	 * @返回：void
	 */
	public void loadLocalVoices() {
		VoicesModel localList = VoiceStore
				.readVoices(this);
		// The shared list is replaced only when the store returns a list with items, and clearing
		// first keeps repeated calls from adding duplicates.
		if (localList != null && localList.getItems() != null) {
			AppState.localVoices.clear();
			AppState.localVoices.addAll(localList.getItems());
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 更新地图类型
	 * @返回：void
	 */
	public void updateMapType() {
		// Main.createMapView reads AppConfig.mapType to choose the Google layout or the other map
		// layout, so this runs before any tab is started.
		if (AppUtils
				.shouldUseGoogleMap(getApplicationContext())) {
			AppConfig.mapType = MapType.GOOGLE_MAP;
		} else {
			AppConfig.mapType = MapType.GAODE_MAP;
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 检测应用更新
	 * @返回：void
	 */
	public void checkAppUpdate() {
		if (AppState.getInstance().getConfig() != null) {
			// Compares this app's version name with the configured update version and shows the
			// update dialog with its download link when they differ by the isVersionUpToDate test.
			if (!AppUtils.isVersionUpToDate(
					VersionUtils.getVersionName(getApplicationContext()), AppState.getInstance().getConfig()
							.getUpdate().getVersion())) {
				AppUtils.showUpdateDialog(this,
						AppState.getInstance().getConfig().getUpdate().getDownload_link());
			}
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 更新新消息标示
	 * @返回：void
	 */
	public void updateNewMsgBadge() {
		// newMsgIcon is null before initHeaderViews, so an early call changes nothing.
		if (newMsgIcon != null) {
			if (AppState.hasNewMessage) {
				newMsgIcon.setVisibility(View.VISIBLE);
			} else {
				newMsgIcon.setVisibility(View.GONE);
			}
		}
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------

	@Override
	public void onBackPressed() {
		// show or hide menu
		if (AppState.getInstance().getUser() != null) {
			// With a user and drawer state 0, the drawer call is made instead of the exit prompt;
			// any other state, or no user, shows the exit confirmation.
			if (menuDrawer.getDrawerState() == 0) {
				menuDrawer.i();
			} else {
				DialogUtils.showConfirm(
						Index.this,
						"",
						getString(R.string.dialog_exit_system),
						getString(R.string.dialog_exit_system_sure),
						getString(R.string.dialog_exit_system_cancle),
						new ExitDialogListener(this));
			}
		} else {
			DialogUtils.showConfirm(
					Index.this,
					"",
					getString(R.string.dialog_exit_system),
					getString(R.string.dialog_exit_system_sure),
					getString(R.string.dialog_exit_system_cancle),
					new ExitDialogListener(this));
		}

	}

	// ---------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action_left:
			// A tap on the left title button opens the login screen when nobody is logged in; only
			// a logged-in user reaches the drawer call.
			if (AppState.getInstance().getUser() == null) {
				Navigator.open(this,
						UserLogin.class,
						TransitionType.FROM_BOTTOM);
			} else {
				menuDrawer.i();
			}
			break;
		case R.id.btn_action_right:

			// The map is not shown from here; the SHOW_MAIN_MAP broadcast is sent for its
			// receivers to handle.
			BroadcastUtils.send(getApplicationContext(),
					"com.telronix.android.action.SHOW_MAIN_MAP",
					"show_map");
			break;
		case R.id.iv_avatar:

			Navigator
					.open(this, ModifyInfo.class,
							TransitionType.FROM_BOTTOM);

			break;
		case R.id.btn_set:

			Navigator
					.open(this, Set.class,
							TransitionType.FROM_BOTTOM);

			break;
		case R.id.btn_message:

			Navigator
					.open(this, Message.class,
							TransitionType.FROM_BOTTOM);

			break;
		}
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.log("Index", "onCreate");

		// Local voices are read before any child screen starts, so AppState.localVoices is already
		// filled when tab 0 is built.
		loadLocalVoices();

		AppConfig.deviceId = AppUtils
				.getDeviceId(getApplicationContext());
		AppConfig.channelName = AppUtils.getChannelName(getApplicationContext());

		// setup map
		updateMapType();
		// Drawer, then menu models, then header views: the adapter in initHeaderViews takes the
		// list built by initMenuItems.
		initMenuDrawer();
		initMenuItems();
		initHeaderViews();
		setMenuItemClick();

		// Run after initHeaderViews, so contentFrame is set and Main is actually shown.
		switchTab(0);
		handleSchemeIntent();
		checkAppUpdate();
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitHelper.release(getApplicationContext());

		// Releases the receiver registered in onStart; userReceiver is null if onStart never ran.
		if (userReceiver != null) {
			unregisterReceiver(userReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);

		// These shared flags are reset on every resume, marking this screen active and Play
		// inactive.
		AppState.showBackButton = false;
		AppState.indexActive = true;
		AppState.playActive = false;

		// set the received data
		updateNewMsgBadge();

		refreshUserInfo();

		// reset the menu
		if (AppState.getInstance().getUser() == null) {
			// With no user, the follow dot is cleared, the drawer's touch mode and state are
			// changed, and tab 0 is shown; switchTab returns at once if it is already current.
			menuModels.get(4).setShowDot(false);
			menuAdapter.notifyDataSetChanged();
			menuDrawer.setTouchMode(0);
			menuDrawer.j();
			switchTab(0);
		} else {
			menuDrawer.setTouchMode(1);
		}

		if (!f.a().b()) {
			AppUtils.initImageLoader(getApplicationContext());
		}

		// A pending play request is taken once: Play is started and the flag cleared, so later
		// resumes do not start it again.
		if (AppState.pendingPlay) {
			startActivity(new Intent(getApplicationContext(), Play.class));
			AppState.pendingPlay = false;
		}

		// Both lists are requested on every resume; each method checks for a session first.
		loadPublicVoices();
		loadMyVoices();
	}

	@Override
	protected void onStart() {
		// The receiver for SHOW_MENU is created and registered on the first start only; onDestroy
		// unregisters it.
		if (userReceiver == null) {
			// The receiver holds this activity and listens only for the SHOW_MENU action.
			userReceiver = new ShowMenuReceiver(this);

			// register receivers
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.telronix.android.action.SHOW_MENU");
			registerReceiver(userReceiver, intentFilter);
		}

		super.onStart();
	}
}
