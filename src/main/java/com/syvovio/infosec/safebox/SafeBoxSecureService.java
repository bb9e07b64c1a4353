/*
 * Service that adds no behaviour to TMSService: both lifecycle overrides only call the superclass.
 */
package com.syvovio.infosec.safebox;

import android.content.Intent;

import pelmelix.common.TMSService;

/**
 * SDK初始化服务
 */
public final class SafeBoxSecureService extends TMSService {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent,int startId)
	{
		super.onStart(intent, startId);
	}
}
