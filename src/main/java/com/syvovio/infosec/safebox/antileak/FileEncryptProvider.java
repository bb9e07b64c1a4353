/*
 * Content provider that writes the encrypted-file records kept by FileEncryptDao: an insert adds a
 * name and path record, a delete removes one by path, and both then notify observers of the base
 * URI. A UriMatcher filled in the static block maps the two paths under the provider's authority
 * to the insert and delete codes. Any other URI makes either call throw IllegalArgumentException.
 * Query, update and getType return null or zero without touching the store.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class FileEncryptProvider extends ContentProvider{

    private static final int insert = 10;
    private static final int delete = 11;
    private FileEncryptDao encryptedFileStore;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static Uri baseUri = Uri.parse("content://cn.example.encryptfileprovider");
    
    static{
        uriMatcher.addURI("cn.example.encryptfileprovider","insert",insert);
        uriMatcher.addURI("cn.example.encryptfileprovider","delete",delete);
    }
    
    @Override
    public boolean onCreate() {
        encryptedFileStore = new FileEncryptDao(getContext());
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path;
        switch(uriMatcher.match(uri)){
        case delete:
            // Only selectionArgs[0] is read as the file path and the selection string is ignored,
            // so callers must pass the path as the first argument.
            path = selectionArgs[0];  
            encryptedFileStore.removeRecord(path);
            this.getContext().getContentResolver().notifyChange(baseUri, null);
            break;
        default:throw new IllegalArgumentException("uri\u951f\u65a4\u62f7\u5740\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u786e");
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path,name;
        switch(uriMatcher.match(uri)){
        case insert:
            // Expects the values under the keys filename and filepath, as FileEncryptionActivity
            // puts them.
            name = (String)values.get("filename");
            path = (String)values.get("filepath");
            encryptedFileStore.addRecord(name, path);
            this.getContext().getContentResolver().notifyChange(baseUri, null);
            break;
        default:throw new IllegalArgumentException("uri\u951f\u65a4\u62f7\u5740\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u786e");
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    
}
