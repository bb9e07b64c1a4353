/*
 * Supplies configuration to the library by copying the given parameter map into a new HashMap and
 * returning that copy.
 */
package com.syvovio.infosec.safebox;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.ITMSApplicaionConfig;

class AppConfigProvider implements ITMSApplicaionConfig {
	final SafeBoxApplication application;

	AppConfigProvider(SafeBoxApplication application) {
		this.application = application;
	}

	@Override
	public HashMap config(Map parameters) {
		return new HashMap(parameters);
	}

}
