/* Stand-in for the vendor SDK's contacts lookup: the phone numbers of the contacts provider (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class DefaultSysDao extends AbsSysDao {
    private final Context context;

    private DefaultSysDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DefaultSysDao getInstance(Context context) {
        return new DefaultSysDao(context);
    }

    @Override
    public boolean contains(String phonenum) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.contacts/data"),
                new String[]{"data1"}, "mimetype=?", new String[]{"vnd.android.cursor.item/phone_v2"}, null);
        try {
            while (cursor.moveToNext()) {
                if (PhoneNumberUtils.compare(cursor.getString(0), phonenum)) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }
}
