/*
 * Shared click handler for the three rows of MonitorFragment. The traffic row opens
 * FireWallActivity. The SMS and call rows ask to turn monitoring on while it is off, or open that
 * sub-permission's detail screen once it is on. The switch is re-read from preferences on every
 * click, so a confirm in PermissionConfirmListener takes effect on the next tap.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.firewall.FireWallActivity;

class MonitorClickListener implements View.OnClickListener{
	final MonitorFragment fragment;
	MonitorClickListener(final MonitorFragment fragment)
	{
		this.fragment = fragment;
	}
    @Override
    public void onClick(View v)
    {
        fragment.switchOn = fragment.switchPrefs.getBoolean("switch", false);
        switch (v.getId())
        {
            case R.id.anti_steal_traffic:
                Log.d("QueryFragment", "anti_steal_traffic");
                Intent intent = new Intent(fragment.getActivity(),FireWallActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.anti_steal_sms:
                if (!fragment.switchOn)
                {
                    // Label index 2 goes with SEND_SMS and index 0 with MAKE_CALL, so the order of
                    // R.array.permission_label must match these indexes.
                    fragment.showPermissionDialog(fragment.permissionLabels[2],
                            "sub-permission.SEND_SMS",
                            R.string.anti_steal_sms_tip);
                }
                else
                {
                	fragment.openPermissionDetail(fragment.permissionLabels[2],
                            "sub-permission.SEND_SMS");
                }
                Log.d("QueryFragment", "anti_steal_sms");
                break;
            case R.id.anti_steal_call:
                if (!fragment.switchOn)
                {
                	fragment.showPermissionDialog(fragment.permissionLabels[0],
                            "sub-permission.MAKE_CALL",
                            R.string.anti_steal_call_tip);
                }
                else
                {
                	fragment.openPermissionDetail(fragment.permissionLabels[0],
                            "sub-permission.MAKE_CALL");
                }
                Log.d("QueryFragment", "anti_steal_call");
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
