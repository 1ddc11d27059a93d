// Stand-in for the GifView library (com.ant.liao): a View that plays a GIF resource. Android's
// own decoder (android.graphics.Movie) does the decoding and the frame timing; where it can't
// read the resource as an animation, the first frame is shown still (BitmapFactory).
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    /** How the picture shows while it is decoded. Android decodes it all in setGifImage: not kept. */
    public enum GifImageType {
        WAIT_FINISH, COVER
    }

    private Movie movie;
    private Bitmap still;
    private long movieStart;
    private int showWidth = -1;
    private int showHeight = -1;
    private final Rect dst = new Rect();

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the GIF held by the resource resId (a drawable or raw resource). */
    public void setGifImage(int resId) {
        byte[] bytes = read(resId);
        movie = null;
        still = null;
        movieStart = 0;
        if (bytes != null) {
            try {
                Movie m = Movie.decodeByteArray(bytes, 0, bytes.length);
                if (m != null && m.width() > 0 && m.height() > 0) {
                    movie = m;
                }
            } catch (RuntimeException | LinkageError e) {
                movie = null;
            }
            if (movie == null) {
                still = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
    }

    /** Draws the picture scaled to width x height pixels; the view measures to that size. */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
        invalidate();
    }

    private byte[] read(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth;
        int h = showHeight;
        if (w <= 0 || h <= 0) {
            w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
            h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = showWidth > 0 ? showWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        int h = showHeight > 0 ? showHeight : getHeight() - getPaddingTop() - getPaddingBottom();
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restoreToCount(save);
            if (duration > 0 && getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (still != null) {
            dst.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            canvas.drawBitmap(still, null, dst, null);
        }
    }
}
