/*
 * Holds two callback interfaces, one taking a progress maximum and one a volume maximum.
 */
package com.telronix.android.views;

public class Interfaces {
    public interface Playable{
        void setProgress(int max);
    }
    public interface Voicable{
        void setVolume(int max);
    }
}
