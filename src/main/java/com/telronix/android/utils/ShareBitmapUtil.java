/*
 * Renders layouts or views into bitmaps and stacks images vertically into one share picture,
 * scaling each image to a common width. The public join overloads do the work on a new thread and
 * return the result through a Handler on the context's main looper, so listener callbacks run on
 * the UI thread. The list-based path reads each image from the universal-image-loader disk cache,
 * falls back to a synchronous load, and merges pairwise through joinWithScale. It can then overlay
 * a location view and append a bottom view. Merging recycles its inputs, so callers must not reuse
 * bitmaps they pass in.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileInputStream;
import java.util.List;

/**
 * 分享图片合成器
 */
public class ShareBitmapUtil {

    /**
     * Used for every draw except BITMAP_RESIZER; the static block below turns filtering and
     * anti-aliasing off again, so scaled draws with this paint are unfiltered.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 1;
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_BOTTOM = 1;

    static
    {
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
    }
    /**
     * 通过布局文件生成bitmap
     */
    public static Bitmap getBitmapFromLayout(Context context, int layoutId, int windowHeight, int windowWidth) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layoutId, null);

        v.setDrawingCacheEnabled(true);
        // EXACTLY specs force the view to the given size; because it is inflated with no parent,
        // the root's own layout params are not applied.
        v.measure(View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy.
        return v.getDrawingCache();
    }

    /**
     * Same as the layout variant, but re-measures and re-lays out an existing view at the given
     * size.
     */
    public static Bitmap getBitmapFromLayout(View view,int windowHeight, int windowWidth){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();

    }



    /**
     * 传入布局生成bitmap
     */
    public static Bitmap getBitmapFromLayout(Context context, int layoutId) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Uses the default display's full height and width as the target size.
        return getBitmapFromLayout(context, layoutId, wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth());
    }

    /**
     * bitmap合并成一张
     *  多图拼接类型
     * @param bitmap 要拼接的图片
     */
    public static void join(Context context, final ShareBitmapUtil.JoinCompleteListener listener, final Bitmap... bitmap) {
        // This variant ignores msg.what and has no failure callback.
        final Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listener.onComplete((Bitmap) msg.obj);
            }
        };

        // Decoding and drawing run on the worker thread; join(handler, bitmap) posts the finished
        // bitmap back.
        new Thread(() -> join(handler, bitmap)).start();
    }

    public static void join(Context context, final ShareBitmapUtil.JoinCompleteListener listener, final List<String> imgs) {
        join(context, listener, imgs, null, null);
    }

    public static void join(Context context, final ShareBitmapUtil.JoinCompleteListener listener, final List<String> imgs, final View locationView, final View bottomView) {
        final Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 signals failure and 1 a finished bitmap in msg.obj.
                if (msg.what == 0)
                    listener.onFail();
                else
                    listener.onComplete((Bitmap) msg.obj);
            }
        };

        new Thread(() -> {

            Bitmap result = join(imgs);
            if (result == null)
                handler.sendEmptyMessage(0);
            else {
                // The overlay is applied only when both views are supplied; passing just one is
                // ignored.
                if (locationView != null && bottomView != null)
                    result = attachLocationAndBottomView(result, locationView, bottomView);
                Message message = new Message();
                message.obj = result;
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     *  按顺序纵向拼接图片
     * @param imgs 数据源图片
     * @return 返回拼接之后的bitmap，失败时返回null
     */
    private static Bitmap join(List<String> imgs) {
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        Bitmap result = null;
        for (String img : imgs) {
            Bitmap bit = null;
            // Any exception while opening or decoding the cached file, including a missing cache
            // entry, falls back to loadImageSync; an exception there aborts the whole join with
            // null.
            try (FileInputStream fileInputStream = new FileInputStream(cache.get(img))) {
                bit = BitmapFactory.decodeStream(fileInputStream);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try {
                    bit = ImageLoader.getInstance().loadImageSync(img);
                } catch (Exception es) {
                    es.printStackTrace();
                    return null;
                }
            }

            // A null bitmap for any image discards everything merged so far, and the caller
            // reports failure. An empty list also yields null.
            if (bit == null) {
                result = null;
                break;
            }
            // Images stack in list order: the first becomes the running result, and each later one
            // is joined beneath it. joinWithScale recycles both inputs on each round.
            if (result == null)
                result = bit;
            else
                result = joinWithScale(result, bit);
        }
        return result;
    }

    /**
     * 拼图，地址view绘制在原图底部，下面再拼接底部view
     */
    public static Bitmap attachLocationAndBottomView(Bitmap bitmapS, View locationView, View bottomView) {
        // The views are not measured or laid out here, so their caches reflect whatever size they
        // already have.
        locationView.setDrawingCacheEnabled(true);
        locationView.buildDrawingCache();
        bottomView.setDrawingCacheEnabled(true);
        bottomView.buildDrawingCache();

        // Drawing happens on a mutable ARGB_8888 copy, so bitmapS itself is left unchanged.
        Bitmap bitmap = bitmapS.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        Bitmap location = locationView.getDrawingCache();
        Bitmap bottom = bottomView.getDrawingCache();

        // The location band is scaled to full width with its aspect kept. For example, a 540x60
        // view on a 1080-wide image gives a 120-px band, drawn over the bottom 120 rows rather
        // than added below them.
        int locationHeight = location.getHeight() * bitmap.getWidth() / location.getWidth();
        Rect src = new Rect(0, 0, location.getWidth(), location.getHeight());
        Rect dst = new Rect(0, bitmap.getHeight() - locationHeight, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(location, src, dst, paint);

        // The bottom cache is copied because joinWithScale recycles its second argument; the
        // working copy is recycled there too.
        bitmap = joinWithScale(bitmap, bottom.copy(Bitmap.Config.ARGB_8888, false));

        return bitmap;
    }



    /**
     * 拼图
     */
    private static Bitmap join(Bitmap first, Bitmap second) {
        // Uses the same sizing as joinWithScale, but draws through src/dst rects directly instead
        // of resizing first; both inputs are recycled.
        int width = first.getWidth() > second.getWidth() ? first.getWidth() : second.getWidth();
        if (width > 1080)
            width = 1080;
        int height = first.getHeight() * width / first.getWidth() + second.getHeight() * width / second.getWidth();

        Bitmap result = Bitmap.createBitmap(width, height, first.getConfig());
        Canvas canvas = new Canvas(result);

        Rect src1 = new Rect(0, 0, first.getWidth(), first.getHeight());
        Rect src2 = new Rect(0, 0, second.getWidth(), second.getHeight());

        int firstDrawingHeight = first.getHeight() * width / first.getWidth();
        Rect dst1 = new Rect(0, 0, width, firstDrawingHeight);
        Rect dst2 = new Rect(0, firstDrawingHeight, width, height);

        canvas.drawBitmap(first, src1, dst1, paint);
        canvas.drawBitmap(second, src2, dst2, paint);

        first.recycle();
        second.recycle();

        return result;
    }

    private static Bitmap joinWithScale(Bitmap first, Bitmap second) {
        // Width is that of the wider input, capped at 1080, and each input keeps its aspect ratio
        // at that width using integer division. For example, 720x1280 over 1080x400 gives width
        // 1080 and height 1920 + 400 = 2320.
        int width = first.getWidth() > second.getWidth() ? first.getWidth() : second.getWidth();
        if (width > 1080)
            width = 1080;
        int height = first.getHeight() * width / first.getWidth() + second.getHeight() * width / second.getWidth();

        // The result takes first's config, so second is drawn into that format.
        Bitmap result = Bitmap.createBitmap(width, height, first.getConfig());
        Canvas canvas = new Canvas(result);

        int firstDrawingHeight = first.getHeight() * width / first.getWidth();
        // second gets all remaining height, so the two parts fill the result exactly.
        // BITMAP_RESIZER recycles first and second, and the resized copies are recycled after
        // drawing.
        Bitmap firstBmp = BITMAP_RESIZER(first, width, firstDrawingHeight);
        Bitmap secondBmp = BITMAP_RESIZER(second, width, height - firstDrawingHeight);

        canvas.drawBitmap(firstBmp, 0, 0, paint);
        canvas.drawBitmap(secondBmp, 0, firstDrawingHeight, paint);

        firstBmp.recycle();
        secondBmp.recycle();

        return result;
    }

    /**
     * Returns a new bitmap of exactly newWidth x newHeight with the source stretched to fill it;
     * the source is recycled.
     */
    public static Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // The source is drawn centred on the target's centre and then scaled about that point, so
        // it covers the target edge to edge. For example, 200x100 into 400x300 scales by 2 and 3
        // around (200,150).
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Uses its own filtering paint, unlike the shared unfiltered one.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();

        return scaledBitmap;
    }

    /**
     * 多张拼图
     *
     * @param bitmaps 要拼在一起的图片，顺序是从上到下
     * @param handler 传递数据
     */
    private static void join(Handler handler, Bitmap... bitmaps) {

        // Needs at least one bitmap of non-zero width. The widest bitmap sets the output width,
        // and narrower ones are enlarged to it; there is no 1080 cap here.
        int height = 0;
        int width = 0;

        // 寻找元素中的最大宽度
        for (Bitmap bitmap : bitmaps) {
            if (bitmap.getWidth() > width) {
                width = bitmap.getWidth();
            }
        }
        // 按最大宽度缩放后累计高度
        for (Bitmap bitmap : bitmaps) {
            height += bitmap.getHeight() * width / bitmap.getWidth();
        }

        // 创建最终的bitmap
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);

        // 进行绘制
        int drawingTop = 0;
        // The output is RGB_565, so any transparency is lost. Each bitmap is drawn into its own
        // band and recycled right after, so the caller's bitmaps are consumed.
        for (Bitmap bitmap : bitmaps) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            int drawingHeight = bitmap.getHeight() * width / bitmap.getWidth();
            Rect dst = new Rect(0, drawingTop, width, drawingTop + drawingHeight);
            drawingTop += drawingHeight;
            canvas.drawBitmap(bitmap, src, dst, paint);

            bitmap.recycle();
        }

        // what stays at its default of 0, which the vararg caller's handler ignores.
        Message message = new Message();
        message.obj = result;

        handler.sendMessage(message);
    }

    /**
     * onFail is called only from the list-based join overload.
     */
    public interface JoinCompleteListener {

        void onComplete(Bitmap bitmap);

        void onFail();
    }
}
