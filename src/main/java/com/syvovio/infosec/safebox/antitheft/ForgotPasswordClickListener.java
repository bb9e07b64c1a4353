/*
 * Texts the stored antitheft password to the stored helper number after the forget-password
 * message, and shows a confirmation toast only when the SIM was ready.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class ForgotPasswordClickListener implements View.OnClickListener {

	final AntiTheftOnActivity activity;

	ForgotPasswordClickListener(AntiTheftOnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String password = activity.antitheftManager.getPassword().toString();
		String number = activity.antitheftManager.getHelperNumber().toString();
		int simState = SmsSender.sendSms(number,activity.context.getString(R.string.forget_password_sms) + password,
				activity.context);
		// sendSms returns the SIM state. For any other state it has already shown its own toast,
		// so no success toast is added.
		if (TelephonyManager.SIM_STATE_READY == simState) {
			Toast.makeText(activity,
						activity.context.getString(R.string.password_sent),
						Toast.LENGTH_LONG).show();
		}
	}
}
