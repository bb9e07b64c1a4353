package pelmelix.deepclean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import pelmelix.common.PELMELIXContext;
import pelmelix.fg.module.deepclean.AppInfo;

public class ApkInfoReader {

	/**
	 * What the apk file holds, compared with the installed app of its package (version types in
	 * AppInfo). A file that doesn't parse gives version type 6; a missing file gives null. No icon
	 * is kept, whatever withIcon says.
	 */
	public static AppInfo readApkInfo(String path, boolean withIcon) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		PackageManager packageManager = PELMELIXContext.getApplicaionContext().getPackageManager();
		PackageInfo archive = packageManager.getPackageArchiveInfo(path, 0);
		if (archive == null) {
			return new AppInfo(null, file.getName(), 0, path, file.length(), 6);
		}
		archive.applicationInfo.sourceDir = path;
		archive.applicationInfo.publicSourceDir = path;
		String appName = archive.applicationInfo.loadLabel(packageManager).toString();
		int versionType;
		try {
			int installed = packageManager.getPackageInfo(archive.packageName, 0).versionCode;
			versionType = installed == archive.versionCode ? 2 : installed > archive.versionCode ? 9 : 1;
		} catch (PackageManager.NameNotFoundException e) {
			versionType = 0;
		}
		return new AppInfo(archive.packageName, appName, archive.versionCode, path, file.length(), versionType);
	}
}
