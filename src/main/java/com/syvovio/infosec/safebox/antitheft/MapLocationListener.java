package com.syvovio.infosec.safebox.antitheft;

import android.location.Location;

import com.syvovio.infosec.safebox.R;

// Answers the locate command: the first fix goes to the helper number by SMS
class MapLocationListener implements com.baidu.mapapi.f {
	final BaiduMapLocation location;
	MapLocationListener(BaiduMapLocation location) {
		this.location = location;
	}

	@Override
	public void onLocationChanged(Location fix) {
		String position = fix.getLatitude() + "," + fix.getLongitude();
		SmsSender.sendSms(location.helperNumber, location.getString(R.string.location_sent1) + position, location);
		location.finish();
	}
}
