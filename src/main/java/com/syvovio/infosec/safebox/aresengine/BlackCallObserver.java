/*
 * Runs once, after a blocked call has been ended. On the first change to the call log it unmutes
 * stream 2, has the service delete the log entries for phoneNumber, and then unregisters itself.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 黑名单服务的电话数据库监听器。
 * 基于此机制实现截断未接电话
 * 
 */
class BlackCallObserver extends ContentObserver {

	final CallSmsBlackService service;
	private String phoneNumber;
	
	public BlackCallObserver(CallSmsBlackService b,Handler handler,String phoneNumber) {
		super(handler);
		service = b;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		service.audioManager.setStreamMute(2, false);
		service.deleteCallLog(phoneNumber);
		
		// Unregistering here means a later call-log change cannot delete this number's entries a
		// second time.
		service.getContentResolver().unregisterContentObserver(this);
	}
	
}
