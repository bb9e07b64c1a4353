/*
 * Settings screen for traffic monitoring. onCreate looks up the correction manager and the mobile
 * and wifi network DAOs, opens the "security" preferences, wires each row to its screen or dialog,
 * then fills the rows with refreshViews. The monthly total and used amounts are edited in
 * SetTotalActivity and the closing day in SetClosingDayActivity; their answers return through
 * onActivityResult, keyed on result code. The operator row runs a chain of four list dialogs
 * (province, city, carry and brand), all handled by this activity's onClick. The last step commits
 * the choices and passes them to TrafficCorrectionManager.setConfig.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.CodeName;
import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.TrafficCorrectionManager;

public class TrafficSettingActivity extends Activity implements DialogInterface.OnClickListener {

    private SingleTextSettingItemView clearMonthItem = null;
    String cityCode;
    String       mBrandId;
    private ArrayList mBrands;
    INetworkInfoDao mMobileInfoDao = null;
    private TrafficCorrectionManager mNetManager = null;
    INetworkInfoDao mWifiInfoDao = null;
    String mProvinceId;
    String mCarryId;
    /**
     * One shared editor: the puts from the province, city and carry steps stay pending until the
     * brand step commits them all together.
     */
    SharedPreferences.Editor prefsEditor;
    DualCheckboxSettingItemView topWindowCheckbox = null;
    private ImageView      back = null;
    private DualTextSettingItemView brandItem = null;
    private AlertDialog provinceDialog = null;
    private AlertDialog cityDialog= null;
    private AlertDialog carryDialog = null;
    private AlertDialog brandDialog = null;
    private   SingleTextSettingItemView closingDayItem;
    private SingleTextSettingItemView thisMonthUsedItem;
  private DualTextSettingItemView totalItem;

  private SharedPreferences prefs;
  /**
   * These lists and mBrands hold the latest lookup. A dialog's which index refers to the list that
   * built that dialog, and getOperatorDescription reloads all four.
   */
  private  ArrayList cities;
    private  ArrayList carries;
    private  ArrayList provinces;

  /**
   * Formats with true as the second argument, unlike the chart view, which passes false.
   */
  String formatTraffic(long l) {
    return TrafficUtils.formatTraffic(l, true, this);

  }


    /**
     * Names follow the order of getAllProvinces, so the index the dialog hands to onClick picks
     * the matching CodeName from provinces.
     */
    public void showProvinceDialog() {
        provinces = mNetManager.getAllProvinces();
        String[] provincePickerValues = new String[provinces.size()];
        for (int j = 0; j < provincePickerValues.length; j++) {
            provincePickerValues[j] = ((CodeName) provinces.get(j)).mName;
        }
        AlertDialog.Builder checkDialogAlert = new AlertDialog.Builder(this);
        checkDialogAlert.setTitle(R.string.select_province);
        checkDialogAlert.setItems(provincePickerValues, this);
        provinceDialog =checkDialogAlert.create();
        provinceDialog.show();
    }

    /**
     * Returns "" until a province id is saved. Otherwise it looks each saved code up in the
     * manager's lists and joins the names found with spaces, as in "Province City Carry Brand". A
     * code with no match is left out, and a missing province makes the result start with a space.
     */
    public String getOperatorDescription(){
        String result = "";
        if(!prefs.contains("mProvinceId")){
            return "";
        }
        String provinceId = prefs.getString("mProvinceId", null);
        String cityId = prefs.getString("mCityId", null);
        String carryId = prefs.getString("mCarryId", null);
        String brandId = prefs.getString("mBrandId", null);


        provinces = mNetManager.getAllProvinces();
        for (int i = 0; i < provinces.size(); i++) {
            if(provinceId.equals(((CodeName)provinces.get(i)).mCode)){
                result= ((CodeName) provinces.get(i)).mName;
            }
        }

        // Cities are looked up under the saved province id and brands under the saved carry id, so
        // the names follow the saved chain.
        cities = mNetManager.getCities(provinceId);
        if(cities!=null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cityId.equals(((CodeName) cities.get(i)).mCode)) {
                    result = result + " " + ((CodeName) cities.get(i)).mName;
                }
            }
        }

        carries = mNetManager.getCarries();
        if(carries!=null) {
            for (int i = 0; i < carries.size(); i++) {
                if (carryId.equals(((CodeName) carries.get(i)).mCode)) {
                    result = result + " " + ((CodeName) carries.get(i)).mName;
                }
            }
        }

        mBrands = mNetManager.getBrands(carryId);
        if(mBrands!=null) {
            for (int i = 0; i < mBrands.size(); i++) {
                if (brandId.equals(((CodeName) mBrands.get(i)).mCode)) {
                    result = result + " " + ((CodeName) mBrands.get(i)).mName;
                }
            }
        }
        return result;
    }

    /**
     * Confirming clears all history in the mobile DAO, sets this activity's own result to 12 with
     * a "result" extra of 0 for whoever started it, and rereads every row; cancelling only logs.
     */
    public void showClearMonthDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.clear_month_record )
                .setMessage(R.string._clear_month )
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("TrafficSetting","clearDialog onclick" );
                        mMobileInfoDao.clearAllHistoryUsed();
                        Intent intent = new Intent();
                        intent.putExtra("result",0 );
                        TrafficSettingActivity.this.setResult(12, intent);
                        TrafficSettingActivity.this.refreshViews();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("TrafficSetting","clearDialog cancel click" );
                    }

                }).create();
        dialog.show();
    }

  /**
   * Rereads every row from the preferences, the mobile DAO, the monitor service and the correction
   * manager. It needs every view and field that onCreate sets, so it must run after them.
   */
  void refreshViews() {
    // get month total
    String monthTotal = formatTraffic(prefs.getLong("MonthTotal", 524288000L));

    if (prefs.contains("MonthTotal")) {
      totalItem.setStatus(monthTotal);
    } else {
      totalItem.setStatus(getString(R.string.not_set));
    }

    // get closing day
    int closingDay = prefs.getInt("ClosingDayForMonth", 1);
    closingDayItem.setStatus(closingDay + "");

    // get month used

    String monthUsedForMobile =  formatTraffic(mMobileInfoDao.getTodayNetworkInfoEntity().mUsedForMonth);
    thisMonthUsedItem.setStatus(monthUsedForMobile);

    // Top Window
    Boolean bIsViewAdded = DataUsageMonitorService.isViewAdded();
    topWindowCheckbox.setChecked(bIsViewAdded);


      // getOperatorDescription returns "" when no operator is saved, which clears the description.
      brandItem.setDesc(getOperatorDescription());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Switches on the result code, not the request code. SaveUsedClickListener returns 10 and
    // SaveTotalClickListener 11, each with the byte count in "result"; 12 is treated as the
    // closing day. A screen closed without a result returns RESULT_CANCELED (0), which falls to
    // default, so data, then null, is never read.
    switch (resultCode) {
      case 10:
        long adjacentUsed = data.getExtras().getLong("result");
        String adjacentUsedStr = formatTraffic(adjacentUsed);
        thisMonthUsedItem.setStatus(adjacentUsedStr);
        Log.v("TrafficSettingActivity", "onActivityResult" + adjacentUsedStr);
        break;

      case 11:
        long adjacentTotal = data.getExtras().getLong("result");
        String adjacentTotalStr = formatTraffic(adjacentTotal);
        totalItem.setStatus(adjacentTotalStr);
          Log.v("TrafficSettingActivity", "onActivityResult" + adjacentTotalStr);
        break;

      case 12:
        long closingDay = data.getExtras().getLong("result");
        String closingDayStr = String.valueOf(closingDay);
        closingDayItem.setStatus(closingDayStr);
          Log.v("TrafficSettingActivity", "onActivityResult" + closingDay);
        break;

      default:
        break;
    }
  }

    /**
     * One listener serves all four list dialogs and tells them apart by reference, so each field
     * must hold the dialog currently shown. which is the row index in the list that built that
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(provinceDialog==dialog){
            // Each step stores the chosen code in the editor, loads the next list from the manager
            // and opens the next dialog.
            mProvinceId = ((CodeName)provinces.get(which)).mCode;
            cities = mNetManager.getCities(mProvinceId);
            prefsEditor.putString("mProvinceId", mProvinceId);
            String[] cityPickerValues = new String[cities.size()];
            for (int j = 0; j < cityPickerValues.length; j++) {
                cityPickerValues[j] = ((CodeName) cities.get(j)).mName;
            }
            AlertDialog.Builder cityDialogAlert = new AlertDialog.Builder(this);
            cityDialogAlert.setTitle(R.string.select_city);
            cityDialogAlert.setItems(cityPickerValues, this);
            cityDialog = cityDialogAlert.create();
            cityDialog.show();
        }
        else if(dialog==cityDialog){
            cityCode = ((CodeName)cities.get(which)).mCode;
            prefsEditor.putString("mCityId",cityCode);
            carries = mNetManager.getCarries();
            String[] carryPickerValues = new String[carries.size()];
            for (int j = 0; j < carryPickerValues.length; j++) {
                carryPickerValues[j] = ((CodeName) carries.get(j)).mName;
            }
            AlertDialog.Builder carryDialogAlert = new AlertDialog.Builder(this);
            carryDialogAlert.setTitle(R.string.select_carry);
            carryDialogAlert.setItems(carryPickerValues, this);
            carryDialog = carryDialogAlert.create();
            carryDialog.show();
        }
        else if(dialog==carryDialog){
            mCarryId = ((CodeName)carries.get(which)).mCode;
            prefsEditor.putString("mCarryId",mCarryId);
            mBrands = mNetManager.getBrands(((CodeName)carries.get(which)).mCode);
            String[] brandPickerValues = new String[mBrands.size()];
            for (int j = 0; j < brandPickerValues.length; j++) {
                brandPickerValues[j] = ((CodeName) mBrands.get(j)).mName;
            }
            AlertDialog.Builder brandDialogAlert = new AlertDialog.Builder(this);
            brandDialogAlert.setTitle(R.string.select_brands);
            brandDialogAlert.setItems(brandPickerValues, this);
            brandDialog = brandDialogAlert.create();
            brandDialog.show();
        }
        else if(dialog==brandDialog){
          // Last step: commit every pending choice, push them to the manager for SIM index 0 with
          // the saved closing day, and refresh the operator row.
          mBrandId= ((CodeName)mBrands.get(which)).mCode;
            prefsEditor.putString("mBrandId", mBrandId);
            prefsEditor.commit();
            Log.v("TrafficCorrectionUser", "ConfigInfo" + "-mProvinceId:[" + mProvinceId +"]mCityId:[" + cityCode
                    +"]mCarryId:[" + mCarryId + "]mBrandId:[" + mBrandId + "]");
            //保存手动设置的运营商信息
        TrafficCorrectionManager mNetManager = (TrafficCorrectionManager) ManagerCreatorB.getManager(TrafficCorrectionManager.class);
            // This local lookup shadows the mNetManager field for the setConfig call.
            mNetManager.setConfig(0, mProvinceId,cityCode,mCarryId,mBrandId, prefs.getInt("ClosingDayForMonth", 1));
            brandItem.setDesc(getOperatorDescription());
        }
    }

  /**
   * Managers, DAOs and preferences are set up before the views because refreshViews, at the end,
   * reads all of them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("TrafficSettingActivity", "onCreate");
            setContentView(R.layout.activity_traffic_setting);
    mNetManager = (TrafficCorrectionManager) ManagerCreatorB.getManager(TrafficCorrectionManager.class);
    mMobileInfoDao = TrafficUtils.getNetworkInfoDao("mobile", this);
    mWifiInfoDao = TrafficUtils.getNetworkInfoDao("WIFI", this);

    // prefsEditor stays bound to this "security" file for the activity's life.
    prefs = getSharedPreferences("security", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();


    back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    closingDayItem = (SingleTextSettingItemView) findViewById(R.id.closing_day_item);

      thisMonthUsedItem = (SingleTextSettingItemView) findViewById(R.id.this_Month_Used);
    totalItem = (DualTextSettingItemView) findViewById(R.id.total_item);
    brandItem = (DualTextSettingItemView) findViewById(R.id.set_brand);
    topWindowCheckbox = (DualCheckboxSettingItemView) findViewById(R.id.top_window);
      clearMonthItem = (SingleTextSettingItemView) findViewById(R.id.clear_month);

    totalItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The "type" extra tells SetTotalActivity which value to edit. Requests 11 and 10 line
          // up with the result codes its save listeners return.
          startActivityForResult(new Intent(TrafficSettingActivity.this, SetTotalActivity.class).addFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", "total"),  11);
      }
    });

    thisMonthUsedItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          Intent intent = new Intent(TrafficSettingActivity.this, SetTotalActivity.class)
                  .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", "used");
           startActivityForResult(intent, 10);
      }
    });

    closingDayItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // onActivityResult reads this screen's answer under result code 12.
        startActivityForResult(new Intent(TrafficSettingActivity.this, SetClosingDayActivity.class).addFlags(
                 Intent.FLAG_ACTIVITY_CLEAR_TOP),   12);

      }
    });
    topWindowCheckbox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The running service shows or hides its floating window (operation 104); the choice is
        // kept for its next start.
        boolean bIsViewAdded = DataUsageMonitorService.isViewAdded();
        prefs.edit().putBoolean("top_window", !bIsViewAdded).commit();
        TrafficSettingActivity.this.startService(new Intent(TrafficSettingActivity.this,
            DataUsageMonitorService.class).putExtra("operation", 104));
        // The checkbox is set from the state read before the toggle rather than from the service's
        // new state.
        topWindowCheckbox.setChecked(!bIsViewAdded);
      }
    });

      clearMonthItem.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              showClearMonthDialog();
          }
      });

    brandItem.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
         showProvinceDialog();
       }
     });

    // Fills every row once all views and listeners exist.
    this.refreshViews();
  }


  @Override
  protected void onResume() {
    Log.d("TrafficSettingActivity", "onResume");
    super.onResume();
  }


}
