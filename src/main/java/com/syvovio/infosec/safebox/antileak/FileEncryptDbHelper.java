/*
 * Creates the database file fileencrypt.db at schema version 1 with a single table, fileencrypt,
 * holding an autoincrement id, a file name and a file path.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileEncryptDbHelper extends SQLiteOpenHelper
{
    public FileEncryptDbHelper(Context context)
    {
        super(context, "fileencrypt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // filename is limited to 100 characters as declared; filepath is unbounded text.
        db.execSQL("create table fileencrypt (_id integer primary key autoincrement,filename varchar(100), filepath text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

}
