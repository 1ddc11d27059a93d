/*
 * Lets a subclass take or pick an avatar image and crop it square. openFinder creates a
 * timestamped temp name with its Uri and path, then shows a dialog whose choice starts the camera
 * (request 2) or the gallery (request 1). A gallery image is copied into the temp path; both
 * routes then launch a crop (request 3) that writes back to that file, and its result is shown in
 * ivAvatar and passed to updateAvatar. A cancelled result deletes the temp file.
 */
package com.telronix.android.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseCameraActivity extends BaseActivity {

    private FishDialog chooserDialog;

    /**
     * Reset on every activity result and set to true only after a crop result is handled.
     */
    public boolean pendingCrop = false;

    /**
     * Set by the subclass; while null, the cropped image is neither displayed nor passed to
     * updateAvatar.
     */
    public ImageView ivAvatar;

    private String fileName;

    /**
     * outputUri and outputPath are set together by setTempName: the Uri is handed to other apps'
     * intents, and the path is used for local file access.
     */
    private Uri outputUri;

    private String outputPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A result for any request code clears the flag first; result codes other than OK and
        // CANCELED are ignored.
        pendingCrop = false;
        //是取消还是拍摄从而分别做不同的处理
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1: // 从相册选择图片
                        //把选中的图片复制到临时路径
                        if (outputUri != null) {
                            try {
                                // The picked content is read through the content resolver and
                                // written over the temp path, so the crop works on a local copy.
                                InputStream inputStream = getContentResolver()
                                        .openInputStream(imageReturnedIntent.getData());
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(new File(
                                            outputPath));
                                    try {
                                        copyStream(inputStream, fileOutputStream);
                                    } finally {
                                        // The nested finally blocks close the output and then the
                                        // input even when copying throws.
                                        fileOutputStream.close();
                                    }
                                } finally {
                                    inputStream.close();
                                }

                                // Reached only when the copy succeeded; any exception skips the
                                // crop.
                                startCrop(outputUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2: // 拍照
                        if (outputUri != null) {
                            // The camera already wrote to outputUri through EXTRA_OUTPUT, so the
                            // crop can start on it directly.
                            startCrop(outputUri);
                        }
                        break;

                    case 3: // 裁剪
                        if (outputUri != null) {
                            handleCropResult();
                        }
                        break;
                }
                break;

            case Activity.RESULT_CANCELED:
                // Runs for a cancel of any request, including the crop, so a captured or copied
                // image is deleted too.
                if (outputPath != null) {
                    File image = new File(outputPath);
                    if (image != null && image.exists()) {
                        image.delete();
                    }
                }

                break;
        }

    }

    private void handleCropResult() {

        if (ivAvatar != null) {
            DisplayImageOptions imageOptions = ImageLoaderUtils.createOptions(R.drawable.default_img,
                    300);
            // The crop wrote back into outputUri, so the image is loaded from there.
            ImageLoader.getInstance().displayImage(outputUri.toString(), ivAvatar, imageOptions);

            // updateAvatar fires only when ivAvatar is set, but pendingCrop is set either way.
            updateAvatar(outputPath);
        }
        pendingCrop = true;
    }

    public void updateAvatar(String filePath) {

    }

    public void openFinder() {
        initChooserDialog();
        // A millisecond-resolution name gives each opening of the chooser its own file.
        fileName = TimeUtils.getDateTimeByFormat("yyyyMMddHHmmssSSS");
        setTempName(fileName);
        if (chooserDialog != null) {
            chooserDialog.show();
        }

    }

    private void initChooserDialog() {
        String[] optionItems = getResources().getStringArray(R.array.popupwindow_createfeed_dialog_items);
        chooserDialog = new FishDialog(this);
        chooserDialog.setItems(optionItems, new ChooserListener(this));
    }

    /**
     * The chooser's items in popupwindow_createfeed_dialog_items order: 0 takes a photo, 1 picks
     * one from the gallery.
     */
    private static class ChooserListener implements AdapterView.OnItemClickListener {

        private final BaseCameraActivity activity;

        ChooserListener(BaseCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.chooserDialog.dismiss();
            // Position 0 starts the camera, and every other position opens the gallery.
            if (position == 0) {
                activity.startCamera();
            } else {
                activity.pickImage();
            }
        }
    }

    private void startCrop(Uri uri) {
        // Asks for a 1:1 crop scaled to 1080 by 1080 and saved as JPEG into the given Uri rather
        // than returned in the result intent, so handleCropResult reads outputUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("image_uri", outputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1080);
        intent.putExtra("scale", true);
        intent.putExtra("output", uri);// 保存到原文件
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, 2);
    }

    /**
     * @desc 拷贝流
     * @param input
     * @param output
     * @throws IOException
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {

        // The loop writes exactly the count read until read returns -1; for example, a 2500-byte
        // stream is copied as 1024, 1024 and 452 bytes. It does not close either stream.
        byte[] buffer = new byte[1024];
        int bytesRead;

        while (true) {
            bytesRead = input.read(buffer);
            if (bytesRead == -1) break;
            output.write(buffer, 0, bytesRead);

        }
    }

    /**
     *
     * @desc 设置临时文件名字
     * @param fileName
     */
    private void setTempName(String fileName) {
        outputUri = getTempUri(fileName);
        outputPath = getTempPath(fileName);
    }

    public static Uri getTempUri(String fileName) {
        // A null name gives null, which later leaves outputUri null and makes onActivityResult
        // skip its work.
        if (fileName == null) {
            return null;
        }

        return Uri.parse(String.format("file:///sdcard/%s/temp/%s", Constants.fish_saying_root,
                fileName + ".jpg"));
    }

    public static String getTempPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        return FileUtils.getSdcardPath() + "/" + Constants.fish_saying_root + "/temp/" + fileName + ".jpg";
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // The picked image comes back with request code 1 and is copied before cropping.
        startActivityForResult(intent, 1);
    }
}
