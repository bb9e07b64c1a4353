/*
 * Runs once, after a call was ended by the white-list service. On the first call-log change it
 * unmutes stream 2, deletes the log entries for phoneNumber, and unregisters itself.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 白名单服务的电话数据库监听器。
 * 基于此机制实现截断未接电话
 * 
 */

class WhiteCallObserver extends ContentObserver {
	final CallSmsWhiteService service;
	private String phoneNumber;
	
	public WhiteCallObserver(CallSmsWhiteService w,Handler handler,String phoneNumber) {
		super(handler);
		service = w;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		service.audioManager.setStreamMute(2, false);
		service.deleteCallLog(phoneNumber);
		
		// Unregistering stops any later call-log change from triggering another deletion.
		service.getContentResolver().unregisterContentObserver(this);
	}
}
