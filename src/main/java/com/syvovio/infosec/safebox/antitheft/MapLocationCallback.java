/*
 * Keeps the BaiduMapLocation it was built with and declares no other members.
 */
package com.syvovio.infosec.safebox.antitheft;

class MapLocationCallback implements com.baidu.mapapi.g {

	final BaiduMapLocation location;

	MapLocationCallback(BaiduMapLocation location) {
		this.location = location;
	}
}
