/*
 * Keeps a table of encrypted-file paths, with their names, in the SQLite database that
 * FileEncryptDbHelper opens. Callers can list every path, add a path once, test whether a path is
 * stored, and delete by path. Each method locks on this DAO, opens a connection, runs one
 * statement and closes the connection before returning, so no connection stays open between calls.
 * If the database does not report itself open, reads return an empty list or false and writes do
 * nothing.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FileEncryptDao
{
    private FileEncryptDbHelper dbHelper;

    public Context context;

    /**
     * 构造函数
     * 
     * @param context
     */
    public FileEncryptDao(Context context)
    {
        this.context = context;
        // Each DAO gets its own helper, so the synchronized blocks below only serialize calls made
        // through the same DAO instance.
        this.dbHelper = new FileEncryptDbHelper(context);
    }

    /**
     * 获取所有记录的文件路径
     * 
     * @return List<String> 返回所有记录的文件路径列表
     */
    public List getFilePaths()
    {
        // Stays empty when the table has no rows or the database is not open; the caller never
        // receives null.
        List paths = new ArrayList();
        synchronized (this)
        {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // 判断连接是否已经打开
            if (db.isOpen())
            {
                // There is no ORDER BY, so paths come back in whatever order SQLite yields them.
                Cursor cursor = db.rawQuery(
                        "select filepath from fileencrypt ", null);
                while (cursor.moveToNext())
                {
                    paths.add(cursor.getString(0));
                }
                // 关闭cursor
                cursor.close();
                // 关闭数据库连接
                db.close();
            }
        }
        return paths;
    }

    /**
     * 新增一条记录，路径已存在时不重复添加
     * 
     * @param filename
     *            文件名称
     * @param filepath
     *            文件路径
     */
    public void addRecord(String filename, String filepath)
    {
        // The table has no unique constraint on filepath, so this lookup is the only thing that
        // keeps a path from being stored twice; the check and the insert take the lock separately.
        boolean exist = containsPath(filepath);
        if (!exist)
        {
            synchronized (this)
            {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // 判断连接是否已经打开
                if (db.isOpen())
                {
                    // Bound arguments carry the name and path, so quotes or other SQL characters
                    // in them are stored as text.
                    db.execSQL(
                            "insert into fileencrypt (filename, filepath) values (?, ?)",
                            new Object[] { filename, filepath });
                    // 关闭数据库连接
                    db.close();
                }
            }
        }
    }

    /**
     * 判断指定路径的记录是否存在
     * 
     * @param path
     *            文件路径
     * @return 返回是否存在
     */
    public boolean containsPath(String path)
    {
        boolean exist = false;
        synchronized (this)
        {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            if (db.isOpen())
            {
                // 检索filepath是否在数据库
                Cursor cursor = db
                        .rawQuery(
                                "select filename from fileencrypt where filepath = ?",
                                new String[] { path });
                // Only whether a first row exists matters; the selected filename is never read.
                if (cursor.moveToNext())
                {
                    exist = true;
                }
                // 关闭cursor
                cursor.close();
                // 关闭数据库连接
                db.close();
            }
        }
        return exist;
    }

    /**
     * 删除指定记录
     * 
     * @param filepath
     *            文件路径
     */
    public void removeRecord(String filepath)
    {
        synchronized (this)
        {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            if (db.isOpen())
            {// 判断连接是否已经打开
                // Removes every row with exactly this path; a path that is not stored changes
                // nothing.
                db.execSQL("delete from fileencrypt where filepath=?",
                        new Object[] { filepath });
                db.close();// 关闭数据库连接
            }
        }
    }
}
