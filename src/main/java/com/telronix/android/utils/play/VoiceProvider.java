/*
 * A single shared instance asks the server for one voice near the current location, using
 * REGION_RADIUS and any known beacon ids. It parses the response and gives the first voice to the
 * listener, also keeping it as the current voice. pullRegionVoices and cancle share pullId,
 * cancelledId, enable and the last httpClient. setVoice and getVoice let other code replace or
 * read the stored voice directly.
 */
package com.telronix.android.utils.play;

import android.content.Context;
import android.util.Log;

import com.telronix.android.common.async.AsyncParseVoices;
import com.telronix.android.entity.Voice;
import com.telronix.android.plugins.IBeaconPlugin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.beldania.common.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class VoiceProvider {
    private static final String TAG = "VoiceProvider";
    /**
     * Holds the first voice from the latest successful parse, or whatever setVoice last stored.
     */
    private Voice voice;
    /**
     * The client returned by the most recent pull; cancle cancels requests through it.
     */
    private AsyncHttpClient httpClient;
    private boolean enable = true;
    /**
     * A response is parsed only when its pull id is greater than cancelledId. Example: pulls 1 and
     * 2 start, cancle sets cancelledId to 2, then pull 3 starts, and only pull 3's response is
     * parsed.
     */
    private int pullId;
    private int cancelledId;
    private static final int REGION_RADIUS = 10000;

    private static VoiceProvider ourInstance = new VoiceProvider();

    public static VoiceProvider getInstance() {
        return ourInstance;
    }

    public Voice getVoice() {
        return voice;
    }

    private VoiceProvider() {
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    public void pullRegionVoices(final OnPullRegionVoiceListener listener) {
        // Re-enabled on every pull. Each pull gets its own id, so a response from a pull that was
        // cancelled is not parsed even when it arrives after a new pull.
        enable = true;
        // Pre-increment gives the first pull id 1, which is greater than the initial cancelledId
        // of 0.
        final int id = ++pullId;
        String url = ApiBuilderNew.getApiSmartguide();
        FRequestParams params = new FRequestParams();
        // Only one result is requested, matching the listener, which receives just the first
        // voice.
        params.setLimit(1);
        params.setOwner();
        params.setLoaction();
        params.put("radius", REGION_RADIUS);
        // The beacon parameter is sent only when the combined beacon id string is non-empty.
        if (!StringUtils.isEmptyOrNull(IBeaconPlugin.getAllBeaconIds())) {
            params.put("fishbeacon", IBeaconPlugin.getAllBeaconIds());
        }
        Log.v("=====pullRegionVoices","获取10公里范围内的鱼说");
        httpClient = FHttpClient.get(url, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String rawJsonString) {
                if (enable && id > cancelledId) {
                    new AsyncParseVoices(new AsyncParseVoices.OnParseListener() {
                        @Override
                        public void onSuccess(List<Voice> voices) {
                            // The listener is called before the voice is stored. An empty or null
                            // result reaches neither onSuccess nor onFailed.
                            if (voices != null && !voices.isEmpty() && listener != null) {
                                listener.onSuccess(voices.get(0));
                                voice = voices.get(0);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }).execute(rawJsonString);
                }
            }

            @Override
            public void onFailure(String rawJsonResponse) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    public void cancle(Context context) {
        // Every pull started so far counts as cancelled, and enable stays false until the next
        // pull sets it back to true.
        enable = false;
        cancelledId = pullId;
        if (httpClient != null) {
            httpClient.cancelRequests(context, false);
        }
    }

    public interface OnPullRegionVoiceListener {
        void onSuccess(Voice voice);

        void onFailed();
    }
}
