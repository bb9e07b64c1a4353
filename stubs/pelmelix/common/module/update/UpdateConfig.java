/* Stand-in for the vendor SDK's update settings (pelmelix.common.module.update.UpdateConfig): the
 * names of the data files that ship with the app (the update stand-in replaces them) and their ids. */
package pelmelix.common.module.update;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UpdateConfig {
    public static final String DEEPCLEAN_SDCARD_SCAN_RULE_NAME = "deepclean_sdcard_rule.dat";
    public static final String DEEPCLEAN_SOFT_SCAN_RULE_NAME = "deepclean_soft_rule.dat";
    public static final String BLACKLIST_KILL_PROCESS_NAME = "kill_black_list.dat";
    public static final String NOTKILLLIST_KILL_PROCESSES_NAME = "kill_not_list.dat";
    /** The scan engine's virus list: a "version N" line, then "package TAB type TAB description" lines. */
    public static final String VIRUS_LIST_NAME = "virus_list.txt";

    private UpdateConfig() {
    }

    /** The id of a data file as the loaders take it. */
    public static String intToString(int id) {
        return Integer.toString(id);
    }

    /** The data file in use: the copy that UpdateManager installed, else the one in the app's res/raw. */
    public static InputStream openDataFile(Context context, String name) throws IOException {
        File installed = new File(context.getFilesDir(), name);
        if (installed.exists()) {
            return new FileInputStream(installed);
        }
        String resource = name.substring(0, name.lastIndexOf('.'));
        return context.getResources().openRawResource(
                context.getResources().getIdentifier(resource, "raw", context.getPackageName()));
    }
}
