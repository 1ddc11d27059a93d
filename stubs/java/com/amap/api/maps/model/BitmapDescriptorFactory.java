// Stand-in for the AMap SDK's BitmapDescriptorFactory: makes marker pictures from bitmaps,
// drawable resources and views (a view is measured, laid out and drawn into a bitmap), and the
// default marker.
// Resources come from the context of the last map view built (MapView/TextureMapView call useContext).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** Not in the SDK: the map views hand their application context here. */
    public static void useContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** A copy: the caller may recycle its bitmap (a view's drawing cache) once it is handed over. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** The picture of a marker given none: a plain red dot, 24 dp across. */
    public static BitmapDescriptor defaultMarker() {
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        return new BitmapDescriptor(draw(size, size, canvas -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        }));
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable d = context.getResources().getDrawable(resId, null);
            bitmap = draw(d.getIntrinsicWidth(), d.getIntrinsicHeight(), canvas -> {
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            });
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return new BitmapDescriptor(draw(view.getMeasuredWidth(), view.getMeasuredHeight(), view::draw));
    }

    private interface Painter {
        void paint(Canvas canvas);
    }

    private static Bitmap draw(int width, int height, Painter painter) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        painter.paint(new Canvas(bitmap));
        return bitmap;
    }
}
