/*
 * Builds paths under the app's root folder on external storage and does blocking file work there:
 * creating folders, writing bitmaps as PNG, checking existence, deleting, and copying assets out.
 * Every path helper starts from getSdcardPath, which reads the external storage state on each
 * call. The async variants wrap a blocking method in a FileOpreation, run it on
 * AsyncSaveFileTask's worker thread, and turn its string result into a boolean plus message for
 * FileOpreationCallBack on the main thread. closeQuietly is the shared stream cleanup.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telronix.android.constant.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地数据保存工具类
 */
public class FileUtils {

    /**
     * Log tag used by deleteFile.
     */
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Unit of background work: returning SUCCESS ("ok") means success, and any other value, null
     * included, is treated as failure and passed on as the message.
     */
    interface FileOpreation {
        public String run(String... param);
    }

    /**
     * Receives the outcome on the main thread; message is "" on success and whatever run returned
     * otherwise, which for both helpers here is null.
     */
    public interface FileOpreationCallBack {
        public void onResult(boolean isSuccess, String message);
    }

    /**
     * Runs one FileOpreation with the strings given to execute; an AsyncTask instance can be
     * executed only once, so each async helper builds a new task.
     */
    public static class AsyncSaveFileTask extends AsyncTask<String, Integer, String> {
        private static final String SUCCESS = "ok";
        private FileOpreation fileOpreation;
        private FileOpreationCallBack fileOpreationCallBack;

        public AsyncSaveFileTask(FileOpreation fileOpreation, FileOpreationCallBack fileOpreationCallBack) {
            this.fileOpreation = fileOpreation;
            this.fileOpreationCallBack = fileOpreationCallBack;
        }


        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread; with no operation the result is null and the callback
            // reports failure.
            return fileOpreation != null ? fileOpreation.run(params) : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (fileOpreationCallBack != null) {
                // Null and any string other than "ok" both take the failure branch, so the
                // callback still fires when the operation returned nothing.
                if (result != null && result.equals(SUCCESS)) {
                    fileOpreationCallBack.onResult(true, "");
                } else {
                    fileOpreationCallBack.onResult(false, result);
                }
            }
        }
    }

    /**
     * 获取离线数据sdcard磁盘存储的文件路径
     *
     * @param voiceId the voice identifier
     * @return the offline file path
     */
    public static String getOfflineFilePath(String voiceId) {
        // For example voiceId "abc" gives "<sdcard>/<root>/offline/abc.m4a"; the offline folder
        // comes from createDirectory.
        String path = getSdcardPath() + "/" + Constants.fish_saying_root + "/offline/" + voiceId + ".m4a";
        return path;
    }

    /**
     * 获取缓存数据sdcard磁盘存储的文件路径
     *
     * @param fileName the name of file
     * @return the cache file path
     */
    public static String getCacheFilePath(String fileName) {
        // Same offline folder as getOfflineFilePath, but the name is used as given with no
        // extension added.
        String path = getSdcardPath() + "/" + Constants.fish_saying_root + "/offline/" + fileName;
        return path;
    }

    /**
     * 获取app data在sdcard磁盘存储的路径
     *
     * @return the app file path
     */
    public static String getAppFilePath() {
        String path = getSdcardPath() + "/" + Constants.fish_saying_root;
        return path;
    }

    /**
     * 获取SD卡路径
     * eg:/mnt/sdcard/fish
     *
     * @return the sd card path
     */
    public static String getSdcardPath() {
        // Stays null when storage is not mounted; becomes "" when reading the state throws.
        String sdcard_path = null;
        try {
            boolean sdcard_exist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (sdcard_exist) {
                sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sdcard_path = "";
        }
        return sdcard_path;
    }

    /**
     * 创建文件夹，已存在则忽略操作。
     *
     * @param context    the context
     * @param foldername the foldername
     */
    public static void createFolderInSDCard(Context context, String foldername) {
        try {
            String sdcard = getSdcardPath();
            // Nothing is created when storage is not mounted.
            if (sdcard != null) {
                File applicationPath = new File(sdcard, foldername);
                if (applicationPath != null) {
                    // 目录不存在 创建目录
                    if (!applicationPath.exists()) {
                        // mkdirs also creates missing parent folders; its false return is ignored.
                        applicationPath.mkdirs();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 存储图像图片
     *
     * @param fileName the file name
     * @param bm       the bm
     * @return  boolean
     */
    public static boolean saveBitmap(String fileName, Bitmap bm) {
        boolean isSuccess = false;
        // 判断sdcard是否挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        } else {
            // Returns false without touching the disk when storage is not mounted.
            return isSuccess;
        }
        // 判断目录是否存在
        File dirFile = new File(FileUtils.getAppFilePath() + "/image/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File sdFile = new File(FileUtils.getAppFilePath() + "/image/",
                fileName);
        // An existing file is never overwritten; the method then returns false.
        if (!sdFile.exists()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(sdFile);
                // PNG is lossless, so Bitmap.compress ignores the quality argument of 10.
                bm.compress(Bitmap.CompressFormat.PNG, 10, out);
                out.flush();
                // The stream is also closed by closeQuietly in finally, which covers the paths
                // where compress or flush throws.
                out.close();
                isSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                // A non-null stream means the file was created; on failure it is removed so the
                // exists check does not block a later retry.
                if (!isSuccess && out != null) {
                    sdFile.delete();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 异步存储图像图片
     *
     * @param fileName             the file name
     * @param bm                   the bm
     * @param fileOpreationCallBack the fileOpreationCallBack
     */
    public static void saveBitmapAsync(String fileName, final Bitmap bm,
                                       FileOpreationCallBack fileOpreationCallBack) {
        // The bitmap is captured by the anonymous class, while the file name travels through
        // execute and arrives as param[0].
        FileOpreation fileOpreation = new FileOpreation() {
            @Override
            public String run(String... param) {
                // true maps to SUCCESS and false to null, so a failed save reaches the callback as
                // (false, null).
                return saveBitmap(param[0], bm) ? AsyncSaveFileTask.SUCCESS : null;
            }
        };
        AsyncSaveFileTask asyncSaveFileTask = new AsyncSaveFileTask(fileOpreation, fileOpreationCallBack);
        asyncSaveFileTask.execute(fileName);
    }

    /**
     * 存在否
     *
     * @param fileName the file name
     * @return  boolean
     */
    public static boolean isFileExist(String fileName) {
        boolean hasExist = false;
        // 判断sdcard是否挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
        } else {
            return hasExist;
        }
        // fileName is taken as a full path, not relative to the app folder, yet the result is
        // false whenever external storage is unmounted.
        File sdFile = new File(fileName);
        hasExist = sdFile.exists();
        return hasExist;
    }

    /**
     * 异步判断文件是否存在,调用 fileOpreationCallBack.onResult
     *
     * @param fileName             the file name
     * @param fileOpreationCallBack the fileOpreationCallBack
     */
    public static void isFileExistAsync(String fileName,
                                        FileOpreationCallBack fileOpreationCallBack) {
        FileOpreation fileOpreation = new FileOpreation() {
            @Override
            public String run(String... param) {
                // Same mapping as saveBitmapAsync: an existing file gives success, a missing one
                // gives (false, null).
                return isFileExist(param[0]) ? AsyncSaveFileTask.SUCCESS : null;
            }
        };
        AsyncSaveFileTask asyncSaveFileTask = new AsyncSaveFileTask(fileOpreation, fileOpreationCallBack);
        asyncSaveFileTask.execute(fileName);
    }

    /**
     * 删除文件

     * @param filepath the filepath
     */
    public static boolean deleteFile(Context context, String filepath) {
        // Stays false when the file is missing, when delete fails, or when anything throws.
        boolean result = false;
        try {
            File file = new File(filepath);
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception ex) {
            result = false;
            Log.i(TAG, "deleteFile:" + ex.getMessage());
        }
        Log.i(TAG, result + "");
        return result;
    }

    /**
     * Assets文件夹和存的文件复制到SD卡上
     *
     * @param context    the context
     * @param assetPath  the asset path
     * @param sdcardPath the sdcard path
     * @param filename   the filename
     */
    public static void copyFileToSdCard(Context context, String assetPath, String sdcardPath, String filename) {
        // Copies one asset to sdcardPath/filename, creating the folder if needed and overwriting
        // any existing file.
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream fileout = null;
        try {
            is = am.open(assetPath);

            File directory = new File(sdcardPath);
            if (directory != null) {
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File file = new File(directory, filename);
                if (file != null) {
                    // 将取得的assetManager里面的数据传到fileout输出流
                    fileout = new FileOutputStream(file);
                    // Copies in 1 KB chunks; read returns -1 at end of stream, and the loop stops
                    // on any value of 0 or less.
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // 通过循环读取数据
                    while ((length = is.read(buffer)) > 0) {
                        // 将数据写入到文件中
                        fileout.write(buffer, 0, length);
                    }
                    // Closing again in finally is harmless and covers the paths where read or
                    // write throws.
                    is.close();
                    fileout.close();
                }
            }
        } catch (IOException e) {
            // An IOException from opening the asset or writing is printed and swallowed, so the
            // caller gets no failure signal.
            System.out.println(e.getMessage());
        } finally {
            closeQuietly(is);
            closeQuietly(fileout);
        }
    }

    /**
     * Accepts null; an IOException from close is printed, not rethrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the offline, temp and cache_voice folders under the app root; run this before
     * writing offline or voice cache files.
     */
    public static void createDirectory(Context mContext) {
        // create offline directory
        FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/offline");

        // create temp folder for putting tempfiles, such as voice file need convert to mp3, the temp files must be deleted immediately after using.
        FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/temp");
        // create voice cache directory
        FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/cache_voice");
    }
}
