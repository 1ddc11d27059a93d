/*
 * Supplies the three pages of the live player's content pager: chat at position 0, rank at 2, and
 * a description page built from the constructor's camera for every other index. Each fragment is
 * created on first request and cached in a field, so later requests for that position return the
 * same instance.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment.LiveChatFragment;
import com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment.LiveDescFragment;
import com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment.LiveRankFragment;

/**
 * LivePagerAdapter 播放器内容适配器
 */
public class LivePagerAdapter extends FragmentPagerAdapter {

    private static final int COUNT = 3;
    /**
     * The camera is read only when the description fragment is first built, so replacing it
     * afterwards does not affect an existing description page.
     */
    private FsCamera mFsCamera;

    //fragment实例
    private LiveChatFragment mLiveChatFragment;          //聊聊fragment
    private LiveDescFragment mLiveDescFragment;          //详情fragment
    private LiveRankFragment mLiveRankFragment;          //排行Fragment

    public LivePagerAdapter(FragmentManager fm, FsCamera fsCamera) {
        super(fm);
        this.mFsCamera = fsCamera;
    }


    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment;
        switch (i) {
            case 0: // 聊聊
                // Created on the first request and kept, so repeated calls for position 0 return
                // the same chat fragment.
                if (mLiveChatFragment == null) mLiveChatFragment = new LiveChatFragment();
                fragment = mLiveChatFragment;
                break;
            case 2: //排行
                if (mLiveRankFragment == null) mLiveRankFragment = new LiveRankFragment();
                fragment = mLiveRankFragment;
                break;
            // This branch covers position 1 and any index outside 0 to 2, so an unexpected
            // position still yields the description page.
            default: //详情

                if (mLiveDescFragment == null)
                    mLiveDescFragment = LiveDescFragment.newInstance(mFsCamera);
                fragment = mLiveDescFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}
