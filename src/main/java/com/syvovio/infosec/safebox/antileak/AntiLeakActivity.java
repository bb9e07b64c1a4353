/*
 * Menu screen of the anti-leak section. Each public method takes a View and opens one feature
 * screen: settings, app lock, private communication or file encryption. The private communication
 * handler also starts PrivacySmsService with the GET_SMS action. ReturnOnClick just closes the
 * screen.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class AntiLeakActivity extends Activity {

	/**
	 * startup setting activity.
	 * @param view
	 */
	public void SettingOnClick(View view) {
		Intent intent = new Intent(this, AntiLeakSettingActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * startup appLock activity.
	 * @param view
	 */
	public void appLockOnClick(View view) {
        Intent intent = new Intent(this, AppLockActivity.class);
        this.startActivity(intent);
    }
	/**
     * startup privacyCommunication activity.
     * @param view
     */
	public void privacyCommunicationOnClick(View view) {
        Intent intent = new Intent(this, PrivacyCommunicationActivity.class);
        this.startActivity(intent);
        // The SMS service is started together with the screen, with an explicit action set on its
        // intent.
        Intent serviceIntent = new Intent(this, PrivacySmsService.class);
        serviceIntent.setAction("com.syvovio.action.GET_SMS");
        this.startService(serviceIntent);
    }
	/**
     * startup fileEncryption activity.
     * @param view
     */
	public void fileEncryptionOnClick(View view) {
        Intent intent = new Intent(this, FileEncryptionActivity.class);
        this.startActivity(intent);
    }
	public void ReturnOnClick(View view) {
	    // Finishing returns to whatever screen launched this menu.
	    this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anti_leak);
	}

}
