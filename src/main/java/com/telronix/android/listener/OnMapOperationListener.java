package com.telronix.android.listener;

import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;

import java.util.List;

/**
 * 地图操作回调
 */
public interface OnMapOperationListener {
    // 获取到周边景点
    void onSuccessGetVisiableScenic(List<Scenic> scenics, boolean mute);
    // 获取到周边导览
    void onSuccessGetVisiableVoices(List<Voice> voices, boolean mute);
    // 点击地图
    void onTapMap();
    // 点击景点标记
    void onTapScenicMarker(Scenic scenic);
    // 点击导览标签
    void onTapVoiceMarker(Voice voice);
}
