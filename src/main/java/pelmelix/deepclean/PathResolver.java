package pelmelix.deepclean;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Tells which of the packages that own an app folder is installed.
 */
public class PathResolver {
	private final Context context;
	private final boolean deepClean;

	/**
	 * With deepClean, the folders of removed apps are scanned too.
	 */
	public PathResolver(Context context, boolean deepClean) {
		this.context = context;
		this.deepClean = deepClean;
	}

	/**
	 * The first of the packages that is installed, or null when none is.
	 */
	public String resolvePath(List packageNames) {
		PackageManager packageManager = context.getPackageManager();
		for (Object name : packageNames) {
			try {
				packageManager.getPackageInfo((String) name, 0);
				return (String) name;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed: try the next one
			}
		}
		return null;
	}

	public boolean isDeepCleanEnabled() {
		return deepClean;
	}
}
