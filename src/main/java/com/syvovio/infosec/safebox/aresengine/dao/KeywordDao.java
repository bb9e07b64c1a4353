/*
 * Holds the keyword list for message filtering as a lazily created singleton over a static list,
 * seeded with four built-in keywords on creation and on each reload. contains reports whether a
 * text includes any keyword as a substring. setAll replaces the static list itself, so later
 * contains, getAll and reload calls act on the list that was passed.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.IKeyWordDao;

public class KeywordDao implements IKeyWordDao {
    /**
     * Static, so the list is shared across the process whichever reference reaches it.
     */
    private static List keywords = new ArrayList();
    private static KeywordDao sInstance;
    private static final String[] sKeywordsDefault = new String[]{"\u82b1\u8d39", "\u897f\u6d0b\u83dc", "\u82b1\u5f0f", "hot girl"};

    private KeywordDao() {
        reload();
    }

    public static KeywordDao getInstance() {
        if (sInstance == null) {
            synchronized (KeywordDao.class) {
                if (sInstance == null) {
                    sInstance = new KeywordDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * Empties the current list and refills it with only the defaults, so keywords added since are
     * dropped.
     */
    public void reload() {
        keywords.clear();
        for (String k : sKeywordsDefault) {
            keywords.add(k);
        }
    }

    @Override
    public boolean contains(String keyword) {
        for (String k : (List<String>) keywords) {
            // A case-sensitive substring test: for example "a hot girlfriend" contains "hot girl"
            // and matches.
            if (keyword.contains(k)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList getAll() {
        // Returns the live list, so changes to it change what contains sees.
        return (ArrayList) keywords;
    }

    @Override
    public void setAll(List keywords) {
        KeywordDao.keywords = keywords;
    }
}
