/*
 * Callback pair that delivers a parsed voice list or a failure message.
 */
package com.telronix.android.modules.search.listenter;

import com.telronix.android.entity.VoiceList;

public interface OnSearchVoiceListener {

    void onSuccessVoice(VoiceList voiceList);

    void onErrorVoice(String message);
}
