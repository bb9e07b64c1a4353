/*
 * Feeds a list of HashMaps, each with a rate_item text and an optional rate_btn label, into rows
 * of activity_rate_item. With rateMode set, each row shows an action button wired to a new
 * RateItemClickListener; otherwise it shows the icon. In rateMode every bind also rechecks the
 * live settings, so a row whose issue has since been resolved shows its done text and is passed to
 * markHandled.
 */
package com.syvovio.infosec.safebox;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RateAdapter extends BaseAdapter {

    final MainActivity activity;

    public RateAdapter(MainActivity mainactivity, Context context, ArrayList rateitemlist)
    {
    	super();
    	activity = mainactivity;
      items = rateitemlist;
      inflater = LayoutInflater.from(context);
    }

  public int getCount()
  {
    return items.size();
  }

  public Object getItem(int position)
  {
    return items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    RateViewHolder viewHolder;
    // Views are recycled: a new row is inflated only when none is given, and its child views are
    // cached in a RateViewHolder kept in the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.activity_rate_item, null);
      viewHolder = new RateViewHolder(activity);
      viewHolder.itemText = ((TextView)convertView.findViewById(R.id.rate_item));
      viewHolder.actionButton = ((Button)convertView.findViewById(R.id.rate_btn));
      viewHolder.iconView = ((ImageView)convertView.findViewById(R.id.rate_icon));
      viewHolder.divider = convertView.findViewById(R.id.rate_line);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (RateViewHolder)convertView.getTag();
    }
    // The last row hides its divider line.
    if (position == items.size() - 1) {
      viewHolder.divider.setVisibility(View.GONE);
    } else {
      viewHolder.divider.setVisibility(View.VISIBLE);
    }
    // Text is reset from the map on each bind, so changes made by the chain below or by a click
    // last only until the row is rebound, where the chain applies them again if the condition
    // still holds.
    viewHolder.itemText.setText((String)((HashMap)items.get(position)).get("rate_item"));
    if (rateMode) {
      viewHolder.actionButton.setVisibility(View.VISIBLE);
      viewHolder.iconView.setVisibility(View.INVISIBLE);
      viewHolder.actionButton.setText((String)((HashMap)items.get(position)).get("rate_btn"));

      viewHolder.actionButton.setTag(Integer.valueOf(position));
      Log.d("MainActivity", new StringBuilder("viewHolder.rate_item.getText().toString() is ").append(viewHolder.itemText.getText().toString()).toString());
      // A new listener per bind ties the click to the holder of the view now showing this
      // position.
      viewHolder.actionButton.setOnClickListener(new RateItemClickListener(this,viewHolder));
    }
    else 
    {
      viewHolder.actionButton.setVisibility(View.INVISIBLE);
      viewHolder.iconView.setVisibility(View.VISIBLE);
    }
    String rate_result = viewHolder.itemText.getText().toString();
    if(rateMode)
    {
     
      // Only the first matching branch runs, so a row gets at most one markHandled call; indexes 0
      // to 7 name the checks, with 7 shared by both rubbish texts.
      if( activity.isCloudScanUpdated() && rate_result.equals(activity.getString(R.string.cloud_setting_off))) {
        viewHolder.itemText.setText(R.string.cloud_setting_on);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 0);
      }
      else if( activity.isVirusDataUpdated() && rate_result.equals(activity.getString(R.string.virusdata_setting_off))) {
        viewHolder.itemText.setText(R.string.virusdata_setting_on);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 1);
      }	
      else if( activity.isAntiLeakSet() && rate_result.equals(activity.getString(R.string.antileak_setting_off))) {
        viewHolder.itemText.setText(R.string.antileak_setting_on);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 2);
      }
      else if( activity.isAntiTheftSet() && rate_result.equals(activity.getString(R.string.antilost_setting_off))) {
        viewHolder.itemText.setText(R.string.antilost_setting_on);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 3);
      }
      else if( activity.isMonthTotalRecorded() && rate_result.equals(activity.getString(R.string.traffic_setting_off))) {
        viewHolder.itemText.setText(R.string.traffic_setting_on);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 4);
      }
      else if(activity.scanCancelled && rate_result.contains(activity.getString(R.string.process))){
        viewHolder.itemText.setText(R.string.kill_all_process);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 5);  
      }
      else if(activity.scanFinished && rate_result.contains(activity.getString(R.string.check_virus_number)))
      {
        viewHolder.itemText.setText(R.string.check_virus_item);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 6);		
      }
      else if(rate_result.equals(activity.getString(R.string.antirubbish_number)) && activity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getLong("rubbishClean", 0L)>0){
        viewHolder.itemText.setText(R.string.rubbish_clean_finish);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 7);
      }
      else if(rate_result.contains(activity.getString(R.string.antirubbish_tip2)) && activity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getBoolean("finishedClean", false)){
        viewHolder.itemText.setText(R.string.rubbish_clean_finish);
        activity.markHandled(viewHolder.actionButton, viewHolder.iconView, 7);
      }
    }
    
    return convertView;
  }

  /**
   * Off by default; while off no row gets an active button or the recheck above.
   */
  boolean rateMode;
  private ArrayList items;
  private LayoutInflater inflater;
}
