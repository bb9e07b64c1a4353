/*
 * Keeps the monitoring module's usage figures in memory: a list of stored day entries, today's
 * entry and a month base, with getUsedForMonth reporting the base plus today's daily usage. insert
 * appends a finished day and adds its usage to the base. setUsedForMonth overrides the base and
 * arms a flag that makes the next insert reset the base to zero. clearAllHistoryUsed also deletes
 * the stored per-day values from the "security" preferences and asks TrafficUtils to resync.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.NetDataEntity;
import pelmelix.common.module.network.NetworkInfoEntity;

public final class NetworkInfoDaoImpl
    implements INetworkInfoDao
{

    /**
     * Day entries in insertion order; getAll hands out a shallow copy, so callers cannot change
     * this list itself.
     */
    private ArrayList entities;
    private NetworkInfoEntity todayEntity;
    private int closingDay;
    private long totalForMonth;
    private NetDataEntity lastNetDataEntity;
    /**
     * Month usage counted outside today's entry; today's part is read live from todayEntity.
     */
    private long usedForMonthBase;
    /**
     * Armed by setUsedForMonth and consumed by the next insert.
     */
    private boolean flag;
    private Context context;

    public NetworkInfoDaoImpl(Context context1)
    {
        entities = new ArrayList();
        todayEntity = new NetworkInfoEntity();
        usedForMonthBase = 0L;
        closingDay = 1;
        // Default monthly total until setTotalForMonth is called; it also seeds today's total and
        // remaining fields.
        totalForMonth = 0x1f400000L;
        flag = false;
        todayEntity.mTotalForMonth = totalForMonth;
        todayEntity.mUsedForMonth = 0L;
        todayEntity.mUsedForDay = 0L;
        todayEntity.mRetialForMonth = totalForMonth;
        context = context1;
    }

    /**
     * Replaces the base like setUsedForMonth but leaves the flag untouched, so the next insert
     * keeps adding to this value.
     */
    public void setUsedForMonthNoFlag(long l)
    {
        Log.d("mDatas", (new StringBuilder("setUsedForMonth_noFlag arg0=")).append(l).toString());
        usedForMonthBase = l;
    }

    @Override
    public void clearAll()
    {
        Log.d("mDatas", "clearAll");
        // Empties only the list; the month base, the flag and today's entry are kept, unlike in
        // clearAllHistoryUsed.
        entities.clear();
    }

    /**
     * Forgets this month's usage, today's included, and the days stored for the bars.
     */
    @Override
    public void clearAllHistoryUsed()
    {
        Log.d("mDatas", "clearAllHistoryUsed");
        entities.clear();
        usedForMonthBase = 0L;
        flag = false;
        todayEntity.mUsedForDay = 0L;
        SharedPreferences prefs = context.getSharedPreferences("security", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key containing " dataused"; the editor is committed once after the loop,
        // so all deletions are written together.
        for (String key : prefs.getAll().keySet())
        {
            if (key.contains(" dataused"))
            {
                editor.remove(key);
            }
        }
        editor.commit();
        // Runs after commit, which writes synchronously, so the resync sees the cleared
        // preferences.
        TrafficUtils.syncUsage(context);
    }

    @Override
    public ArrayList getAll()
    {
        Log.d("mDatas", "getAll");
        return (ArrayList)entities.clone();
    }

    @Override
    public int getClosingDayForMonth()
    {
        return closingDay;
    }

    @Override
    public NetDataEntity getLastNetDataEntity()
    {
        return lastNetDataEntity;
    }

    @Override
    public NetworkInfoEntity getSystemTimeChange(Date date)
    {
        Log.d("NetworkInfoDao3", (new StringBuilder("getSystemTimeChange")).append(date).toString());
        // Always returns null, whatever the date.
        return null;
    }

    @Override
    public NetworkInfoEntity getTodayNetworkInfoEntity()
    {
        return todayEntity;
    }

    @Override
    public long getTotalForMonth()
    {
        return totalForMonth;
    }

    @Override
    public long getUsedForMonth()
    {
        // Example: a base of 300000 and today's 50000 give 350000. After
        // resetToDayNetworkInfoEntity the sum uses the new entry's daily value.
        return usedForMonthBase + todayEntity.mUsedForDay;
    }

    @Override
    public void insert(NetworkInfoEntity networkinfoentity)
    {
        Log.d("mDatas", "insert");
        entities.add(networkinfoentity);
        // Example after setUsedForMonth(1000): inserting a day of 200 raises the base to 1200,
        // then the armed flag drops it to 0 and disarms. Without the flag it stays at 1200.
        usedForMonthBase += networkinfoentity.mUsedForDay;
        Log.d("mDatas", (new StringBuilder(" ")).append(networkinfoentity.mUsedForDay).append(" ").append(usedForMonthBase).toString());
        if (flag)
        {
            usedForMonthBase = 0L;
            Log.d("mDatas", "flag == true ");
            flag = false;
        }
    }

    @Override
    public void resetMonthNetworkinfoEntity()
    {
        // Clears todayEntity's field and usedForMonthBase, which getUsedForMonth reads.
        todayEntity.mUsedForMonth = 0L;
        usedForMonthBase = 0L;
    }

    @Override
    public void resetToDayNetworkInfoEntity()
    {
        Log.d("mDatas", "resetToDayNetworkInfoEntity");
        // Swaps in a new object instead of clearing the old one, so anyone still holding the
        // previous entry keeps its values.
        todayEntity = new NetworkInfoEntity();
    }

    @Override
    public void setClosingDayForMonth(int i)
    {
        closingDay = i;
        Log.d("NetworkInfoDao3", (new StringBuilder("setClosingDayForMonth")).append(i).toString());
    }

    @Override
    public void setLastNetDataEntity(NetDataEntity netdataentity)
    {
        lastNetDataEntity = netdataentity;
    }

    @Override
    public void setTodayNetworkInfoEntity(NetworkInfoEntity networkinfoentity)
    {
        // Stores the caller's object itself, so later changes the caller makes to it show up here.
        todayEntity = networkinfoentity;
    }

    @Override
    public void setTotalForMonth(long l)
    {
        totalForMonth = l;
    }

    @Override
    public void setUsedForMonth(long l)
    {
        Log.d("mDatas", (new StringBuilder("setUsedForMonth arg0=")).append(l).toString());
        usedForMonthBase = l;
        // The next insert adds its day to this value and then resets the base to zero.
        flag = true;
    }

}
