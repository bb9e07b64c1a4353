/*
 * Screen with three rows, for traffic, SMS sending and calls. onCreateView inflates the layout,
 * caches the activity as context, loads the permission labels and opens the "permSwitch"
 * preferences. It then gives all three rows one MonitorClickListener. That listener and
 * PermissionConfirmListener read these package-visible fields, so the dialog and detail methods
 * work only after onCreateView has run.
 */
package com.syvovio.infosec.safebox.antifee;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

@SuppressLint("ValidFragment")
public class MonitorFragment extends Fragment
{
    private RelativeLayout                  trafficItem;
    private RelativeLayout                  smsItem;
    private RelativeLayout                  callItem;
    String[]                                permissionLabels;

    /**
     * Holds the "switch" key, which is false until the user confirms the dialog.
     */
    SharedPreferences                       switchPrefs;
    SharedPreferences.Editor                prefsEditor;
    boolean                                 switchOn;

    Context                                 context;

    final void showStartToast()
    {
        Toast.makeText(context,
                       getResources().getString(R.string.start_perm),
                       Toast.LENGTH_LONG).show();
    }

    /**
     * Starts DetailAppsActivity by an explicit class name string, which the compiler cannot check.
     * It passes the label and the sub-permission key as extras.
     */
    final void openPermissionDetail(final String permission_ch,
            final String permission_en)
    {
        Intent i = new Intent();
        i.setClassName("com.syvovio.infosec.safebox",
                "com.syvovio.infosec.safebox.permissinUi.DetailAppsActivity");
        i.putExtra("permission_en", permission_en);
        i.putExtra("permission_ch", permission_ch);
        startActivity(i);
    }

    final void showPermissionDialog(String permission_ch,
            final String permission_en, int tip)
    {
        // Confirm turns monitoring on and opens the detail screen; cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(context.getString(R.string.anti_steal_ok),
                new PermissionConfirmListener(MonitorFragment.this,  permission_ch, permission_en))
               .setNegativeButton(context.getString(R.string.anti_steal_cancel),
            		new DismissDialogListener(MonitorFragment.this));
        View item = LayoutInflater.from(context).inflate(R.layout.activity_antifee_monitor_dialog,
                null);
        ImageView icon = (ImageView) item.findViewById(R.id.activity_antifee_monitor_dialog_icon);
        TextView title = (TextView) item.findViewById(R.id.activity_antifee_monitor_dialog_title);
        TextView content = (TextView) item.findViewById(R.id.activity_antifee_monitor_dialog_tip);

        icon.setBackgroundResource(android.R.drawable.ic_menu_info_details);
        title.setText(R.string.app_name);
        content.setText(tip);
        builder.setView(item);
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_monitor, null);
        trafficItem = (RelativeLayout)view.findViewById(R.id.anti_steal_traffic);
        smsItem = (RelativeLayout)view.findViewById(R.id.anti_steal_sms);
        callItem = (RelativeLayout)view.findViewById(R.id.anti_steal_call);

        // context is assigned here, so it stays null until the view has been created.
        context = getActivity();
        permissionLabels = getResources().getStringArray(R.array.permission_label);
        switchPrefs = context.getSharedPreferences("permSwitch",
                Context.MODE_PRIVATE);
        // One editor is kept and reused; PermissionConfirmListener commits the switch through it.
        prefsEditor = switchPrefs.edit();
        MonitorClickListener monitorClickListener = new MonitorClickListener(MonitorFragment.this);

        trafficItem.setOnClickListener(monitorClickListener);
        smsItem.setOnClickListener(monitorClickListener);
        callItem.setOnClickListener(monitorClickListener);
        return view;
    }
}
