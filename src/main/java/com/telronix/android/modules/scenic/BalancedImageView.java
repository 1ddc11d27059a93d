/*
 * Draws a bitmap scaled to the view's height and lets it pan sideways. An image arrives through
 * setImageBitmap or through setImageUrl via Universal Image Loader. onMeasure, or setImageBitmap
 * once the view has been measured, computes the scale and the scroll limits. If the scaled image
 * is wider than the view, onDraw draws a view-wide window of the bitmap centred on centerOffset
 * and clamps it to the image edges; a narrower image becomes the view background instead.
 * balanceScroll and balanceScrollBy move centerOffset directly, balanceScrollPercentage steps it
 * toward a target from computeScroll, and fast vertical flings are reported to OnFlingListener.
 */
package com.telronix.android.modules.scenic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BalancedImageView extends View {

	/**
	 * downward is true when the fling's vertical velocity is positive.
	 */
	public interface OnFlingListener {
		public void onFling(boolean downward);
	}
	
	private Bitmap balancedImage;
	private Rect balancedImageRect;
	
	/**
	 * centerOffset, minScroll and maxScroll are in bitmap pixels; minScroll and maxScroll are the
	 * nearest a window centre may come to the left and right edges.
	 */
	private int minScroll, maxScroll,centerOffset = 0, oldCenterOffset = 0, halfViewWidth = 0, scaledBitmapWidth;
	private Scroller balancedScroller;

	private GestureDetector gestureDetector;
	private Rect drawingRect;
	private int[] imageSize;
	/**
	 * Bitmap pixels per view pixel, taken from the heights so the image fills the view vertically.
	 */
	private float scale;
	private OnFlingListener onFlingListener;
	
	public BalancedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		balancedScroller = new Scroller(context, new LinearInterpolator());
		
		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {				
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

				// Only fast, mostly vertical flings count: a velocityY of 1500 with a velocityX of
				// 300 reports true, a velocityY of -1200 reports false, and 800 is ignored.
				if ((Math.abs(velocityY) > 1000 && Math.abs(velocityY) > Math.abs(velocityX)) && onFlingListener != null) {
					onFlingListener.onFling(velocityY > 0);
				}
				return false;
			}
			
		});
		
		// Every construction sets up the ImageLoader singleton with default configuration, which
		// setImageUrl relies on.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view, so the detector sees
		// whole flings.
		return true;
	}

	public void setImageBitmap(Bitmap image) {
		this.balancedImage = image;
		
		/* 初始化图片大小 */
		if(balancedImage != null){
			imageSize = new int[2];
			imageSize[0] = balancedImage.getWidth();
			imageSize[1] = balancedImage.getHeight();
			
			// drawingRect is created in onMeasure, so this only runs once the view has been
			// measured; otherwise onMeasure does the same setup later.
			if(this.getMeasuredWidth() > 0){
				scale = (float) imageSize[1] / (float) drawingRect.height();
				scaledBitmapWidth = (int) ((float) imageSize[0] / scale);
				centerOffset = imageSize[0] / 2;
				if(scaledBitmapWidth > this.getMeasuredWidth()){
					// 计算最大最小距离
					minScroll = (int) (this.getMeasuredWidth() / 2 * scale);
					// For a 2000x500 bitmap in a 400x250 view: scale is 2 and the scaled width is
					// 1000, so minScroll is 400, maxScroll is 1600 and the source window runs from
					// 600 to 1400, centred on 1000.
					maxScroll = (int) (imageSize[0] - (this.getMeasuredWidth() / 2)* scale);
					balancedImageRect = new Rect((int) (Math.abs(imageSize[0] -  (this.getMeasuredWidth() * scale)) / 2f), 0, (int) ((imageSize[0] + (this.getMeasuredWidth() * scale)) / 2f), imageSize[1]);
				}else{
					// When the image is no wider than the view, onDraw skips it and the background
					// drawable fills the view.
					this.setBackgroundDrawable(new BitmapDrawable(image));
					balancedImageRect = new Rect(0, 0, imageSize[0], imageSize[1]);
				}
			}
		}
		postInvalidate();
	}

	/**
	 * 
	 * @param offset The position to scroll to inside the images bounds. Range is [0 , image width]
	 */
	public void balanceScroll(int offset){
		// No clamping here; onDraw pulls an out-of-range offset back to minScroll or maxScroll.
		this.oldCenterOffset = centerOffset;
		centerOffset = offset;
		postInvalidate();
	}
	
	public void balanceScrollBy(int offsetBy){
		centerOffset +=offsetBy;
		postInvalidate();
	}

    private int direction = 0;
    private int velocity = 0;
    private int start;
    private int end;
	
	public void balanceScrollPercentage(float percentage){
        if(imageSize!=null&&scaledBitmapWidth>this.getMeasuredWidth()){
            // Converts a fraction of the image width into a target centre, clamped to the scroll
            // limits; with the earlier numbers, 0.1 gives 200, which becomes 400.
            int offsetTo= (int) ((int) (imageSize[0]*percentage));
            if(offsetTo > maxScroll){
                offsetTo =maxScroll;
            }else if (offsetTo < minScroll){
                offsetTo =minScroll;
            }

            end = offsetTo;

            if(Math.abs(end - centerOffset) < 5){
                direction = 0;
            }else {
                // The sign of the remaining distance; for a distance of -600, the direction is -1
                // and the step is floor(600/40 + 0.8) = 15 pixels per frame.
                direction = (end - centerOffset) / Math.abs(end - centerOffset);
                velocity = (int) Math.floor(Math.abs(end - centerOffset) / 40 + 0.8f);
                if(velocity == 0) velocity = 1;
            }

            // Takes the first step at once; later steps come from the redraws that computeScroll
            // requests.
            computeScroll();
        }
	}

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Moves one step per call; when a step reaches or passes end it snaps to end and stops,
        // and an idle call adds zero.
        centerOffset += direction * velocity;
        if(direction != 0 && (end - centerOffset) * direction <= 0){
            centerOffset = end;
            direction = 0;
        }
        postInvalidate();
    }

    public void balanceScrollPercentageBy(float percentage){
        oldCenterOffset = centerOffset;
        // Adds the given fraction of the view's measured width to centerOffset.
        centerOffset = (int) ((centerOffset+this.getMeasuredWidth()*percentage));
        postInvalidate();
    }
	
	public void setImageUrl(String url){
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Shows a toast when the image fails to load, if a context is available.
				if(getContext() != null){
					Toast.makeText(getContext(), "图片加载失败,请重新加载该页面!", 0).show();
				}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				setImageBitmap(loadedImage);	
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		halfViewWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
		// The destination rectangle covers the whole view, so the source window is stretched to
		// the full view size.
		this.drawingRect = new Rect(0,0,MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
		
		/* 测量完毕,初始化图片 */
		if(this.imageSize != null){
			// 计算缩放比例
			scale = (float) imageSize[1] / (float) drawingRect.height();
			// 缩放后图片的宽度
			scaledBitmapWidth = (int) ((float) imageSize[0] / scale);
			// 图片中心x坐标
			centerOffset = imageSize[0] / 2;
			if(scaledBitmapWidth > this.getMeasuredWidth()){
				// 计算最大最小距离
				minScroll = (int) (this.getMeasuredWidth() / 2 * scale);
				maxScroll = (int) (imageSize[0] - (this.getMeasuredWidth() / 2)* scale);
				balancedImageRect = new Rect((int) (Math.abs(imageSize[0] -  (this.getMeasuredWidth() * scale)) / 2f), 0, (int) ((imageSize[0] + (this.getMeasuredWidth() * scale)) / 2f), imageSize[1]);
			}else{
				this.setBackgroundDrawable(new BitmapDrawable(balancedImage));
				balancedImageRect = new Rect(0, 0, imageSize[0], imageSize[1]);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(balancedImage != null && balancedImageRect != null && scaledBitmapWidth > this.getMeasuredWidth()){
			/*
			 * Only images wider than the view are drawn here, with the visible part
			 * following the scroll position. Narrower images are set as the background.
			 */
		
			if(scaledBitmapWidth > this.getMeasuredWidth()){
				// Places the window's left edge at centerOffset minus minScroll so it is centred
				// on centerOffset; with the earlier numbers, an offset of 1700 would push the
				// right edge to 2100, so the window is moved back to 1200–2000 and centerOffset
				// becomes 1600.
				balancedImageRect.offsetTo(centerOffset - minScroll, 0);
				// 检查范围
				if(balancedImageRect.left < 0 ){
					balancedImageRect.offsetTo(0, 0);
					centerOffset = (int) minScroll;
				}else if(balancedImageRect.right > imageSize[0]){
						balancedImageRect.offsetTo(imageSize[0]-balancedImageRect.width() , 0);
						centerOffset = (int) maxScroll;
				}
				// Scales the visible bitmap window into the full view area.
				canvas.drawBitmap(balancedImage, balancedImageRect , drawingRect,new Paint());				
			}else{
				canvas.drawBitmap(balancedImage,(this.getMeasuredWidth()-scaledBitmapWidth)/2,0,new Paint());
			}
			
		}
	}
	
	public void onDestroy(){
		if(balancedImage != null){
			// After recycle the bitmap cannot be drawn, so this belongs only where the view is no
			// longer shown.
			balancedImage.recycle();
		}
	}

	public void setOnFlingListener(OnFlingListener onFlingListener) {
		this.onFlingListener = onFlingListener;
	}
}
