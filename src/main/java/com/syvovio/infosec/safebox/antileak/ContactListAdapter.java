/*
 * Backs the privacy contact ListView with a list of UserContact objects and shows one row per
 * entry with its name and number. The fragment replaces the list with setContacts and removes rows
 * with removeContact. Neither method calls notifyDataSetChanged, so the caller must call it.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	
	/**
	 * This is a raw list, and getContact casts every element to UserContact.
	 */
	private List contacts;
	private Context context;
	/**
	 * These scratch fields are overwritten on each getView call.
	 */
	private View itemView;
	private UserContact contact;
	private TextView nameView;
	private TextView numberView;
	final PrivacyContactFragment owner;
	
	public ContactListAdapter(PrivacyContactFragment fragment, Context context,List contacts) {
		super();
		owner = fragment;
		this.contacts = contacts;
		this.context = context;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to getCount()-1.
	 */
	public UserContact getContact(int position){
		return (UserContact) contacts.get(position);
	}
	
	public void setContacts(List list){
		contacts = list;
	}
	
	public void removeContact(int position){
		contacts.remove(position);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		itemView = LayoutInflater.from(context).inflate(R.layout.user_list_item, null);
		contact = (UserContact) contacts.get(position);
		nameView = (TextView) itemView.findViewById(R.id.textView1);
		numberView = (TextView) itemView.findViewById(R.id.textView2);
		nameView.setText(contact.getName());
		numberView.setText(contact.getNumber() + "");
		return itemView;
	}
	
	

}
