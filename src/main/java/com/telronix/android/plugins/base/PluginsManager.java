/*
 * Forwards activity-style lifecycle callbacks to every registered BasePlugin, in the order the
 * plugins were added. Each forwarding method walks the shared list once, so a plugin added after
 * onCreate has already run never receives that earlier call.
 */
package com.telronix.android.plugins.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理器
 */
public class PluginsManager{

	/**
	 * 存放插件的列表
	 */
	private List<BasePlugin> list = new ArrayList<BasePlugin>();
	
	public PluginsManager() {
	}
	
	/**
	 * 添加插件到插件列表
	 * 
	 * @param plugin 待添加的插件
	 * 
	 */
	public void addPlugins(BasePlugin plugin){
		// Nothing is filtered: a plugin added twice gets every callback twice, and a null entry
		// throws on the next dispatch.
		list.add(plugin);
	}
	
	/**
	 * 执行列表中插件的onCreate()方法
	 */
	public void onCreate() {
		// A plugin that calls addPlugins from inside a callback modifies the list during this
		// for-each and makes the iteration throw ConcurrentModificationException.
		for(BasePlugin plugin : list){
			plugin.onCreate();
		}
	}
	
	/**
	 * 执行列表中插件的onResume()方法
	 */
	public void onResume() {
		for(BasePlugin plugin : list){
			plugin.onResume();
		}
	}
	
	/**
	 * 执行列表中插件的onPause()方法
	 */
	public void onPause() {
		for(BasePlugin plugin : list){
			plugin.onPause();
		}
	}

	/**
	 * 执行列表中插件的onDestroy()方法
	 */
	public void onDestroy() {
		for(BasePlugin plugin : list){
			plugin.onDestroy();
		}
	}
	
	/**
	 * 执行列表中插件的onActive(boolean isActived)方法
	 */
	public void onActive(boolean isActived) {
		for(BasePlugin plugin : list){
			plugin.onActive(isActived);
		}
	}

	/**
	 * 执行列表中插件的onWindowFocusChanged(boolean hasFocus)方法
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		for(BasePlugin plugin : list){
			plugin.onWindowFocusChanged(hasFocus);
		}
	}
}
