/*
 * Static helpers for audio recording files: a storage check, fixed file paths, file size and an
 * AMR duration estimate. Each path getter returns an empty string when external storage is not
 * mounted, so callers must check the result before using it. getAmrDuration walks the file frame
 * by frame and turns the frame count into whole seconds.
 */
package com.telronix.android.modules.myspace.Util.VoiceRecorder;

import android.media.MediaRecorder;
import android.os.Environment;

import com.telronix.android.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Desc 录音相关文件辅助类
 */
public class AudioFileFunc {

    // 采样率
    // 44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    public static final int AUDIO_SAMPLE_RATE = 44100;
    // 音频输入源：麦克风
    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    private static final String AUDIO_RAW_FILENAME = "RecordAudio.raw";
    private static final String AUDIO_WAV_FILENAME = "RecordAudio.wav";
    public static final String AUDIO_AMR_FILENAME = "RecordAudio.amr";
    public static final String AUDIO_AAC_FILENAME = "RecordAudio.aac";

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSdcardExit(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }

    public static String getRawFilePath(){
        String mAudioRawPath = "";
        if (isSdcardExit()){
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioRawPath = fileBasePath +"/"+AUDIO_RAW_FILENAME;
        }
        return mAudioRawPath;
    }

    public static String getWavFilePath(){
        String mAudioWavPath = "";
        if (isSdcardExit()){
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mAudioWavPath = fileBasePath +"/"+AUDIO_WAV_FILENAME;
        }
        return mAudioWavPath;
    }

    /**
     * Unlike the raw and wav paths, this one sits in a temp folder under
     * FileUtils.getAppFilePath(), but it is still gated on external storage being mounted.
     */
    public static String getAMRFilePath(){
        String mAudioAMRPath = "";
        if (isSdcardExit()){
            String fileBasePath = FileUtils.getAppFilePath();
            mAudioAMRPath = fileBasePath +"/temp/"+AUDIO_AAC_FILENAME;
        }
        return mAudioAMRPath;
    }

    /**
     * Returns -1 for a missing file, which a caller can tell apart from an existing empty file of
     * length 0.
     */
    public static long getFileSize(String path){
        File mFile = new File(path);
        if (!mFile.exists())
            return -1;
        return mFile.length();

    }

    public static int getAmrDuration(File file) throws IOException {
        long duration = -1;
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        int frameCount = 0;//初始帧数
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            // Scanning starts after the first six bytes; each pass reads one header byte and jumps
            // past that frame to the next header.
            int pos = 6;//设置初始位置
            byte[] datas = new byte[1];
            while (pos < length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // A short read falls back to an estimate from the file length, and the frames
                    // already counted are still added afterwards.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Bits 3 to 6 of the header pick a table entry: for 0x3C, (0x3C >> 3) & 0x0F is 7,
                // so pos advances by 31 + 1 = 32. The four-bit mask keeps the index inside the
                // 16-entry table.
                int size = (datas[0] >> 3) & 0x0F;
                pos += packedSize[size] + 1;
                frameCount++;
            }
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        // If the loop ends because pos has reached the length, duration is still -1 here. For 500
        // frames that gives -1 + 10000 = 9999 ms, and 9999/1000 + 1 = 10 seconds.
        duration += frameCount * 20;//帧数*20
        // With no frames counted, duration stays -1 and the result is -1/1000 + 1 = 1, so an empty
        // file reports one second.
        return (int) (duration/1000+1);
    }


}
