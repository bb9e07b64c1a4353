/*
 * Answers IMSI lookups for the library: slots 0 and 1 both get the same fixed value, any other
 * slot gets an empty string, and each result is logged.
 */
package com.syvovio.infosec.safebox;

import android.util.Log;

import pelmelix.common.IDualPhoneInfoFetcher;

class ImsiFetcher implements IDualPhoneInfoFetcher {
	final SafeBoxApplication application;

	ImsiFetcher(SafeBoxApplication application) {
		this.application = application;
	}

	@Override
	public String getIMSI(int slotID) {
		String imsi = "";
		if (slotID == 0) {
			imsi = "001010123456789";
		} else if (slotID == 1) {
			imsi = "001010123456789";
		}

		Log.v("TrafficCorrectionUser", "getIMSI--imsi:[" + imsi + "]");

		return imsi;
	}

}
