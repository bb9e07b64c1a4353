/* Stand-in for the vendor SDK's app-list service (pelmelix.common.module.applist): loads the lists
 * that ship with the app in assets/, one "package type [certificate MD5]" line per app. */
package pelmelix.common.module.applist;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import pelmelix.common.creator.BaseManagerC;
import pelmelix.deepclean.AppList;
import pelmelix.deepclean.AppListEntry;

public final class AppListManager extends BaseManagerC {
    private Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        registerImpl(this);
    }

    /** Null when the app ships no such list. */
    public AppList loadAppList(String version, String fileName) {
        AppList list = new AppList();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName), "UTF-8"));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length < 2) {
                        continue;
                    }
                    AppListEntry entry = new AppListEntry();
                    entry.packageName = fields[0];
                    entry.type = Integer.parseInt(fields[1]);
                    entry.signature = fields.length > 2 ? fields[2] : null;
                    list.entries.add(entry);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
        return list;
    }
}
