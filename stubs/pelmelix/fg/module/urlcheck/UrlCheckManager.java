/* Stand-in for the vendor SDK's cloud URL check (pelmelix.fg.module.urlcheck): the cloud can't be
 * had, so a URL is rated from the list of unsafe hosts that ships with the app (asset
 * url_blacklist.txt, one host per line: the host and its subdomains are unsafe). */
package pelmelix.fg.module.urlcheck;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import pelmelix.common.module.urlcheck.UrlCheckResult;
import pelmelix.fg.creator.BaseManagerF;

public final class UrlCheckManager extends BaseManagerF {
    static final String BLACKLIST_ASSET = "url_blacklist.txt";

    private final Set<String> unsafeHosts = new HashSet<String>();

    @Override
    public void onCreate(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(BLACKLIST_ASSET), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim().toLowerCase(Locale.ROOT);
                if (!line.isEmpty() && !line.startsWith("#")) {
                    unsafeHosts.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("no URL list", e);
        }
        registerImpl(unsafeHosts);
    }

    public UrlCheckResult checkUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return new UrlCheckResult(UrlCheckResult.NOT_WEB);
        }
        for (String part = host.toLowerCase(Locale.ROOT); ; part = part.substring(part.indexOf('.') + 1)) {
            if (unsafeHosts.contains(part)) {
                return new UrlCheckResult(UrlCheckResult.UNSAFE);
            }
            if (part.indexOf('.') < 0) {
                return new UrlCheckResult(UrlCheckResult.SAFE);
            }
        }
    }
}
