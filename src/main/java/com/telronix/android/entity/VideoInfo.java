package com.telronix.android.entity;

/**
 * A recorded video ready to upload: its file, thumbnail file and duration in seconds. The setters
 * return this so that they can be chained after getInstance().
 */
public class VideoInfo {
    private String videoFile;
    private String thum;
    private int duration;

    public static VideoInfo getInstance() {
        return new VideoInfo();
    }

    public String getVideoFile() {
        return videoFile;
    }

    public VideoInfo setVideoFile(String videoFile) {
        this.videoFile = videoFile;
        return this;
    }

    public String getThum() {
        return thum;
    }

    public VideoInfo setThum(String thum) {
        this.thum = thum;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public VideoInfo setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
