package com.syvovio.infosec.safebox.antileak;

/**
 * 通信功能接口
 */
public interface WatchDogInterface {
	
	public void notifyPath(String path);
}
