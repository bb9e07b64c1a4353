package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.ITrafficCorrectionListener;
import pelmelix.bg.module.network.TrafficCorrectionManager;

/**
 * The app's way to the SDK's carrier profiles and its correction by SMS, shared by the traffic
 * monitor and the anti-fee traffic query.
 */
public final class TrafficQueryManager {
    private static TrafficQueryManager instance;

    private TrafficQueryManager() {
    }

    public static synchronized TrafficQueryManager getInstance() {
        if (instance == null) {
            instance = new TrafficQueryManager();
        }
        return instance;
    }

    private TrafficCorrectionManager manager() {
        return ManagerCreatorB.getManager(TrafficCorrectionManager.class);
    }

    /** Hands the carrier profile stored in the "security" preferences, if any, to the SDK. */
    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("security", Context.MODE_PRIVATE);
        if (prefs.contains("mBrandId")) {
            saveConfig(0, prefs.getString("mProvinceId", null), prefs.getString("mCityId", null),
                    prefs.getString("mCarryId", null), prefs.getString("mBrandId", null),
                    prefs.getInt("ClosingDayForMonth", 1));
        }
    }

    public void setActivity(Activity activity) {
        init(activity);
    }

    public ArrayList getProvinces() {
        return manager().getAllProvinces();
    }

    public ArrayList getCities(String provinceCode) {
        return manager().getCities(provinceCode);
    }

    public ArrayList getCarrys() {
        return manager().getCarries();
    }

    public ArrayList getBrands(String carryCode) {
        return manager().getBrands(carryCode);
    }

    public int saveConfig(int simIndex, String province, String city, String carry, String brand, int closingDay) {
        return manager().setConfig(simIndex, province, city, carry, brand, closingDay);
    }

    public void setTrafficCorrectionListener(ITrafficCorrectionListener listener) {
        manager().setTrafficCorrectionListener(listener);
    }

    public int startCorrection(int simIndex) {
        return manager().startCorrection(simIndex);
    }

    public int analysisSms(int simIndex, String queryCode, String queryPort, String body) {
        return manager().analysisSMS(simIndex, queryCode, queryPort, body);
    }
}
