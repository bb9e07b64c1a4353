package com.syvovio.infosec.safebox.aresengine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The phone's contacts, call-log and SMS providers for tests: each URI's last path segment (or
 * its authority) is a table of an in-memory database. Also builds SMS-DELIVER PDUs.
 */
public class Phone extends ContentProvider {
    static final Uri SMS = Uri.parse("content://sms");
    static final Uri RAW_CONTACTS = Uri.parse("content://com.android.contacts/raw_contacts");
    static final Uri DATA = Uri.parse("content://com.android.contacts/data");

    SQLiteDatabase db;

    /** Registers the three providers with empty tables. */
    static void install() {
        register("com.android.contacts", "create table raw_contacts (_id integer primary key, contact_id text)",
                "create table data (_id integer primary key, contact_id text, data1 text, mimetype text)",
                "create table phones (_id integer primary key, display_name text, data1 text)");
        register(CallLog.AUTHORITY, "create table calls (_id integer primary key, number text, date integer,"
                + " type integer, name text, duration integer)");
        register("sms", "create table sms (_id integer primary key, address text, date integer, body text, type integer)");
    }

    private static void register(String authority, String... tables) {
        Phone phone = Robolectric.setupContentProvider(Phone.class, authority);
        for (String table : tables) {
            phone.db.execSQL(table);
        }
    }

    /** Inserts a row given as column, value pairs. */
    static Uri add(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    static int count(Uri uri, String where, String... args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** An SMS-DELIVER PDU from the given sender, text in UCS-2. */
    static byte[] pdu(String from, String text) throws Exception {
        StringBuilder hex = new StringBuilder("0004");
        hex.append(String.format("%02X81", from.length()));
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            hex.append(digits.charAt(i + 1)).append(digits.charAt(i));
        }
        byte[] body = text.getBytes("UTF-16BE");
        hex.append("0008").append("42101021000000").append(String.format("%02X", body.length));
        for (byte b : body) {
            hex.append(String.format("%02X", b));
        }
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return pdu;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.isEmpty() ? uri.getAuthority() : path.get(path.size() - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
        return db.query(table(uri), projection, where, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        int n = db.delete(table(uri), where, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return db.update(table(uri), values, where, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
