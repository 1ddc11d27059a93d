package com.telronix.android.entity;

/**
 * Kinds of playback update; Nothing is the default in IndexVoicePlayStatus.
 */
public enum PlayControlStatus {

	Nothing, // 无状态
	StatusChanged, // 状态改变
	datePlayProgress, // 播放进度
	PlayNewVoice, // 播放新的Voice
	PlayPrepared,
	PlayStop,
	PlayCompletion

}
