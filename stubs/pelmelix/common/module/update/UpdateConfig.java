/* Stand-in for the vendor SDK's update settings (pelmelix.common.module.update.UpdateConfig): the
 * names of the data files that ship with the app (the update stand-in replaces them) and their ids. */
package pelmelix.common.module.update;

public final class UpdateConfig {
    public static final String DEEPCLEAN_SDCARD_SCAN_RULE_NAME = "deepclean_sdcard_rule.dat";
    public static final String DEEPCLEAN_SOFT_SCAN_RULE_NAME = "deepclean_soft_rule.dat";
    public static final String BLACKLIST_KILL_PROCESS_NAME = "kill_black_list.dat";
    public static final String NOTKILLLIST_KILL_PROCESSES_NAME = "kill_not_list.dat";

    private UpdateConfig() {
    }

    /** The id of a data file as the loaders take it. */
    public static String intToString(int id) {
        return Integer.toString(id);
    }
}
