/*
 * Walks the user through four chained single-choice dialogs: province, then city, then carrier,
 * then brand. Each list comes from the TrafficQueryManager singleton, and each chosen code is kept
 * in a field and put into the "security" preferences editor. One onClick serves all four dialogs
 * and tells them apart by comparing the clicked dialog with the stored references, so
 * showProvinceDialog must be called first to start the chain. The editor is committed only when a
 * brand is picked, and that step also passes all four codes, the mode and the stored closing day
 * to saveConfig. Cancelling any step goes through onCancel, which can close the host activity.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.bg.module.network.CodeName;

public class CarrierConfigDialog
    implements android.content.DialogInterface.OnCancelListener, android.content.DialogInterface.OnClickListener
{

    private Activity activity;
    private AlertDialog brandDialog;
    private ArrayList brands;
    private AlertDialog carryDialog;
    private ArrayList carrys;
    private AlertDialog cityDialog;
    private ArrayList cities;
    /**
     * When true, cancelling any step shows a toast and finishes the activity; when false, a cancel
     * only closes the dialog.
     */
    private boolean finishOnCancel;
    /**
     * Passed unchanged to saveConfig when the brand is chosen.
     */
    private int mode;
    private AlertDialog provinceDialog;
    /**
     * Like cities, carrys and brands, holds CodeName entries in the same order as the names shown
     * in its dialog, so the tapped item index in onClick selects the matching code.
     */
    private ArrayList provinces;
    SharedPreferences prefs;
    /**
     * One editor is shared by all steps, so the four puts are written together by the single
     * commit after the brand choice.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Filled in as the user advances; the brand step reads all four ids for saveConfig.
     */
    String provinceId;
    String cityId;
    String carryId;
    String brandId;

    public CarrierConfigDialog(Activity activity1, int i, boolean flag)
    {
        activity = activity1;
        mode = i;
        finishOnCancel = flag;
        // The same "security" file holds the ClosingDayForMonth value that the brand step reads.
        prefs = activity.getSharedPreferences("security", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public void showProvinceDialog()
    {
        TrafficQueryManager queryManager = TrafficQueryManager.getInstance();
        // Kept in a field because onClick indexes it with the position the user taps.
        provinces = queryManager.getProvinces();
        String names[] = new String[provinces.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = ((CodeName)provinces.get(i)).mName;
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.select_province);
        // Passing this as the item listener routes the tap to onClick, where provinceDialog
        // identifies it.
        builder.setItems(names, this);
        builder.setOnCancelListener(this);
        // The reference must be stored before any click arrives, since onClick matches on it.
        provinceDialog = builder.create();
        provinceDialog.show();
    }

    /**
     * A cancel on any of the four dialogs arrives here.
     */
    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // With finishOnCancel false nothing else happens, and choices made so far stay only in the
        // uncommitted editor.
        if (finishOnCancel)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.pls_set_brand_fst), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Matched by reference; each branch builds and shows the next dialog and returns, so one
        // tap advances exactly one step.
        if (provinceDialog == dialoginterface)
        {
            TrafficQueryManager cityQueryManager = TrafficQueryManager.getInstance();
            // The city list depends on the chosen province's code.
            cities = cityQueryManager.getCities(((CodeName)provinces.get(i)).mCode);
            provinceId=((CodeName)provinces.get(i)).mCode;
            prefsEditor.putString("mProvinceId",provinceId);
            String cityNames[] = new String[cities.size()];
            for (int l = 0; l < cityNames.length; l++)
            {
                cityNames[l] = ((CodeName)cities.get(l)).mName;
            }

            android.app.AlertDialog.Builder cityBuilder = new android.app.AlertDialog.Builder(activity);
            cityBuilder.setTitle(R.string.select_city);
            cityBuilder.setItems(cityNames, this);
            cityBuilder.setOnCancelListener(this);
            cityDialog = cityBuilder.create();
            cityDialog.show();
            return;
        }
        if (cityDialog == dialoginterface)
        {
            cityId=((CodeName)cities.get(i)).mCode;
            TrafficQueryManager carryQueryManager = TrafficQueryManager.getInstance();
            // The carrier list does not depend on the chosen province or city.
            carrys = carryQueryManager.getCarrys();
            prefsEditor.putString("mCityId",cityId);
            String carryNames[] = new String[carrys.size()];
            for (int j = 0; j < carryNames.length; j++)
            {
                carryNames[j] = ((CodeName)carrys.get(j)).mName;
            }

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_carry);
            builder.setItems(carryNames, this);
            builder.setOnCancelListener(this);
            carryDialog = builder.create();
            carryDialog.show();
            return;
        }
        if (carryDialog == dialoginterface)
        {
            carryId=((CodeName)carrys.get(i)).mCode;
            prefsEditor.putString("mCarryId", carryId);
            TrafficQueryManager brandQueryManager = TrafficQueryManager.getInstance();
            // Brands are looked up by the chosen carrier's code, the same value stored as carryId.
            brands = brandQueryManager.getBrands(((CodeName)carrys.get(i)).mCode);

            String brandNames[] = new String[brands.size()];
            for (int i1 = 0; i1 < brandNames.length; i1++)
            {
                brandNames[i1] = ((CodeName)brands.get(i1)).mName;
            }

            android.app.AlertDialog.Builder brandBuilder = new android.app.AlertDialog.Builder(activity);
            brandBuilder.setTitle(R.string.select_brands);
            brandBuilder.setItems(brandNames, this);
            brandBuilder.setOnCancelListener(this);
            brandDialog = brandBuilder.create();
            brandDialog.show();
            return;
        }
        if (brandDialog == dialoginterface)
        {
            brandId=((CodeName)brands.get(i)).mCode;
            prefsEditor.putString("mBrandId",brandId);
            // This is the only commit, so nothing reaches storage unless a brand is chosen.
            prefsEditor.commit();
            Log.v("TrafficCorrectionUser", "ConfigInfo-mProvinceId:["+provinceId+"]mCityId:["+cityId+"]mCarryId:["+carryId+"]mBrandId:["+prefsEditor.toString()+"]");
            // The closing day falls back to 1 when the preference has never been saved.
            int k = TrafficQueryManager.getInstance().saveConfig(mode, provinceId, cityId,
                    carryId, brandId, prefs.getInt("ClosingDayForMonth", 1));
            // A nonzero result is shown to the user with its code.
            if (k != 0)
            {
                Toast.makeText(activity, (new StringBuilder("set config error : ")).append(k).toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
