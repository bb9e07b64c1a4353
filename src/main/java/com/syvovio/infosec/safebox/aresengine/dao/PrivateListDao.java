package com.syvovio.infosec.safebox.aresengine.dao;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.IContactDao;

/**
 * The filter's private list: contacts in a static in-memory list, matched like the other lists
 * (ContactHelper).
 */
public class PrivateListDao implements IContactDao {
    private static List contacts = new ArrayList();
    private static PrivateListDao sInstance;

    private PrivateListDao() {
    }

    public static PrivateListDao getInstance() {
        if (sInstance == null) {
            synchronized (PrivateListDao.class) {
                sInstance = new PrivateListDao();
            }
        }
        return sInstance;
    }

    @Override
    public boolean contains(String phonenum, int flag) {
        return ContactHelper.matchesContact(contacts, phonenum, flag);
    }
}
