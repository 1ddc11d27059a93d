// Stand-in for the Netease live player (NELivePlayer, a player of remote streams): the app uses
// only its completion callback type, in which SimpleVedioView reports the end of a clip.
package com.netease.neliveplayer;

public class NELivePlayer {
    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }
}
