package com.telronix.android.common.QuPaiSdK;

/**
 * 
 * 初始化UI界面设置
 * 
 */
public class InitUISetting {
}
