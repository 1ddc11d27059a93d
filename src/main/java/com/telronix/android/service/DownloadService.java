/*
 * Started service that routes commands to one DownloadManager created in onCreate. onStart acts
 * only on intents with the IDownloadService action and picks the operation from the int extra
 * type: 2 starts or updates, 3 cancels, 4 pauses, 5 resumes, 6 adds, 7 stops all, and other values
 * are ignored. Binding returns a DownloadServiceBinder for this service.
 */
package com.telronix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telronix.android.util.AppUtils;

public class DownloadService extends Service{
	
	DownloadManager downloadManager;
	@Override
	public void onCreate() {
		super.onCreate();
		
		downloadManager=new DownloadManager(this);
		
		AppUtils.log("DownloadService", "onCreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadServiceBinder(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent is ignored before its action is read.
		if(intent==null) return;
		
		if(intent.getAction().equals("com.telronix.android.service.IDownloadService")) {
			
			int type = intent.getIntExtra("type", -1);
			switch (type) {
			case 2:{	
				if(!downloadManager.isDownloading())//未在下载
					downloadManager.start();
				else 
					downloadManager.update();
				break;
			}
			case 3:{//取消
				String url = intent.getStringExtra("url");
				if(!TextUtils.isEmpty(url)){
					downloadManager.cancel(url);
				}
				
				break;
			}
			case 4:{//暂停
				String url = intent.getStringExtra("url");
				if(!TextUtils.isEmpty(url)){
					downloadManager.pause(url);
				}
				
				break;
			}
			case 5:{//恢复
				String url = intent.getStringExtra("url");
				if(!TextUtils.isEmpty(url)){
					downloadManager.resume(url);
				}
				
				break;
			}
			case 6:{// 添加
				String url = intent.getStringExtra("url");
	    		String saveName = intent.getStringExtra("save_name");
	    		// A missing show_notify extra defaults to 10, which means notify; any other value,
	    		// such as 0, turns notifications off.
	    		boolean showNotify=intent.getIntExtra("show_notify", 10)==10;
	    		
	    		if(!TextUtils.isEmpty(url)){
	    			// An already added url is skipped, so repeating the same add does not queue a
	    			// duplicate.
	    			if(!downloadManager.isAdded(url)){
	    				downloadManager.add(url,saveName,showNotify);
	    			}
	    		}
				break;
			}
			case 7:{downloadManager.stopAll(); break;}
			default:
				break;
			}
			
		}
	}
}
