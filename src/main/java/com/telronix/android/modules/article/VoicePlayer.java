/*
 * Eagerly created single instance whose play builds a VoiceCloudPlayer for a voice's audio.
 */
package com.telronix.android.modules.article;

import android.content.Context;

import com.telronix.android.entity.Voice;
import com.telronix.android.utils.VoiceCloudPlayer;

/**
 * 篇章语音播放
 */
public class VoicePlayer {

    private static VoicePlayer instance = new VoicePlayer();

    public static VoicePlayer get() {
        return instance;
    }

    private VoicePlayer() {

    }
    private VoiceCloudPlayer player;

    /**
     * Does nothing when the voice or its getVoice() is null; otherwise replaces the stored player
     * with a new one.
     */
    public void play(Context context, Voice voice) {
        if (voice != null && voice.getVoice() != null)
             player = new VoiceCloudPlayer(context, voice.getVoice());
    }


}
