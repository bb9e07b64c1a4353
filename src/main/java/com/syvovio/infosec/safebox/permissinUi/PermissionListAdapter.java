/*
 * Adapter for the permission overview: row 0 covers all apps, and each later row covers one
 * permission, showing how many apps the database holds for it. Counts are looked up in
 * DatabaseManager each time a row is drawn, so a redraw always shows fresh numbers. Views are
 * reused through PermissionViewHolder kept in the view tag.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;

import java.util.List;

class PermissionListAdapter extends BaseAdapter {
	private Context context;
	
	final PermissionToAppsActivity activity;
	
	PermissionListAdapter(PermissionToAppsActivity a, Context context)
	{
		super();
		activity=a;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// There is one row for each label plus the leading all-apps row; for example, 5 labels
		// give 6 rows.
		return activity.permissionLabels.length+1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		PermissionViewHolder holder ;
		
		// A new row is inflated and its views are found once; reused rows read them back from the
		// tag.
		if(convertView ==null){
			
			holder = new PermissionViewHolder(activity);
			convertView=LayoutInflater.from(context).inflate(R.layout.permission_item, null);
			holder.icon=(ImageView)convertView.findViewById(R.id.permission_item_icon);			
			holder.appCount=(TextView)convertView.findViewById(R.id.permission_item_appcount);		
			holder.permissionName=(TextView)convertView.findViewById(R.id.permission_item_permissionname);
			holder.imageView= (ImageView)convertView.findViewById(R.id.permission_item_imageview);
			
			convertView.setTag(holder);
		}else{
			holder=(PermissionViewHolder)convertView.getTag();
		}		
		
		List permissionAppList = null;
		int appListSize=0;
		// Row 0 gets the gray background, the count of all apps and a scaled security icon; every
		// other row gets white.
		if(position==0){
			convertView.setBackgroundResource(activity.grayColor);
			Log.d(activity.logTag,"here position = 0");
			permissionAppList = DatabaseManager.getAllApps();
			// A null list is shown as a count of 0.
			if(permissionAppList!=null)
				appListSize=permissionAppList.size();
			Bitmap icon = DaemonController
				.scaleDrawable(context.getResources().getDrawable(R.drawable.ic_settings_security),
						1.7, activity);
			holder.icon.setImageBitmap(icon);
			holder.permissionName.setText(context.getResources().getString(R.string.perm_all_apps));
		}else{
			convertView.setBackgroundResource(activity.whiteColor);
			// Every other row shifts back by one, so row 1 reads permissionKeys[0], the icon for
			// index 0 and permissionLabels[0].
			permissionAppList = DatabaseManager.getAppsForPermission(activity.permissionKeys[position-1]);
			if(permissionAppList!=null)
				appListSize=permissionAppList.size();
			
			Log.d(activity.logTag, activity.permissionKeys[position-1]);
			
			Drawable icon = context.getResources().getDrawable(DaemonController.getPermissionIconRes(position-1));
			holder.icon.setImageDrawable(icon);
			holder.permissionName.setText(activity.permissionLabels[position-1]);
		}
		Log.d(activity.logTag,"position = "+position);
		// The count is shown with one trailing space, for example "12 ".
		holder.appCount.setText(String.valueOf(appListSize)+" ");
		
		// Every row's icon gets the blue background, whatever branch was taken above.
		holder.icon.setBackgroundResource(activity.blueColor);
		
		return convertView;
	}
}
