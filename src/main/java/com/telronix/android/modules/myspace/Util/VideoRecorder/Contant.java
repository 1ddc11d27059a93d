package com.telronix.android.modules.myspace.Util.VideoRecorder;

/**
 * State of the QuPai video recorder, shared by the screens that record.
 */
public class Contant {

    /**
     * True once QuPaiAuth has been authorised by the QuPai service. Video footprints need it.
     */
    public static boolean IS_AUTH = false;
}
