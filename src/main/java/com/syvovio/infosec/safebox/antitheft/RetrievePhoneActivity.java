/*
 * Collects an emergency number, the phone's own number and a password, saves them to the
 * "antiTheft" preferences and moves on to SelectCommandActivity. The emergency number can be typed
 * or picked from contacts. contactOnClick starts a contact picker, onActivityResult reads the
 * chosen contact, and getContactNumber looks up that contact's phone rows to fill the number field
 * with a mobile number.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class RetrievePhoneActivity extends Activity {

	/**
	 * Request code that onActivityResult matches to recognize the contact picker's reply.
	 */
	private final int pickRequest = 1;
	AntitheftManager antitheftManager = (AntitheftManager) ManagerCreatorC.getManager(AntitheftManager.class);

	private EditText numberInput = null;

	private final int selectNone = 0;
	private final int selectSecond = 2;
	private final int pickCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievephone);

		numberInput = (EditText) findViewById(R.id.number);
	}

	// 关闭
	public void returnOnClick(View v) {
		finish();
	}

	// 从电话本中选择
	public void contactOnClick(View v) {
		final String action = Intent.ACTION_PICK;
		final String dataUri = ContactsContract.Contacts.CONTENT_URI.toString();
		startActivityForResult(new Intent(action, Uri.parse(dataUri)), pickRequest);
	}

	// 获得联系人电话
	private String getContactNumber(final Cursor cursor) {
		// A contact without phone numbers returns the empty string, leaving the number field
		// blank.
		int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		if (hasPhone > 0) {
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// 获取电话信息
			Cursor phone = this.getContentResolver().query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = " + contactId, null, null);

			if (phone.moveToFirst()) {
				String strNumber = "";
				while (phone.isAfterLast() == false) {
					int index = phone.getColumnIndex(Phone.NUMBER);
					int typeindex = phone.getColumnIndex(Phone.TYPE);
					int phone_type = phone.getInt(typeindex);
					String phoneNumber = phone.getString(index);
					// Only mobile rows are kept, and a later mobile row overwrites an earlier one.
					// For example, rows mobile A, home B, mobile C give C, and a contact with no
					// mobile row gives "".
					switch (phone_type) {
					case Phone.TYPE_MOBILE:
						strNumber = phoneNumber;
						break;
					}
					phone.moveToNext();
				}

				if (!phone.isClosed()) {
					phone.close();
				}
				return strNumber;
			}
		}
		return "";
	}

	// 处理从电话本中选择联系人返回结果
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case pickRequest:
			if (resultCode == Activity.RESULT_OK) {
				final Uri uri = data.getData();
				// The cursor must be moved to its first row before getContactNumber reads columns
				// from it.
				final Cursor c = managedQuery(uri, null, null, null, null);
				c.moveToFirst();
				// getContactNumber returns "" rather than null when nothing is found, so the trim
				// and setText always get a string.
				String numbers = getContactNumber(c).toString().trim();
				numberInput.setText(numbers);
			}
			break;
		default:
			break;
		}
	}

	public void selectCommandOnClick(View v) {
		EditText et_ownNumber = (EditText) findViewById(R.id.ownnumber);
		EditText et_password = (EditText) findViewById(R.id.password);

		String emergencyNumber = numberInput.getText().toString().trim();
		String ownNumber = et_ownNumber.getText().toString().trim();
		String passWord = et_password.getText().toString().trim();

		// Both numbers are required, but an empty password is accepted and saved as is.
		if (emergencyNumber.equals("") || ownNumber.equals("")) {
			String number_blank = this.getString(R.string.number_blank);
			Toast.makeText(this, number_blank, Toast.LENGTH_LONG).show();
		} else {
			// Save the retrieve number, password and own number to SharedPreferences.
			SharedPreferences.Editor editor = this.getSharedPreferences("antiTheft", MODE_PRIVATE).edit();
			editor.putString("RETRIEVENUMBER", emergencyNumber);
			editor.putString("RETRIEVEPASSWORD", passWord);
			editor.putString("OWNNUMBER", ownNumber);
			// commit writes synchronously, so the values are stored before SelectCommandActivity
			// starts.
			editor.commit();

			Intent intent = new Intent(this, SelectCommandActivity.class);
			startActivity(intent);
			this.finish();

		}
	}

}
