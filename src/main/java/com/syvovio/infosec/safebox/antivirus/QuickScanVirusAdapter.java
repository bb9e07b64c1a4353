/*
 * Supplies the list view with one row per found item, showing the item's name from the shared data
 * list. The list is held by reference, so the rows follow whatever the activity adds or clears
 * once the adapter is notified.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.common.module.qscanner.QScanResultEntity;

class QuickScanVirusAdapter extends BaseAdapter {
	final QuickScannerActivity activity;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;  

	public QuickScanVirusAdapter(QuickScannerActivity quickscannerActivity, Activity context, ArrayList data) {
		this.activity = quickscannerActivity;
		this.context = context;
		this.items = data;
		inflater=LayoutInflater.from(this.context);
	}

	@Override  
	public int getCount() {  
		Log.i("getCount", String.valueOf(items.size()));
	    return items.size();  
	}

	@Override  
	public Object getItem(int position) {  
	    return items.get(position);  
	}

	@Override  
	public long getItemId(int position) {  
	    return position;  
	}

	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
	   ViewHolder holder;
	   // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row view
	   // is first inflated.
	   if(convertView == null){  
		   holder = new ViewHolder();
		   // Uses the activity's inflater, which QuickScanHandler assigns, rather than the one
		   // built in the constructor.
		   convertView = this.activity.inflater.inflate(R.layout.activity_virus_item, parent,false);
		   holder.apkNameView = (TextView)convertView.findViewById(R.id.apkname);
		   convertView.setTag(holder);
	   }else{
		   holder=(ViewHolder) convertView.getTag(); 
	   }
	   holder.apkNameView.setText(((QScanResultEntity) items.get(position)).softName);   
	   return convertView;  
	}
}
