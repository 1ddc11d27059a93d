/*
 * Shows a full-screen preview of the FootPrint that was last posted to EventBus as a sticky event:
 * a swipeable pager of images, or a single video. A progress bar stays visible while the current
 * image or the video is loading or buffering, and is hidden once it is ready. Later FootPrint
 * events replace the data, and the pager rebuilds its pages from the new resource list. Tapping
 * the content or the progress bar closes the screen. In video mode the screen also closes on
 * pause, on completion and on a playback error.
 */
package com.telronix.android.modules.footprint;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预览
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Holds the content view (ViewPager or VideoView). onEvent, onResume and onDestroy find it as
     * child 0.
     */
    private ViewGroup container;
    private ProgressBar progressBar;
    private FootPrint mapBean;
    public interface Destroyable {
        void onDestroy();
    }

    /**
     * Index of the page the pager shows. It starts at 0 to match the pager's first page, and the
     * image load callback compares finished pages against it.
     */
    private int currentindex = 0;
    /**
     * onResume treats any value above -1 as a playback position to resume from. -1 means there is
     * none.
     */
    private int progress = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        container = (ViewGroup) findViewById(R.id.preview_container);
        progressBar = (ProgressBar) findViewById(R.id.preview_progressbar);
        container.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        // Registering here lets onEvent receive later FootPrint posts. getStickyEvent then reads
        // the most recent FootPrint that was already posted, so the screen gets its data without
        // waiting for a new event.
        EventBus.getDefault().register(this);
        mapBean = (FootPrint) EventBus.getDefault().getStickyEvent(FootPrint.class);
        // 1 builds the image pager and 4 builds the video player. Any other value adds no content
        // view.
        switch (mapBean.getResourceType()){
            case 1: // images
                genPicPager();
                break;
            case 4: // video
                getVideoView();
                break;
        }
    }

    /**
     * A new FootPrint replaces the current one. In image mode the adapter's notifyDataSetChanged
     * re-indexes the URLs and rebuilds the pages. A VideoView keeps playing its original URI.
     */
    public void onEvent(FootPrint mapBean) {
        if (mapBean != null) {
            this.mapBean = mapBean;
            View v = container.getChildAt(0);
            if (v instanceof ViewPager) {
                ((ViewPager) v).getAdapter().notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Video previews are closed rather than kept paused.
        if (mapBean.getResourceType() == 4){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View v = container.getChildAt(0);
        if (progress > -1 && v != null && v instanceof VideoView) {
            ((VideoView) v).start();
            ((VideoView) v).seekTo(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Playback is stopped explicitly so the player does not outlive the screen.
        View v = container.getChildAt(0);
        if (v != null && v instanceof VideoView) {
            ((VideoView) v).stopPlayback();
        }
    }

    private void genPicPager() {
        ViewPager pager = new ViewPager(this);
        // Keeps three pages on each side of the current page alive, so their images load ahead of
        // a swipe.
        pager.setOffscreenPageLimit(3);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Maps each URL to its page indexes so a load callback can tell which pages finished. With
        // duplicate URLs every index is kept: for [a, b, a], a maps to 0 and 2.
        final HashMap<String, List<Integer>> loadedImages = new HashMap<String, List<Integer>>();
        // Positions whose image has finished loading. onPageSelected scans it to decide whether
        // the progress bar should show for a newly selected page.
        final List<Integer> loadedIndex = new ArrayList<Integer>();
        indexUrls(mapBean.getResources(), loadedImages);
        PagerAdapter adapter = new PagerAdapter() {

            private ImageLoadingListener loadingListener = new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                    // One download can satisfy several pages. Each page index mapped to this URL
                    // is marked loaded, and the bar is hidden if one of them is the page on
                    // screen. URLs missing from the map, for example ones cleared by a data
                    // change, are ignored.
                    final List<Integer> indexes = loadedImages.get(imageUri);
                    if (indexes != null) {
                        for (Integer index : indexes) {
                            if (currentindex == index) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            loadedIndex.add(index);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            };

            @Override
            public int getCount() {
                // With no FootPrint or no resource list the pager shows zero pages.
                return mapBean == null || mapBean.getResources() == null ? 0 : mapBean.getResources().size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a change so they show the current FootPrint's images.
                return POSITION_NONE;
            }

            @Override
            public void notifyDataSetChanged() {
                // The map and list are reset before super is called. super makes the pager
                // recreate its pages, and their load callbacks must then match the new list's
                // indexes.
                loadedImages.clear();
                loadedIndex.clear();
                indexUrls(mapBean.getResources(), loadedImages);
                super.notifyDataSetChanged();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = getView(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);

            }

            public View getView(int position) {
                final ImageView convertView = new ImageView(PreviewActivity.this);
                // Alpha 153 of 255 gives a black backdrop that is about 60% opaque behind each
                // image.
                convertView.setBackgroundColor(Color.argb(153, 0, 0, 0));
                convertView.setLayoutParams(new ViewPager.LayoutParams());
                // Loads the URL at this position into the page. loadingListener reports completion
                // so the progress state can be updated.
                ImageLoaderUtils.displayImage(mapBean == null && (mapBean == null || mapBean.getResources() == null) ? null : mapBean.getResources().get(position), convertView, true, true, loadingListener);
                convertView.setOnClickListener(PreviewActivity.this);
                return convertView;
            }

        };
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentindex = position;
                // A page is treated as loaded only if its index was recorded by onLoadingComplete.
                // For example, after pages 0 and 1 finish, selecting 2 shows the bar and selecting
                // 1 hides it.
                for (int i = 0; i < loadedIndex.size(); i++) {
                    if (loadedIndex.get(i) == position) {
                        progressBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setOnClickListener(this);
        pager.setLayoutParams(layoutParams);
        pager.setAdapter(adapter);
        container.addView(pager);
    }

    private static void indexUrls(List<String> urls, HashMap<String, List<Integer>> map) {
        // A null list leaves the map empty, so every load callback is then ignored.
        if (urls == null) return;
        for (int i = 0; i < urls.size(); i++) {
            List<Integer> indexes = map.get(urls.get(i));
            if (indexes == null) {
                indexes = new ArrayList<Integer>();
                map.put(urls.get(i), indexes);
            }
            indexes.add(i);
        }
    }

    private void getVideoView() {
        final VideoView fishVideoPlayerView = new VideoView(this);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The view is full width and wraps its height, so this rule centres it vertically.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        fishVideoPlayerView.setLayoutParams(params);
        fishVideoPlayerView.setVideoURI(Uri.parse(mapBean.getResource()));
        fishVideoPlayerView.setOnClickListener((v) -> {
            fishVideoPlayerView.stopPlayback();
            finish();
        });
        fishVideoPlayerView.setOnCompletionListener((mp) -> {
            fishVideoPlayerView.stopPlayback();
            finish();
        });
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        fishVideoPlayerView.setOnErrorListener((mp, what, extra) -> {
            fishVideoPlayerView.stopPlayback();
            finish();
            return true;
        });
        // Buffering start shows the bar and buffering end hides it. This listener is only attached
        // from API 17 (Jelly Bean MR1) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fishVideoPlayerView.setOnInfoListener((MediaPlayer.OnInfoListener) (mp, what, extra) -> {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                return false;
            });
        }
        // The first frame is ready at this point, so the initial loading indicator is removed.
        fishVideoPlayerView.setOnPreparedListener((mp) -> {
            progressBar.setVisibility(View.INVISIBLE);
        });
        container.addView(fishVideoPlayerView);
        // start() is called before preparation finishes. VideoView begins playback once the media
        // is prepared.
        fishVideoPlayerView.start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
