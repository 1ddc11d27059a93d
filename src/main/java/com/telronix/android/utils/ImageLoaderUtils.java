/*
 * Builds Universal Image Loader display options and wraps a few ImageLoader calls. Most factories
 * share one base setup: power-of-two downsampling, RGB_565 bitmaps, and both memory and disk
 * caching. On top of that, each factory adds placeholders or a displayer for rounded corners or a
 * bordered circle. The getMemoryCache overloads read a bitmap straight from the loader's memory
 * cache by URL and target size. The two display helpers pass these options to the ImageLoader
 * singleton.
 */
package com.telronix.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telronix.android.R;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoaderUtils {

    /**
     * Sets only a loading placeholder, so a failed load or an empty URI gets no substitute image
     * from these options.
     */
    public static DisplayImageOptions createOptions(int imgLoading) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
    }

    /**
     * Same as createOptions(int), except that defaultImage replaces both a failed load and an
     * empty URI.
     */
    public static DisplayImageOptions createOptionsWithDefault(int imgLoading, int defaultImage) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).showImageOnFail(defaultImage)
                .showImageForEmptyUri(defaultImage).build();
    }

    /**
     * One resource serves as the loading, failure and empty-URI image alike.
     */
    public static DisplayImageOptions createOptionsDeaful(int imgLoading) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imgLoading).showImageOnFail(imgLoading)
                .showImageForEmptyUri(imgLoading).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
    }

    /**
     * Base options plus a caller-supplied displayer that controls how the decoded bitmap is drawn
     * into the view.
     */
    public static DisplayImageOptions createOptions(int imgLoading, BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).displayer(displayer).build();
    }

    /**
     * Base options with corners rounded to a radius of roundPixels pixels.
     */
    public static DisplayImageOptions createOptions(int imgLoading, int roundPixels) {
        return new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(roundPixels)).cacheOnDisk(true).build();
    }

    /**
     * Rounded-corner options where imgLoading also stands in for failed loads and empty URIs.
     */
    public static DisplayImageOptions createOptionsDeaful(int imgLoading, int roundPixels) {
        return new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(imgLoading)
                .showImageOnFail(imgLoading).showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(roundPixels)).cacheOnDisk(true).build();
    }

    /**
     * The options here set only the two cache flags, so placeholders, downsampling and RGB_565 are
     * left at the library's defaults.
     */
    public static void displayImage(String uri, ImageView imageView, boolean memCache, boolean diskCache,
            ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().displayImage(
                uri,
                imageView,
                new DisplayImageOptions.Builder().cacheInMemory(memCache).cacheOnDisk(diskCache)
                .build(), loadingListener);
    }

    /**
     * Draws the bitmap as a circle with a border, passing the colour and width to
     * CircleBitmapDisplayer.
     */
    public static DisplayImageOptions createCircleWithBorderOptions(int imgLoading, int borderColor, int borderWidth) {
        return new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(imgLoading)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .displayer(new CircleBitmapDisplayer(borderColor, borderWidth)).cacheOnDisk(true).build();
    }


    /**
     * Builds the key from the URL and size with MemoryCacheUtils.generateKey, so a lookup only
     * matches an image cached at that same size; the cache returns null when nothing is stored
     * under that key.
     */
    public static Bitmap getMemoryCache(String url, ImageSize imageSize){
        String memoryCacheKey = MemoryCacheUtils.generateKey(url,imageSize);
        Bitmap cacheBitmap = ImageLoader.getInstance().getMemoryCache().get(memoryCacheKey);
        return cacheBitmap;
    }

    /**
     * Treats size as both width and height, e.g. 100 looks up a 100x100 entry.
     */
    public  static Bitmap getMemoryCache(String url , int size){
        ImageSize imageSize = new ImageSize(size,size);
        return getMemoryCache(url,imageSize);
    }

    /**
     * Looks up the entry cached at a width w and height h that may differ.
     */
    public static Bitmap getMemoryCache(String url , int w,int h){
        ImageSize imageSize = new ImageSize(w,h);
        return getMemoryCache(url,imageSize);
    }

    /**
     * 显示圆角图片,自带默认
     *
     * @param imageView
     * @param url
     * @param borderWidth
     * @param loadingListener
     */
    public static void showSampleRoundImg(ImageView imageView, String url, int borderWidth, ImageLoadingListener loadingListener) {
        // borderWidth reaches createOptions(int, int) as the corner radius in pixels, so it rounds
        // the corners; task_progress_default is shown only while loading.
        ImageLoader.getInstance().displayImage(
                url,
                imageView,
                ImageLoaderUtils.createOptions(R.drawable.task_progress_default, borderWidth), loadingListener
        );
    }

}
