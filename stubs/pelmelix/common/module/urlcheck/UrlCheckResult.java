/* Stand-in for the vendor SDK's URL-check result (pelmelix.common.module.urlcheck): 0 is a safe web
 * address, 1 is not a web address, 2 is an address on the list of unsafe sites. */
package pelmelix.common.module.urlcheck;

public final class UrlCheckResult {
    public static final int SAFE = 0;
    public static final int NOT_WEB = 1;
    public static final int UNSAFE = 2;

    public final int result;

    public UrlCheckResult(int result) {
        this.result = result;
    }
}
