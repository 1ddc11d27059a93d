/*
 * Activity that shows the cropper layout on creation and holds tempImageUri, a file URI parsed for
 * each instance.
 */
package com.telronix.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class Cropper extends Activity {

	public Uri tempImageUri = Uri.parse("file:///sdcard/fish_temp.jpg");

	private void initCrop() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropper);
		initCrop();
	}
}
