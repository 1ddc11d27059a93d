package com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment;

import com.telronix.android.base.fragment.BaseFragment;

/**
 * The chat tab (page 0) of the live player's pager. Neither the app's API nor its server has a
 * chat service, so the page holds no content.
 */
public class LiveChatFragment extends BaseFragment {
}
