package com.syvovio.infosec.safebox.antileak;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's SMS, call log, contacts and media stores, which Robolectric lacks: one SQLite
 * table per store, answering the URIs the app uses. An insert, and a delete that removes rows,
 * tells the URI's observers.
 */
public class SystemStores extends ContentProvider {
    SQLiteDatabase db;

    public static SystemStores register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms;call_log;com.android.contacts;media";
        return Robolectric.buildContentProvider(SystemStores.class).create(info).get();
    }

    /** Inserts a row given as column, value pairs. */
    public static Uri add(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table sms (_id integer primary key, thread_id integer, address text, person text, date integer, body text, type integer, read integer default 0)");
        db.execSQL("create table calls (_id integer primary key, number text, date integer, type integer, name text, duration integer)");
        db.execSQL("create table raw_contacts (_id integer primary key, contact_id text, display_name text)");
        db.execSQL("create table data (_id integer primary key, raw_contact_id integer, contact_id text, mimetype text, data1 text, data2 text)");
        // a phone row's display name is the raw contact's, or its name row's given name
        db.execSQL("create view phones as select d.data1, coalesce(r.display_name, (select n.data2 from data n"
                + " where n.raw_contact_id = d.raw_contact_id and n.mimetype = 'vnd.android.cursor.item/name')) display_name"
                + " from data d left join raw_contacts r on r._id = d.raw_contact_id where d.mimetype = 'vnd.android.cursor.item/phone_v2'");
        for (String media : new String[] { "audio", "video", "images", "file" }) {
            db.execSQL("create table " + media + " (_id integer primary key, _data text, _size integer, date_modified integer)");
        }
        return true;
    }

    private String table(Uri uri) {
        switch (uri.getAuthority()) {
            case "sms": return "sms";
            case "call_log": return "calls";
            case "media": return uri.getPathSegments().get(1); // external/<table>[/media]
            default: return uri.getPath().endsWith("/phones") ? "phones" : uri.getPathSegments().get(0);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), "_id", values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete(table(uri), selection, args);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** How many rows match the selection, its ? marks bound to the arguments. */
    public int count(String table, String selection, String... args) {
        return (int) DatabaseUtils.queryNumEntries(db, table, selection, args);
    }
}
