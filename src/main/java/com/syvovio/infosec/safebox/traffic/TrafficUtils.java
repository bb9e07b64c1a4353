package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.Time;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.NetworkManager;
import pelmelix.common.module.network.NetworkInfoEntity;

/**
 * Helpers of the traffic screens and the monitor service. The usage stores of "mobile" and "WIFI"
 * live once per process and are kept in the "security" preferences between runs: "<key> dayUsed",
 * "<key> monthUsed" and "<key> day" (the Julian day that dayUsed belongs to). A finished day goes
 * to "<key> dataused<year>*<month0>*<day>", which NetworkActivity draws as a bar.
 */
public final class TrafficUtils {
    private static final HashMap<String, INetworkInfoDao> daos = new HashMap<String, INetworkInfoDao>();
    private static Context daoContext;

    private TrafficUtils() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("security", Context.MODE_PRIVATE);
    }

    static int julianDay() {
        Time time = new Time();
        time.setToNow();
        return Time.getJulianDay(time.toMillis(false), time.gmtoff);
    }

    public static synchronized INetworkInfoDao getNetworkInfoDao(String key, Context context) {
        Context app = context.getApplicationContext();
        if (app != daoContext) {
            daos.clear();
            daoContext = app;
        }
        INetworkInfoDao dao = daos.get(key);
        if (dao == null) {
            NetworkInfoDaoImpl impl = new NetworkInfoDaoImpl(app);
            SharedPreferences prefs = prefs(app);
            impl.setTotalForMonth(prefs.getLong("MonthTotal", impl.getTotalForMonth()));
            impl.setClosingDayForMonth(prefs.getInt("ClosingDayForMonth", 1));
            impl.getTodayNetworkInfoEntity().mUsedForDay = prefs.getLong(key + " dayUsed", 0);
            impl.setUsedForMonthNoFlag(prefs.getLong(key + " monthUsed", 0) - impl.getTodayNetworkInfoEntity().mUsedForDay);
            daos.put(key, impl);
            dao = impl;
            syncUsage(app);
        }
        return dao;
    }

    /** B, KB, MB or GB; two decimals when precise, else one. */
    public static String formatTraffic(long bytes, boolean precise, Context context) {
        if (Math.abs(bytes) < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(precise ? "%.2f %s" : "%.1f %s", value, units[unit]);
    }

    /** Sets this month's mobile usage, today's included. */
    public static void setUsedForMonth(long bytes, Context context) {
        NetworkInfoDaoImpl dao = (NetworkInfoDaoImpl) getNetworkInfoDao("mobile", context);
        dao.setUsedForMonthNoFlag(bytes - dao.getTodayNetworkInfoEntity().mUsedForDay);
        syncUsage(context);
    }

    /** 1 when the month's total is set and used up, else 2. */
    public static int checkThreshold(long left, Context context) {
        return left <= 0 && prefs(context).contains("MonthTotal") ? 1 : 2;
    }

    public static boolean isFloatWindowEnabled(Context context) {
        return prefs(context).getBoolean("top_window", true);
    }

    /** Puts each store's month figures into its today's record. */
    public static synchronized void refreshTrafficState(Context context) {
        for (INetworkInfoDao dao : daos.values()) {
            NetworkInfoEntity entity = dao.getTodayNetworkInfoEntity();
            entity.mTotalForMonth = dao.getTotalForMonth();
            entity.mUsedForMonth = dao.getUsedForMonth();
            entity.mRetialForMonth = entity.mTotalForMonth - entity.mUsedForMonth;
        }
    }

    /**
     * Turns over the days that passed while the monitor was off (NetworkManager turns them over
     * while it runs), refreshes the month figures and stores the usage.
     */
    public static synchronized void syncUsage(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        int today = julianDay();
        boolean monitoring = ManagerCreatorB.getManager(NetworkManager.class).isEnable();
        for (String key : daos.keySet()) {
            INetworkInfoDao dao = daos.get(key);
            int day = prefs.getInt(key + " day", today);
            if (day < today && !monitoring) {
                putDay(editor, key, day, dao.getTodayNetworkInfoEntity().mUsedForDay);
                if (closingDayPassed(day, today, dao.getClosingDayForMonth())) {
                    dao.setUsedForMonth(0);
                }
                dao.insert(dao.getTodayNetworkInfoEntity());
                dao.resetToDayNetworkInfoEntity();
                day = today;
            }
            editor.putInt(key + " day", day);
            editor.putLong(key + " dayUsed", dao.getTodayNetworkInfoEntity().mUsedForDay);
            editor.putLong(key + " monthUsed", dao.getUsedForMonth());
        }
        editor.commit();
        refreshTrafficState(context);
    }

    private static void putDay(SharedPreferences.Editor editor, String key, int julianDay, long used) {
        Time time = new Time();
        time.setJulianDay(julianDay);
        editor.putLong(key + " dataused" + time.year + "*" + time.month + "*" + time.monthDay, used);
    }

    private static boolean closingDayPassed(int from, int to, int closingDay) {
        Time time = new Time();
        for (int day = from + 1; day <= to; day++) {
            time.setJulianDay(day);
            if (time.monthDay == closingDay || day - from > 31) {
                return true;
            }
        }
        return false;
    }

    /** The monitor turned the day over: the finished day is the store's last record. */
    public static void handleDayChanged(String key, Context context) {
        ArrayList days = getNetworkInfoDao(key, context).getAll();
        SharedPreferences.Editor editor = prefs(context).edit();
        int today = julianDay();
        putDay(editor, key, today - 1, ((NetworkInfoEntity) days.get(days.size() - 1)).mUsedForDay);
        editor.putInt(key + " day", today);
        editor.commit();
        syncUsage(context);
    }

    /** A new month starts: its usage starts at zero once the finished day is stored. */
    public static void handleClosingDateReached(String key, Context context) {
        INetworkInfoDao dao = getNetworkInfoDao(key, context);
        dao.setUsedForMonth(0);
        dao.resetMonthNetworkinfoEntity();
    }

    public static void setupEditText(EditText editText) {
        editText.setSingleLine(true);
        editText.requestFocus();
    }

    public static void setupTotalEdit(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public static void setupClosingDayEdit(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
    }
}
