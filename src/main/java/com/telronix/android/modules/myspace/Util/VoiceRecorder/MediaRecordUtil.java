package com.telronix.android.modules.myspace.Util.VoiceRecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into an AAC file (MPEG-4 container) with MediaRecorder. One recording at
 * a time, shared by the whole app.
 */
public class MediaRecordUtil {

    private static MediaRecordUtil instance;

    private MediaRecorder mMediaRecorder;
    private String mAudioFile;
    private boolean isRecording = false;

    private MediaRecordUtil() {
    }

    public static synchronized MediaRecordUtil getInstance() {
        if (instance == null) {
            instance = new MediaRecordUtil();
        }
        return instance;
    }

    /**
     * Tries the microphone for a moment: false when the record permission is missing or another
     * app holds the microphone.
     */
    public static boolean canRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            audioRecord.startRecording();
            boolean recording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            audioRecord.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Starts recording into path. Returns ErrorCode.SUCCESS, E_NOSDCARD, E_STATE_RECODING (a
     * recording is running) or E_UNKOWN (the recorder could not start).
     */
    public int startRecordAndFile(String path) {
        if (!AudioFileFunc.isSdcardExit()) {
            return ErrorCode.E_NOSDCARD;
        }
        if (isRecording) {
            return ErrorCode.E_STATE_RECODING;
        }
        mAudioFile = path;
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(AudioFileFunc.AUDIO_INPUT);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioSamplingRate(AudioFileFunc.AUDIO_SAMPLE_RATE);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return ErrorCode.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            return ErrorCode.E_UNKOWN;
        }
    }

    /**
     * Ends the recording and closes the file. A recording stopped before any sound was written
     * leaves no usable file, and that file is removed.
     */
    public void stopRecordAndFile() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                new File(mAudioFile).delete();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecording = false;
    }

    /**
     * Size in bytes of the last recording's file, -1 when there is none.
     */
    public long getRecordFileSize() {
        return mAudioFile == null ? -1 : AudioFileFunc.getFileSize(mAudioFile);
    }
}
