/*
 * Reacts to phone broadcasts by pausing voice playback and downloads. An outgoing-call action
 * pauses playback when it is PLAYING and always pauses downloads. Any other action does the same,
 * then registers phoneListener, which pauses playback on idle and ringing and does nothing on
 * off-hook.
 */
package com.telronix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.telronix.android.util.PlayerController;
import com.telronix.android.constant.PlayState;

public class MyPhoneReceiver extends BroadcastReceiver{
	/**
	 * Overwritten on every onReceive and read later by phoneListener, so the listener uses the
	 * context from the most recent broadcast.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 去电
			System.out.println("拨打电话");
			if(PlayerController.playState == PlayState.PLAYING ){
				PlayerController.pause(context);//暂停语音
			}
			PlayerController.pauseDownload(context);//暂停下载
			
		} else {// 来电
			System.out.println("来电");
			if(PlayerController.playState == PlayState.PLAYING){
				PlayerController.pause(context);//暂停语音
			}
			PlayerController.pauseDownload(context);//暂停下载
			TelephonyManager tm = (TelephonyManager) context//电话管理者
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	PhoneStateListener phoneListener = new PhoneStateListener() {
		public void onCallStateChanged(int state, String incomingNumber) {
			// 来电后状态改变
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				System.out.println("电话空闲");
				// Returns instead of breaking; with no code after the switch, the two exits behave
				// alike.
				PlayerController.pause(context);//暂停语音
				return;
			case TelephonyManager.CALL_STATE_RINGING:
				System.out.println("电话响铃");
				PlayerController.pause(context);//暂停语音
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("摘机状态");

				break;
			}

		}
	};

}
