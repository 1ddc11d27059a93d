// Stand-in for the Netease live player (NELivePlayer, a player of remote streams): the app uses
// only its completion callback type. The stand-in player views (NEVideoView, SimpleVedioView)
// reach no stream, so no playback completes and the callback is never called.
package com.netease.neliveplayer;

public class NELivePlayer {
    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }
}
