package com.telronix.android.act.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.adapter.OptionsAdapter;
import com.telronix.android.config.AppConfig;
import com.telronix.android.cropimage.CropImage;
import com.telronix.android.util.DownloadPaths;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.views.dialogs.list.ClearCacheDialog;
import com.beldania.common.b.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an image from the gallery (request 1) or camera (request 2), then crops it (request 3)
 * into a temp JPEG. The crop is shown in preview and passed to onImageSaved.
 */
public class BaseCameraActivity extends BaseActivity {

    private ClearCacheDialog chooserDialog;

    public boolean pendingCrop = false;

    public ImageView preview;

    private String fileName;

    private Uri outputUri;

    private String outputPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Reset on every result; only handleCropResult sets it back to true.
        pendingCrop = false;
        //是取消还是拍摄从而分别做不同的处理
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1: // 从相册选择图片
                        //把选中的图片复制到临时路径
                        if (outputUri != null) {
                            try {
                                // The gallery image is copied to the temp file, and the crop reads
                                // and overwrites that same file.
                                InputStream inputStream = getContentResolver()
                                        .openInputStream(imageReturnedIntent.getData());
                                FileOutputStream fileOutputStream = new FileOutputStream(new File(
                                        outputPath));
                                copyStream(inputStream, fileOutputStream);
                                fileOutputStream.close();
                                inputStream.close();

                                startCrop(outputUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2: // 拍照
                        if (outputUri != null) {
                            // The camera already wrote the photo to outputUri through
                            // EXTRA_OUTPUT.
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
                // A cancel at any step deletes the temp file, including a photo whose crop was
                // then cancelled.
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

        if (preview != null) {
            d_2 imageOptions = ImageOptionsFactory.create(R.drawable.default_img,
                    300);
            g_2.a().a(outputUri.toString(), preview, imageOptions);

            // onImageSaved fires only when preview is set, but pendingCrop is set either way.
            onImageSaved(outputPath);
        }
        pendingCrop = true;
    }

    public void onImageSaved(String filePath) {

    }

    public void showImageChooser() {
        initChooserDialog();
        // A new temp name on each opening, so each pick writes a fresh file.
        fileName = i.a();
        setTempName(fileName);
        if (chooserDialog != null) {
            chooserDialog.show();
        }

    }

    private void initChooserDialog() {
        String[] optionItems = getResources().getStringArray(R.array.popupwindow_createfeed_dialog_items);
        List<String> optionList = new ArrayList<String>();
        for (int i = 0; i < optionItems.length; i++) {
            optionList.add(optionItems[i]);
        }
        OptionsAdapter optionsAdapter = new OptionsAdapter(this, optionList);
        chooserDialog = new ClearCacheDialog(this);
        chooserDialog.setItems(optionsAdapter, new ChooserListener(this));
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent(this, CropImage.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("image_uri", outputUri);
        intent.putExtra("crop", "true");
        // 1:1 aspect and 1080 x 1080 output, written back to the input uri.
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

        // Copies in 1024-byte chunks until read returns -1. Only bytesRead bytes are written, so a
        // short last chunk is exact. The caller closes both streams.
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
        // A null name gives a null uri, and the result branches then skip all work.
        if (fileName == null) {
            return null;
        }

        // The crop writes through this uri while the copy and delete use getTempPath, so both must
        // name the same file. E.g. name "abc" gives .../temp/abc.jpg.
        return Uri.parse(String.format("file:///sdcard/%s/temp/%s", AppConfig.APP_DIR,
                fileName + ".jpg"));
    }

    public static String getTempPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        return DownloadPaths.getRootPath() + "/" + AppConfig.APP_DIR + "/temp/" + fileName + ".jpg";
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }
}
