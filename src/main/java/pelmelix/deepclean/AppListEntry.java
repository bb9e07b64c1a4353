package pelmelix.deepclean;

/**
 * One app of an AppList. A signature, when set, is the MD5 of the app's certificate that must match.
 */
public class AppListEntry {
    public String packageName;
    public String signature;
    public int type;
}
