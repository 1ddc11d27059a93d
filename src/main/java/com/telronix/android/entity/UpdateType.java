/*
 * Media kinds an UpdateBean can be tagged with: MP4, JPG and VOICE.
 */
package com.telronix.android.entity;

public enum UpdateType {
    MP4,JPG,VOICE
}
