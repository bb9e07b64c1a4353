/*
 * Screen offering balance, traffic, expense and SMS-cost queries. Taps go through
 * QueryClickListener to confirmation dialogs, and confirming calls startBalanceQuery or
 * startChargeQuery. Each of those sends a carrier SMS with CarrierSmsHelper, stamps queryTime and
 * registers a fresh observer on the SMS provider. The observers read queryTime, smsQueryHelper and
 * smsBody from this fragment, show the result with showResultDialog and then unregister
 * themselves; onDestroy unregisters any that remain. Traffic text arrives through the static
 * handler, which writes it into trafficInfoView.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.TrafficCorrectionManager;

public class QueryFragment extends Fragment{
	private RelativeLayout telephoneChargeLayout;
	private RelativeLayout trafficLayout;
	private RelativeLayout expenseLayout;
	private RelativeLayout smsExpenseLayout;
	
	/**
	 * Application context set in onCreateView; the query methods and onDestroy depend on it, so
	 * none of them may run before the view is created.
	 */
	Context context;
	/**
	 * Private preferences named "security"; applyTrafficConfig reads the saved carrier ids and
	 * closing day from them.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Reused by applyTrafficConfig to learn today's day of the month.
	 */
	Time time;
	
	/**
	 * Replaced on every query; the observers call it to fetch the newest SMS summary.
	 */
	CarrierSmsHelper smsQueryHelper;
	
	/**
	 * Reset to 0 before a send and set to the current epoch milliseconds after it; the observers
	 * pass it to getLatestSmsSummary.
	 */
	Long queryTime; 
	
	/**
	 * At most one observer of each kind is registered by these methods, because each start method
	 * unregisters the previous one before registering its replacement.
	 */
	ChargeObserver chargeObserver;
	BalanceObserver balanceObserver;
	/**
	 * Latest summary read by an observer, overwritten on every provider change.
	 */
	String smsBody = null;
	/**
	 * Static so ResultHandler, which holds no fragment reference, can reach it; reassigned each
	 * time onCreateView runs.
	 */
	static TextView trafficInfoView;
	/**
	 * Created when the class loads, so it binds to the looper of the thread that first touches
	 * this class.
	 */
	public static Handler handler = new ResultHandler();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so no parent layout parameters are applied to the returned
		// view.
		View view=inflater.inflate(R.layout.fragment_query, null);
		
		context = getActivity().getApplicationContext();
		prefs = context.getSharedPreferences(
				"security",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		telephoneChargeLayout=(RelativeLayout)view.findViewById(R.id.telephone_charge_query);
		trafficLayout=(RelativeLayout)view.findViewById(R.id.traffic_query);
		expenseLayout=(RelativeLayout)view.findViewById(R.id.expense_query);
		smsExpenseLayout=(RelativeLayout)view.findViewById(R.id.sms_expense_query);
		trafficInfoView=(TextView)view.findViewById(R.id.traffic_info);
		
		time = new Time();
		
		// One listener serves all four rows and tells them apart by view id.
		QueryClickListener listener=new QueryClickListener(this);
		telephoneChargeLayout.setOnClickListener(listener);
		trafficLayout.setOnClickListener(listener);
		expenseLayout.setOnClickListener(listener);
		smsExpenseLayout.setOnClickListener(listener);
		return view;
	}
	
	public void startChargeQuery() {
		final String SMS_URI_INBOX = "content://sms/";
		// Registration below passes notifyForDescendants true, so any change under the whole SMS
		// provider tree wakes the observer.
		Uri uri = Uri.parse(SMS_URI_INBOX);
		// Stays 0 when no carrier is found, because the send branch is then skipped.
		queryTime = 0l;
		smsQueryHelper = new CarrierSmsHelper(getActivity());
		String carrierName = smsQueryHelper.getCarrierName();
		// A null carrier name only shows the card_tip toast; nothing is sent and no observer is
		// registered.
		if (carrierName == null) {
			Toast.makeText(context, R.string.card_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			
			boolean result = smsQueryHelper.sendFlowSms(carrierName);
			// Stamped after sendFlowSms returns, whether the send succeeded or not.
			queryTime = System.currentTimeMillis();
			// The no-argument Handler constructor needs a looper on the calling thread and throws
			// without one; the observer's callbacks are posted to it.
			Handler chargeHandler = new ChargeHandler(this);
			if (result) {
				
				
				Toast.makeText(context, R.string.success_tip,
						Toast.LENGTH_SHORT).show();
				// Removes the previous observer so repeated queries do not leave several callbacks
				// running at once.
				if (chargeObserver != null) {
					context.getContentResolver().unregisterContentObserver(chargeObserver);
				}
				chargeObserver = new ChargeObserver(this,getActivity(),chargeHandler);
				context.getContentResolver()
						.registerContentObserver(uri, true, chargeObserver);
			}
			else{
				Toast.makeText(context, R.string.fail_tip,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Follows the same steps as startChargeQuery, but sends the balance SMS and registers a
	 * BalanceObserver, which extracts an amount instead of testing for a keyword.
	 */
	public void startBalanceQuery() {
		final String SMS_URI_INBOX = "content://sms/";
		Uri uri = Uri.parse(SMS_URI_INBOX);
		queryTime = 0l;
		smsQueryHelper = new CarrierSmsHelper(getActivity());
		String carrierName = smsQueryHelper.getCarrierName();
		if (carrierName == null) {
			Toast.makeText(context, R.string.card_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			boolean result = smsQueryHelper.sendBalanceSms(carrierName);
			queryTime = System.currentTimeMillis();
			Handler balanceHandler = new BalanceHandler(this);
			if (result) {
				Toast.makeText(context, R.string.success_tip,
						Toast.LENGTH_SHORT).show();
				if (balanceObserver != null) {
					context.getContentResolver().unregisterContentObserver(balanceObserver);
				}
				balanceObserver = new BalanceObserver(this,getActivity(),balanceHandler);
				context.getContentResolver()
						.registerContentObserver(uri, true, balanceObserver);
			}else{
				Toast.makeText(context, R.string.fail_tip,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Confirmation shown before a balance SMS is sent: OK runs startBalanceQuery through
	 * BalanceConfirmListener, and Cancel only closes the dialog.
	 */
	final void showBalanceConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setPositiveButton(getResources().getString(R.string.ok),
						new BalanceConfirmListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel),
						new BalanceCancelListener(this));
		LayoutInflater factory = LayoutInflater.from(getActivity());
		View dialogLayout = factory.inflate(R.layout.activity_antifee_monitor_dialog, null);
		
		ImageView infoView = (ImageView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_icon);
		TextView titleView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_title);
		TextView contentView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_tip);

		infoView.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		titleView.setText(R.string.notice);
		contentView.setText(R.string.sms_sent);
		contentView.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		// Margins are raw pixels and setTextSize uses sp, so the spacing changes with screen
		// density while the text scales.
		params.setMargins(30, 30, 20, 30);
		contentView.setLayoutParams(params);
		contentView.setTextSize(15);
		builder.setView(dialogLayout);
		builder.show();
	}
	/**
	 * Called from both observers' onChange, which runs on the looper of the handler they were
	 * registered with; it shows the text as a centered info banner.
	 */
	void showResultDialog(String result) {

		final NoticeBanner banner = NoticeBanner.makeBanner(getActivity(), 
				result, NoticeBanner.infoStyle);
		banner.setGravity(Gravity.CENTER);
		banner.show();
	}
	/**
	 * Shown when no carrier config is saved; its single button opens carrier selection through
	 * SelectConfirmListener.
	 */
	void showSelectDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setPositiveButton(getResources().getString(R.string.select_now),
						new SelectConfirmListener(this));
		LayoutInflater factory = LayoutInflater.from(getActivity());
		View dialogLayout = factory.inflate(R.layout.activity_antifee_monitor_dialog, null);
		
		ImageView infoView = (ImageView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_icon);
		TextView titleView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_title);
		TextView contentView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_tip);

		infoView.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		titleView.setText(R.string.notice);
		contentView.setText(R.string.need_select);
		contentView.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		params.setMargins(30, 30, 20, 30);
		contentView.setLayoutParams(params);
		contentView.setTextSize(15);
		builder.setView(dialogLayout);
		builder.show();
	}
    /**
     * Confirms a traffic query; OK starts TrafficQueryService through TrafficStartListener, and
     * Cancel only closes the dialog.
     */
    void showTrafficDialog() {
        AlertDialog.Builder trafficbuilder = new AlertDialog.Builder(getActivity())
        .setPositiveButton(getResources().getString(R.string.ok),
                new TrafficStartListener(this))
        .setNegativeButton(getResources().getString(R.string.cancel),
                new TrafficCancelListener(this));
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View dialogLayout = factory.inflate(R.layout.activity_antifee_monitor_dialog, null);
        
        ImageView infoView = (ImageView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_icon);
        TextView titleView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_title);
        TextView contentView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_tip);

        infoView.setBackgroundResource(android.R.drawable.ic_menu_info_details);
        titleView.setText(R.string.notice);
        contentView.setText(R.string.will_sent);
        contentView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT); 
        params.setMargins(30, 30, 20, 30);
        contentView.setLayoutParams(params);
        contentView.setTextSize(15);
        trafficbuilder.setView(dialogLayout);
        trafficbuilder.show();
    }
	/**
	 * Uses the same layout and text as the balance confirmation, but OK runs startChargeQuery.
	 */
	final void showChargeConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setPositiveButton(getResources().getString(R.string.ok),
						new ChargeConfirmListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel),
						new ChargeCancelListener(this));
		LayoutInflater factory = LayoutInflater.from(getActivity());
		View dialogLayout = factory.inflate(R.layout.activity_antifee_monitor_dialog, null);
		
		ImageView infoView = (ImageView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_icon);
		TextView titleView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_title);
		TextView contentView = (TextView)dialogLayout.findViewById(R.id.activity_antifee_monitor_dialog_tip);

		infoView.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		titleView.setText(R.string.notice);
		contentView.setText(R.string.sms_sent);
		contentView.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		params.setMargins(30, 30, 20, 30);
		contentView.setLayoutParams(params);
		contentView.setTextSize(15);
		builder.setView(dialogLayout);
		builder.show();
	}
	/**
	 * Returns false when no province id is saved. Otherwise it reads the saved province, city,
	 * carrier and brand ids and the closing day, passes them to TrafficCorrectionManager.setConfig
	 * with 0 as the first argument, and returns true whatever setConfig reports.
	 */
	public boolean applyTrafficConfig() {
	String provinceID, cityID, carrierID, trafficBrandID;
	int closingDay;
	// Only the province key gates this branch; the other ids fall back to null when absent.
	if (prefs.contains("mProvinceId")){
		provinceID = prefs.getString(
			"mProvinceId", null);
		cityID = prefs.getString("mCityId",
				null);
		carrierID = prefs.getString(
			"mCarryId", null);
		trafficBrandID = prefs.getString(
			"mBrandId", null);
		// The closing day defaults to 1 when none is saved.
		closingDay = prefs.getInt(
			"ClosingDayForMonth", 1);
		time.setToNow();
		// Shift the closing day by one when it falls on today
		if (closingDay == time.monthDay){
			// For example, a saved day of 15 read on the 15th is sent as 16, and a saved 31 read
			// on the 31st is sent as 32, since nothing here bounds it to the month.
			closingDay +=1;
		}	
		// setConfig runs while the log message is being built, so it executes even though its
		// result is only logged.
		Log.v("demo", "ConfigInfo :" + provinceID + "," + cityID + ","
				+ carrierID + "," + trafficBrandID
				+ "result=" + ((TrafficCorrectionManager) ManagerCreatorB.getManager(TrafficCorrectionManager.class))
						.setConfig(0,provinceID,cityID,carrierID,trafficBrandID,closingDay));
		return true;
	}
	else
		return false;
	}
	
	/**
	 * Unregisters any observer still waiting for a reply and clears the field, since each observer
	 * holds this fragment through its owner field.
	 */
	@Override
	public void onDestroy() {
		if (chargeObserver != null) {
			context.getContentResolver().unregisterContentObserver(chargeObserver);
			chargeObserver = null;
		}
		if (balanceObserver != null) {
			context.getContentResolver().unregisterContentObserver(balanceObserver);
			balanceObserver = null;
		}
		super.onDestroy();
	}
	
}
