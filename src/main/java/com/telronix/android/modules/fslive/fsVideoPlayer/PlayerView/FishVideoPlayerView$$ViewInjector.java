/*
 * Binds the children of the player layout to fields of a FishVideoPlayerView through ButterKnife's
 * Injector interface, and wires up its click handling. inject looks up each view by resource id in
 * source, casts it to the type of the field it fills, and stores it on the target. For clickable
 * views it also adds a DebouncingOnClickListener that calls a method on the target that takes no
 * arguments. reset nulls every field that inject assigns, so after unbinding the target holds no
 * view references. Target code that reads these fields depends on inject having run first.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

/**
 * T is bounded by FishVideoPlayerView, and this class sits in the same package, so the
 * package-private fields and handler methods assigned below are reachable from here.
 */
public class FishVideoPlayerView$$ViewInjector<T extends com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.FishVideoPlayerView> implements ButterKnife.Injector<T> {
    /**
     * Lookups run in the order written. A missing or wrongly typed view makes the Finder call
     * throw, so binding stops at the first failure and every later field stays unassigned.
     */
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each listener is attached right after its own
        // lookup and before view is reassigned, so it lands on the intended view.
        View view;
        // The last argument only describes the binding. Finder puts it into the exception message
        // when the id cannot be found under source.
        view = finder.findRequiredView(source, R.id.bfvpv_player, "field 'mBfvpvPlayer'");
        // castView takes its result type from the assignment, so the declared type of the field
        // decides which class the inflated view must be.
        target.mBfvpvPlayer = finder.castView(view, R.id.bfvpv_player, "field 'mBfvpvPlayer'");
        // Views that also drive a method get a description naming both the field and the method,
        // so an error message points at both bindings.
        view = finder.findRequiredView(source, R.id.rl_video_player, "field 'mRlVideoPlayer' and method 'showContror'");
        target.mRlVideoPlayer = finder.castView(view, R.id.rl_video_player, "field 'mRlVideoPlayer'");
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run. A
        // fast double tap on the player area therefore reaches showContror once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              // target is a final parameter captured by the listener, so each click goes to the
              // instance bound here for as long as the view keeps this listener.
              target.showContror();
            }
          });
        // Both control containers are bound without click handling. The target only switches their
        // visibility, in showContror.
        view = finder.findRequiredView(source, R.id.rl_control_local, "field 'mRlControlLocal'");
        target.mRlControlLocal = finder.castView(view, R.id.rl_control_local, "field 'mRlControlLocal'");
        view = finder.findRequiredView(source, R.id.rl_control_full, "field 'mRlControlFull'");
        target.mRlControlFull = finder.castView(view, R.id.rl_control_full, "field 'mRlControlFull'");
        view = finder.findRequiredView(source, R.id.iv_video_back, "field 'mIvVideoBack' and method 'back'");
        target.mIvVideoBack = finder.castView(view, R.id.iv_video_back, "field 'mIvVideoBack'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.back();
            }
          });
        // The full-screen, play-state, reload, share, like and setting buttons below follow the
        // same lookup, cast and listener pattern. They differ only in resource id and target
        // method.
        view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'enterFullScreen'");
        target.ivFullScreen = finder.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.enterFullScreen();
            }
          });
        // rl_control gets a listener even though controlTouchAble has an empty body. Setting any
        // click listener makes an Android view clickable, so taps on this container are consumed
        // by it.
        view = finder.findRequiredView(source, R.id.rl_control, "field 'rlControl' and method 'controlTouchAble'");
        target.rlControl = finder.castView(view, R.id.rl_control, "field 'rlControl'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.controlTouchAble();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_play_state, "field 'ivPlayState' and method 'changePlayState'");
        target.ivPlayState = finder.castView(view, R.id.iv_play_state, "field 'ivPlayState'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.changePlayState();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'reloadClick'");
        target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.reloadClick();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_share_normal, "field 'ivShareNormal' and method 'shareNomarl'");
        target.ivShareNormal = finder.castView(view, R.id.iv_share_normal, "field 'ivShareNormal'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareNomarl();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_video_like, "field 'ivVideoLike' and method 'videoLike'");
        target.ivVideoLike = finder.castView(view, R.id.iv_video_like, "field 'ivVideoLike'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.videoLike();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_video_setting, "field 'ivVideoSetting' and method 'iv_video_setting'");
        target.ivVideoSetting = finder.castView(view, R.id.iv_video_setting, "field 'ivVideoSetting'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.iv_video_setting();
            }
          });
        // The seek bar is bound as a plain field. The target sets its change listener itself after
        // inject returns.
        view = finder.findRequiredView(source, R.id.sb_light, "field 'sbLight'");
        target.sbLight = finder.castView(view, R.id.sb_light, "field 'sbLight'");
        view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'");
        target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
        // ivSettingEmpty and rlVideoSettingView both get listeners. The target hides the settings
        // panel from the first, while the second's empty handler still makes the panel consume its
        // own taps.
        view = finder.findRequiredView(source, R.id.iv_setting_empty, "field 'ivSettingEmpty' and method 'hideSetting'");
        target.ivSettingEmpty = finder.castView(view, R.id.iv_setting_empty, "field 'ivSettingEmpty'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.hideSetting();
            }
          });
        view = finder.findRequiredView(source, R.id.rl_video_setting_view, "field 'rlVideoSettingView' and method 'settingView'");
        target.rlVideoSettingView = finder.castView(view, R.id.rl_video_setting_view, "field 'rlVideoSettingView'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.settingView();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_video_list, "field 'ivVideoList' and method 'videoList'");
        target.ivVideoList = finder.castView(view, R.id.iv_video_list, "field 'ivVideoList'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.videoList();
            }
          });
        // The RecyclerView gets no click binding here. The target attaches its adapter and layout
        // manager in initList.
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.ll_live_list, "field 'llLiveList' and method 'onlivelist'");
        target.llLiveList = finder.castView(view, R.id.ll_live_list, "field 'llLiveList'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onlivelist();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_live_empty, "field 'ivLiveEmpty' and method 'onLiveEmpty'");
        target.ivLiveEmpty = finder.castView(view, R.id.iv_live_empty, "field 'ivLiveEmpty'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onLiveEmpty();
            }
          });
        // llShare is bound to shareOnclick, whose body is empty, so taps inside the share panel
        // stop at the panel.
        view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'shareOnclick'");
        target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareOnclick();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_share_empty, "field 'ivShareEmpty' and method 'onclickshareempty'");
        target.ivShareEmpty = finder.castView(view, R.id.iv_share_empty, "field 'ivShareEmpty'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onclickshareempty();
            }
          });
        view = finder.findRequiredView(source, R.id.iv_video_share_full, "field 'ivVideoSharefull' and method 'onShareFullOnClick'");
        target.ivVideoSharefull = finder.castView(view, R.id.iv_video_share_full, "field 'ivVideoSharefull'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onShareFullOnClick();
            }
          });
        // The four share buttons each forward to their own handler on the target. Those handlers
        // pass different channel keys into shareFull.
        view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQQ' and method 'shareQQ'");
        target.shareQQ = finder.castView(view, R.id.share_qq, "field 'shareQQ'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareQQ();
            }
          });
        view = finder.findRequiredView(source, R.id.share_weibo, "field 'shareWeiBo' and method 'shareweibo'");
        target.shareWeiBo = finder.castView(view, R.id.share_weibo, "field 'shareWeiBo'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareweibo();
            }
          });
        view = finder.findRequiredView(source, R.id.share_wechat_friend, "field 'shareWechatFriend' and method 'shareWeChatFriend'");
        target.shareWechatFriend = finder.castView(view, R.id.share_wechat_friend, "field 'shareWechatFriend'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareWeChatFriend();
            }
          });
        // This is the last lookup, so once it returns every field listed in reset has been
        // assigned.
        view = finder.findRequiredView(source, R.id.share_wechat, "field 'shareWchat' and method 'shareWeChat'");
        target.shareWchat = finder.castView(view, R.id.share_wechat, "field 'shareWchat'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.shareWeChat();
            }
          });
      }

    /**
     * Nulls each field in the same order inject set them, which drops the target's references to
     * its views. Listeners added by inject are not removed.
     */
    @Override 
    public void reset(T target) {
        target.mBfvpvPlayer = null;
        target.mRlVideoPlayer = null;
        target.mRlControlLocal = null;
        target.mRlControlFull = null;
        target.mIvVideoBack = null;
        target.ivFullScreen = null;
        target.rlControl = null;
        target.ivPlayState = null;
        target.ivReload = null;
        target.ivShareNormal = null;
        target.ivVideoLike = null;
        target.ivVideoSetting = null;
        target.sbLight = null;
        target.llSetting = null;
        target.ivSettingEmpty = null;
        target.rlVideoSettingView = null;
        target.ivVideoList = null;
        target.listView = null;
        target.llLiveList = null;
        target.ivLiveEmpty = null;
        target.llShare = null;
        target.ivShareEmpty = null;
        target.ivVideoSharefull = null;
        target.shareQQ = null;
        target.shareWeiBo = null;
        target.shareWechatFriend = null;
        target.shareWchat = null;
      }
  }
