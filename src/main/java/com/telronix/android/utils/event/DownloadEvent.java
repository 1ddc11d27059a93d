/*
 * Pairs a voice id with an int status code; both fields are public and set by the constructor.
 */
package com.telronix.android.utils.event;

@SuppressWarnings("unused")
public class DownloadEvent {

    public String voiceId;
    public int status = 0;

    public DownloadEvent(String voiceId, int status){
        this.voiceId = voiceId;
        this.status = status;
    }
}
