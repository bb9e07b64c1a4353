/*
 * Collects messages that the filter engine hands over in a static in-memory list, logging each
 * message's name and number under the PrivateSmsDao tag before storing it.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.FilterResult;
import pelmelix.common.module.aresengine.ISmsDao;
import pelmelix.common.module.aresengine.SmsEntity;

public class LoggingSmsDao implements ISmsDao {
    private static List entries = new ArrayList();
    private static LoggingSmsDao sInstance;

    private LoggingSmsDao() {
    }

    public static LoggingSmsDao getInstance() {
        if (sInstance == null) {
            synchronized (LoggingSmsDao.class) {
                sInstance = new LoggingSmsDao();
            }
        }
        return sInstance;
    }

    @Override
    public long insert(SmsEntity newSms, FilterResult result) {
        // The result argument is not stored or logged.
        Log.i("PrivateSmsDao", "Inserting " + newSms.name + " " + newSms.phonenum);
        entries.add(newSms);
        // The new element's index: the first insert returns 0 and the third returns 2.
        return (long) (entries.size() - 1);
    }
}
