/*
 * Stores messages from the filter engine in a static in-memory list, with no logging.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.FilterResult;
import pelmelix.common.module.aresengine.ISmsDao;
import pelmelix.common.module.aresengine.SmsEntity;

public class SmsDao implements ISmsDao {
    private static List entries = new ArrayList();
    private static SmsDao sInstance;

    private SmsDao() {
    }

    public static SmsDao getInstance() {
        if (sInstance == null) {
            synchronized (SmsDao.class) {
                sInstance = new SmsDao();
            }
        }
        return sInstance;
    }

    @Override
    public long insert(SmsEntity newSms, FilterResult result) {
        entries.add(newSms);
        // The new element's index, e.g. 0 for the first insert; the filter result is ignored.
        return (long) (entries.size() - 1);
    }
}
