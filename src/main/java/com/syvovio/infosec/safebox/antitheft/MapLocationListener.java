package com.syvovio.infosec.safebox.antitheft;

class MapLocationListener implements com.baidu.mapapi.f {
	final BaiduMapLocation location;
	MapLocationListener(BaiduMapLocation location) {
		this.location = location;
	}
}
