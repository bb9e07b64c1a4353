package pelmelix.fg.module.deepclean;

/**
 * What an apk file holds. Version types (ApkInfoReader): 0 not installed, 1 newer than the
 * installed app, 2 same version as the installed app, 9 older than it, 6 broken file, 12 a second
 * copy of an apk already found.
 */
public class AppInfo {
   private final String packageName;
   private final String appName;
   private final Integer versionCode;
   private final String apkPath;
   private final long size;
   private final int versionType;

   public AppInfo(String packageName, String appName, int versionCode, String apkPath, long size, int versionType) {
      this.packageName = packageName;
      this.appName = appName;
      this.versionCode = versionCode;
      this.apkPath = apkPath;
      this.size = size;
      this.versionType = versionType;
   }

   public String getPackageName() {
      return packageName;
   }

   public String getAppName() {
      return appName;
   }

   public Integer getVersionCode() {
      return versionCode;
   }

   public String getApkPath() {
      return apkPath;
   }

   public long getSize() {
      return size;
   }

   public int getVersionType() {
      return versionType;
   }
}
