/*
 * Adapter for the detail permission list: it builds one row per entry in the activity's
 * permissionRecords, with the permission icon and label and a state text and icon. A row's hidden
 * choice panel is shown only when a one-shot flag in the "detailpermissions" preferences names
 * that row. The three choice buttons report clicks to the activity, so the activity owns the click
 * handling and the adapter only draws.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

class DetailPermissionsAdapter extends BaseAdapter {
	
	private Context context;
	
	final DetailPermissionsActivity activity;
	
	DetailPermissionsAdapter(DetailPermissionsActivity a, Context context)
	{	
		super();
		activity = a;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null record list counts as empty, so the list shows no rows instead of throwing.
		return activity.permissionRecords == null ? 0 : activity.permissionRecords.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object is returned; callers read rows from activity.permissionRecords by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		DetailPermissionsViewHolder holder;
		
		// Views are reused: only a new row inflates the layout and looks up its children once, and
		// the holder kept in the tag serves later calls.
		if(convertView == null)
		{	
			convertView = LayoutInflater.from(context).inflate(R.layout.app_item2, null);			
			holder = new DetailPermissionsViewHolder(activity);		
			holder.iconView=(ImageView)convertView.findViewById(R.id.app_item2_icon);
			holder.nameView=(TextView)convertView.findViewById(R.id.app_item2_appName);
			holder.stateView=(TextView)convertView.findViewById(R.id.app_item2_state);
			holder.stateIconView=(ImageView)convertView.findViewById(R.id.app_item2_image);
			
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.app_item2_layout2);
			holder.titleView= (TextView)convertView.findViewById(R.id.app_item2_choice_ok);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.app_item2_choice_query);
			holder.valueView = (TextView)convertView.findViewById(R.id.app_item2_choice_deny);
			// The listeners are set only when the row is created, because reused rows keep their
			// listeners.
			holder.titleView.setOnClickListener(activity);
			holder.subtitleView.setOnClickListener(activity);
			holder.valueView.setOnClickListener(activity);
			
			convertView.setTag(holder);
		}else {			
			holder = (DetailPermissionsViewHolder)convertView.getTag();
		}
		
		// The choice panel opens only when "listitem" is true and "index" equals this row; index
		// defaults to -1, which matches no row.
		SharedPreferences prefs = context.getSharedPreferences("detailpermissions", Context.MODE_PRIVATE);
		boolean isExpanded = prefs.getBoolean("listitem", false);
		int index = prefs.getInt("index", -1);
		if(isExpanded && (index == position)){
			Log.d("DetailPermissions", "setVisibility(View.VISIBLE)");
			holder.itemLayout.setVisibility(View.VISIBLE);
			
			// The flag is cleared once it is used, so the panel shows for one redraw; the next
			// redraw hides it again unless the flag is set again.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("listitem", false);
			editor.commit();
		}
		else{
			// Reused views are always reset to hidden, so a panel never stays open on a recycled
			// row.
			holder.itemLayout.setVisibility(View.GONE);
		}
		
		String state = null;		
		int tempIndex=0;
		int resId = -1;
		
		Log.d("DetailPermissions", "getView "+position);
		// The record's b value is turned into an index that selects both the icon resource and the
		// entry in permissionLabels.
		tempIndex = activity.indexOfPermission(((PermissionRecord) activity.permissionRecords.get(position)).b);
		
		Drawable icon = this.context.getResources().getDrawable(DaemonController.getPermissionIconRes(tempIndex));
		holder.iconView.setImageDrawable(icon);
		holder.iconView.setBackgroundResource(activity.defaultColor);
		holder.nameView.setText(activity.permissionLabels[tempIndex]);
		// Only the results 0, 1 and 2 are mapped, to ok, deny and query; any other value leaves
		// state null and resId at -1.
		switch(((PermissionRecord) activity.permissionRecords.get(position)).a())
		{
		case 0:
			state=this.context.getResources().getString(R.string.perm_ok);
			resId = R.drawable.ok;
			break;
		case 1:
			state=this.context.getResources().getString(R.string.perm_deny);
			resId = R.drawable.deny;
			break;
		case 2:
			state=this.context.getResources().getString(R.string.perm_query);
			resId = R.drawable.query;
			break;		
		}
		
		Drawable stateIcon = this.context.getResources().getDrawable(resId);
		holder.stateIconView.setBackground(stateIcon);
		holder.stateView.setText(state);	
		return convertView;
	}

}
