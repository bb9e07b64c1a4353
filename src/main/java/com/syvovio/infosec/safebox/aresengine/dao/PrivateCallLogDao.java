/*
 * Collects call log entries from the filter engine in a static in-memory list, logging each
 * entry's name and number under the PrivateCallLogDao tag before storing it.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.common.module.aresengine.FilterResult;
import pelmelix.common.module.aresengine.ICallLogDao;

public class PrivateCallLogDao implements ICallLogDao {
    private static List entries = new ArrayList();
    private static PrivateCallLogDao sInstance;

    private PrivateCallLogDao() {
    }

    public static PrivateCallLogDao getInstance() {
        if (sInstance == null) {
            synchronized (PrivateCallLogDao.class) {
                sInstance = new PrivateCallLogDao();
            }
        }
        return sInstance;
    }

    @Override
    public long insert(CallLogEntity callLog, FilterResult filterResult) {
        Log.i("PrivateCallLogDao", "Inserting " + callLog.name + " " + callLog.phonenum);
        entries.add(callLog);
        // Returns -1 whatever the list size, unlike the SMS DAOs, which return the new index;
        // filterResult is not used.
        return -1;
    }
}
