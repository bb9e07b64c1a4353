/*
 * Keeps call log entries in memory for the filter engine: update appends each entry and contains
 * looks for an exact phone number. The list is static and never persisted, so it starts empty in
 * each process.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.common.module.aresengine.ILastCallLogDao;

public class LastCallLogDao implements ILastCallLogDao {
    private static List entries = new ArrayList();
    private static LastCallLogDao sInstance;

    private LastCallLogDao() {
    }

    public static LastCallLogDao getInstance() {
        if (sInstance == null) {
            synchronized (LastCallLogDao.class) {
                sInstance = new LastCallLogDao();
            }
        }
        return sInstance;
    }

    @Override
    public boolean contains(String phoneNumber) {
        for (CallLogEntity p : (List<CallLogEntity>) entries) {
            // Exact string comparison over every entry, in insertion order; a number given with
            // dashes does not match one stored without them.
            if (p.phonenum.equals(phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(CallLogEntity callLog) {
        // Appends without checking for duplicates.
        entries.add(callLog);
    }
}
