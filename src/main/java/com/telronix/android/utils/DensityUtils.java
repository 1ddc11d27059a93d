package com.telronix.android.utils;

import android.content.Context;

/********************************************
 * 说明： 类型转换工具类
 ********************************************/
public class DensityUtils {
	
	/**
	 * density is read once and cached. A value of 0 means it has not been read yet.
	 */
	public static void setScale(Context context){
		if(scale == 0){
			scale = context.getResources().getDisplayMetrics().density;
		}
	}
	
	private static float scale = 0;
	
	/**
	 * dip转换为px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int getPixelFromDp(Context context, int dpValue) {
		setScale(context);
        // Rounds to nearest: 3 dp at scale 1.5 gives 4.5 + 0.5, stored as 5.
        return (int) (dpValue * scale + 0.5f);
    }
	
	public static int getPixelFromDp(int dpValue) {
		// Returns 0 until some call has set scale.
		return scale==0?0:(int) (dpValue * scale + 0.5f);
    }
}
