package com.syvovio.infosec.safebox.aresengine.dao;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.common.module.aresengine.FilterResult;
import pelmelix.common.module.aresengine.ICallLogDao;

/**
 * The calls the filter blocked, kept in a static in-memory list like SmsDao.
 */
public class CallLogDao implements ICallLogDao {
    private static List entries = new ArrayList();
    private static CallLogDao sInstance;

    private CallLogDao() {
    }

    public static CallLogDao getInstance() {
        if (sInstance == null) {
            synchronized (CallLogDao.class) {
                sInstance = new CallLogDao();
            }
        }
        return sInstance;
    }

    @Override
    public long insert(CallLogEntity callLog, FilterResult result) {
        entries.add(callLog);
        // Zero-based index of the entry just added.
        return (long) (entries.size() - 1);
    }
}
