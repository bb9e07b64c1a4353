package pelmelix.deepclean;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class PathUtils {

	/**
	 * The roots a deep clean walks: the external storage.
	 */
	public static List getDefaultPaths() {
		List paths = new ArrayList();
		paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		return paths;
	}

	/**
	 * The path relative to the first root it lies under, or the path itself when it is under none.
	 */
	public static String resolveAgainst(String path, List roots) {
		for (Object root : roots) {
			if (path.startsWith((String) root)) {
				return path.substring(((String) root).length());
			}
		}
		return path;
	}
}
