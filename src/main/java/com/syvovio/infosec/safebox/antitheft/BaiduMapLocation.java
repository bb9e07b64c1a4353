/*
 * Activity that builds the com.baidu.mapapi manager and controller in onCreate. It registers a
 * MapLocationCallback with the api key and a MapLocationListener on the controller, then calls the
 * manager's d() when destroyed. It also opens the "antitheft" preferences and reads the helper
 * number from AntitheftManager.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class BaiduMapLocation extends Activity {

	private com.baidu.mapapi.a mapManager;
	private Context context = this;
	private com.baidu.mapapi.h mapController;
	private String apiKey = "YOUR_BAIDU_MAP_KEY"; // 百度地图api的key
	private SharedPreferences prefs; // 偏好设置
	private String lastLocationKey = "lastlocation";// 偏好设置中最后一次位置的关键字
	private String lastAddrKey = "lastAddr"; // 偏好设置中最后一次位置对应地址的关键字

	private int mapScale = 1000000;
	private int updateCount = 20;
	private int updateRadius = 5;
	private long updateInterval = 1000;

	AntitheftManager antitheftManager = (AntitheftManager) ManagerCreatorC.getManager(AntitheftManager.class);
	/**
	 * Depends on antitheftManager being initialized first, which the field declaration order
	 * guarantees.
	 */
	String helperNumber = antitheftManager.getHelperNumber().toString();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("antitheft", MODE_PRIVATE);
		mapManager = new com.baidu.mapapi.a(this);
		mapController = mapManager.a();
		// Both callback objects receive this activity.
		mapManager.a(apiKey, new MapLocationCallback(this));
		mapController.a(updateCount, updateRadius);
		mapController.a(new MapLocationListener(this));

		mapManager.b();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mapManager is set only in onCreate, so it stays null if onCreate did not get that far.
		if (mapManager != null) {
			mapManager.d();
		}
	}

}
