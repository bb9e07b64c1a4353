/*
 * Shows the privacy contact list and handles adding and removing contacts. Contacts are added
 * through a mode dialog. It either starts a picker activity, whose result arrives in
 * onActivityResult, or opens a manual-entry dialog. For each added number, SMS and call logs are
 * backed up into the store and then deleted from the system. A long press offers call, text or
 * delete, and delete then offers to restore the contact to the system. Helper listener classes
 * read the package-private fields adapter, store, selectedName, selectedNumber and the input
 * fields. Each loadUserList call creates a new adapter and a new store.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.ReadCallLogActivity;
import com.syvovio.infosec.safebox.aresengine.ReadContactActivity;
import com.syvovio.infosec.safebox.aresengine.ReadSmsLogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacyContactFragment extends Fragment{
	public static String[] SMS_PROJECTION = {"_id", "thread_id", "address", "person", "date", "body", "type"};
	private List contacts;
	private ListView listView;
	private UserContact contact;
	/**
	 * Replaced on every loadUserList call, so listeners read it from the fragment when they run.
	 */
	ContactListAdapter adapter;
	View rootView;
	/**
	 * Created in loadUserList, so it stays null until onCreateView has run.
	 */
	PrivacyBoxManager store;
	private List privacyList;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Set by showAddWhiteListDialog and read by WhiteListOkListener when OK is pressed.
	 */
	EditText whiteNameInput;
	EditText whiteNumberInput;
	/**
	 * The contact picked for deletion. showRestoreDialog sets it, and the restore dialog's
	 * listeners read it later.
	 */
	String selectedNumber;
	String selectedName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_view_main, null);
		// 显示列表
		loadUserList();
		// 添加按钮事件
		Button bt_adduser = (Button) rootView.findViewById(R.id.button_add_user);
		bt_adduser.setOnClickListener(new AddUserClickListener(this));
		return rootView;
	}

	final void onAddUserClick() {
		showAddModeDialog();
	}

	/**
	 * Rebuilds the list from scratch. It reads every row of the user table into contacts, then
	 * creates a new adapter and a new PrivacyBoxManager. It then fills the adapter from
	 * store.getUsers(). It needs rootView to be set, because the ListView is looked up there.
	 */
	public void loadUserList() {
		listView = (ListView) rootView.findViewById(R.id.listView1);
		UserDbHelper mDbHelper = new UserDbHelper(getActivity(), null, null, 0);
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor = db.query("user", null, null, null, null, null,
				null);
		if (cursor != null) {
			contacts = new ArrayList();
			while (cursor.moveToNext()) {
				contact = new UserContact();
				String userNumber = cursor.getString(cursor
						.getColumnIndex("user_num"));
				String userName = cursor.getString(cursor
						.getColumnIndex("user_name"));
				contact.setNumber(userNumber);
				contact.setName(userName);
				contacts.add(contact);
			}
		}
		cursor.close();
		mDbHelper.close();
		adapter = new ContactListAdapter(PrivacyContactFragment.this, getActivity(), contacts);
		privacyList = new ArrayList();
		store = new PrivacyBoxManager(getActivity());
		// From this point the adapter shows the store's list, not the rows just read from the
		// table.
		adapter.setContacts(store.getUsers());
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(new ContactContextMenuListener(this));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Casts the menu info to AdapterContextMenuInfo to find the pressed row and takes that entry
	 * from list. It then adds items with ids 0 for call, 1 for text and 2 for delete, matching the
	 * switch in onContextItemSelected. If anything throws, such as a bad cast or position, the
	 * stack trace is printed and no items are added.
	 */
	public void createContextMenu(final List list, final ContextMenu.ContextMenuInfo contextMenuInfo,
			ContextMenu contextMenu) {
		try {
			AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
			int position = adapterContextMenuInfo.position;
			final UserContact userConnect = (UserContact) list.get(position);
			System.out.println("the username you touch is:" + userConnect.getName());
			System.out.println("the usernum you touch is:" + userConnect.getNumber());
			contextMenu.setHeaderTitle(userConnect.getNumber());
			contextMenu.add(0,0,0,"呼叫");
			contextMenu.add(0,1,0,"发短信");
			contextMenu.add(0,2,0,"删除");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		ListView list = listView;
		// The contact is looked up through the ListView, so it comes from the list the adapter
		// holds right now.
		UserContact userContact = (UserContact)list.getItemAtPosition(adapterContextMenuInfo.position);
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userContact.getNumber())));
			break;
		case 1:
			openMessageBox(userContact);
			break;
		case 2:
			// The dialog does not block, so this reload runs before either dialog button is
			// pressed.
			showRestoreDialog(adapterContextMenuInfo.position, userContact);
			loadUserList();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Opens the private message box for the contact and passes its number and its last thread id
	 * from the store as extras.
	 */
	public void openMessageBox(UserContact contact){
		PrivacyBoxManager store = new PrivacyBoxManager(getActivity());
		Map parameter = new HashMap();
		parameter.put("phoneNumber", contact.getNumber());
		parameter.put("threadId",store.getLastThreadId(contact.getNumber()));
		ActivityNavigator.startActivityWithExtras(getActivity(), MessageBoxList.class, parameter);
		Log.d("PrivacyContactFragment", "the user num and threadid is:" + contact.getNumber());
	}
	
    /**
     * Stores the contact in selectedName and selectedNumber, then asks whether to restore it as a
     * normal contact. Both answers remove it from the privacy store. The yes answer also adds the
     * contact back to the system and restores its call logs and SMS. The position lets the yes
     * listener remove the row from the adapter.
     */
    public void showRestoreDialog(int position,UserContact usercontact){
    	Toast.makeText(getActivity(), "删除"+usercontact.getName()+usercontact.getNumber(), Toast.LENGTH_LONG).show();
    	selectedName = usercontact.getName();
    	selectedNumber=usercontact.getNumber();
    	PrivacyBoxManager store = new PrivacyBoxManager(getActivity());
    	new AlertDialog.Builder(getActivity()).setTitle("删除隐私联系人成功").setMessage("是否恢复成普通联系人")
		.setPositiveButton("是",new RestoreContactListener (this,store,position))
		.setNegativeButton("否",new RestoreCancelListener (this,store)).show(); 
		return;
    }

	public void showAddModeDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		dialogBuilder.setTitle(getString(R.string.select_add_mode));
		dialogBuilder.setItems(R.array.choice, new AddModeDialogListener(this));
		dialogBuilder.show();
	}
	/**
	 * All three pickers start with list_type 3 and request code 0. onActivityResult ignores both
	 * codes and reads only the PrivacyList extra.
	 */
	public void startContactPicker(){
		Intent intent = new Intent(getActivity(), ReadContactActivity.class);
		intent.putExtra("list_type", 3);							// 标识启动ContackPicker的activity
		startActivityForResult(intent, 0);
	}
	public void startCallLogPicker(){
		Intent intent = new Intent(getActivity(), ReadCallLogActivity.class);
		intent.putExtra("list_type", 3);
		startActivityForResult(intent, 0);
	}
	public void startSmsLogPicker(){
		Intent intent = new Intent(getActivity(), ReadSmsLogActivity.class);
		intent.putExtra("list_type", 3);
		startActivityForResult(intent, 0);
	}

	/**
	 * Shows a dialog with name and number fields. The fields are kept on the fragment so
	 * WhiteListOkListener can read them on OK.
	 */
	public void showAddWhiteListDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		// This manager is separate from the store field, and WhiteListOkListener uses it only for
		// addUser.
		final PrivacyBoxManager store = new PrivacyBoxManager(getActivity());

		final View view = View.inflate(getActivity(),
				R.layout.antileak_addpuser_input_dialog, null);
		whiteNumberInput = (EditText) view.findViewById(R.id.et_whitenumber);
		whiteNameInput = (EditText) view.findViewById(R.id.et_whitename);
		cancelButton = (Button) view.findViewById(R.id.cancel);
		okButton = (Button) view.findViewById(R.id.ok);

		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		cancelButton.setOnClickListener(new CancelDialogListener(this,dialog));
		okButton.setOnClickListener(new WhiteListOkListener(this,store,dialog));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			List list = (List)data.getSerializableExtra("PrivacyList");
			if(null != list){
				for(int i = 0; i < list.size();i++){
					Log.d("PrivacyContactFragment","privacyusernumber is"+(String)((Map)list.get(i)).get("phone"));
					PrivacyBoxManager store = new PrivacyBoxManager(getActivity());
					store.addPrivacyUser((String)((Map)list.get(i)).get("name"),(String)((Map)list.get(i)).get("phone"));
					this.store.writeSmsConversations((String)((Map)list.get(i)).get("phone"));
					this.store.backupSms((String)((Map)list.get(i)).get("phone"));
					this.store.backupCallLogs((String)((Map)list.get(i)).get("phone"),this.store.getUserName((String)((Map)list.get(i)).get("phone")));
					this.store.deleteSystemSms((String)((Map)list.get(i)).get("phone"));
					this.store.deleteSystemCallLogs((String)((Map)list.get(i)).get("phone"));
					this.store.deleteSystemContact((String)((Map)list.get(i)).get("name") , (String)((Map)list.get(i)).get("phone"));
					// The list reloads after each entry, which also replaces this.store with a new
					// manager for the next entry.
					loadUserList();
				}
			}else{
				Log.d("PrivacyContactFragment","the number you get is null");
			}
		}
	}
}
