/*
 * Keeps blocked numbers in the blacknumber SQLite table through BlackNumberDbHelper, with each row
 * holding a number, name and mode. Every method opens its own database handle and closes it before
 * returning, so calls share no open connection. Exact-number methods (exists, getMode, remove)
 * serve list management. contains serves the filter engine through IContactDao: it loads every row
 * and hands the rows to ContactHelper for trailing-digit matching.
 */
package com.syvovio.infosec.safebox.aresengine.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;
import com.syvovio.infosec.safebox.aresengine.db.BlackNumberDbHelper;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.IContactDao;

public class BlackNumberDao implements IContactDao {
    private BlackNumberDbHelper dbHelper;

    public BlackNumberDao(Context context) {
        this.dbHelper = new BlackNumberDbHelper(context);
    }

    /**
     * Returns one BlockedNumberEntry per row, newest insert first by descending _id, and an empty
     * list for an empty table; each number is also printed to standard output.
     */
    public List getAll() {
        List result = new ArrayList();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select number,name,mode from blacknumber order by _id desc", null);
        while (cursor.moveToNext()) {
            BlockedNumberEntry bne = new BlockedNumberEntry();
            String number = cursor.getString(0);
            String name = cursor.getString(1);
            String mode = cursor.getString(2);
            bne.setNumber(number);
            bne.setMode(mode);
            bne.setName(name);
            result.add(bne);
            System.out.println("number is" + number);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Inserts without looking for an existing row, so the same number can be stored more than once
     * unless exists is checked first.
     */
    public void add(String number, String name, String mode) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        values.put("mode", mode);
        // The row id or -1 that insert returns is not used.
        db.insert("blacknumber", null, values);
        db.close();
    }

    /**
     * Matches the stored string exactly, unlike contains: 555-0100 and 5550100 count as different
     * numbers here.
     */
    public boolean exists(String number) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from blacknumber where number=?", new String[]{number});
        boolean result = cursor.moveToFirst();
        cursor.close();
        db.close();
        return result;
    }

    public String getMode(String number) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select mode from blacknumber where number=?", new String[]{number});
        // The mode of the first matching row, or null when the number is not listed.
        String mode = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return mode;
    }

    public void remove(String number) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Deletes every row whose number equals the argument exactly.
        db.delete("blacknumber", "number=?", new String[]{number});
        db.close();
    }

    /**
     * The filter engine's lookup: whether a listed number, cut to its last 8 digits, ends the given
     * one (ContactHelper.matchesContact).
     */
    @Override
    public boolean contains(String phonenum, int flag) {
        // The contact list is rebuilt from the whole table on each call; flag is passed through,
        // and matchesContact does not read it.
        return ContactHelper.matchesContact(ContactHelper.toContacts(getAll()), phonenum, flag);
    }
}
