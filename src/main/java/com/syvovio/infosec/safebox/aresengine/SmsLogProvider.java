package com.syvovio.infosec.safebox.aresengine;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's SMS and groups them by sender for ReadSmsLogActivity.
 */
public class SmsLogProvider {
    private Context context;

    public SmsLogProvider(Context context) {
        this.context = context;
    }

    /**
     * SMS of one box (content://sms type: 1 inbox, 2 sent, ...), newest first; 0 reads every box.
     */
    public Cursor querySms(int type) {
        String selection = type == 0 ? null : "type=?";
        String[] args = type == 0 ? null : new String[]{String.valueOf(type)};
        return context.getContentResolver().query(Uri.parse("content://sms"),
                new String[]{"address", "date", "body"}, selection, args, "date desc");
    }

    /**
     * One entry per sender, in the order of its latest message: the number, how many messages it
     * has, and the date and text of the latest one. Closes the cursor.
     */
    public List toSmsList(Cursor cursor) {
        Map senders = new LinkedHashMap();
        while (cursor.moveToNext()) {
            String address = cursor.getString(0);
            CallLogEntry entry = (CallLogEntry) senders.get(address);
            if (entry == null) {
                entry = new CallLogEntry();
                entry.setNumber(address);
                entry.setDate(cursor.getLong(1));
                entry.setContent(cursor.getString(2));
                senders.put(address, entry);
            }
            entry.setCount(entry.getCount() + 1);
        }
        cursor.close();
        return new ArrayList(senders.values());
    }
}
