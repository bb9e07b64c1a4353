package pelmelix.fg.module.deepclean;

/**
 * An apk file found on the storage. Status 1 (SdcardScanResultHolder.MODEL_TYPE_SELECTED) marks it
 * for cleaning.
 */
public class APKModel {
   private String apkPath;
   private AppInfo appInfo;
   private int versionType;
   private long size;
   private int status;

   public String getApkPath() {
      return apkPath;
   }

   public void setApkPath(String apkPath) {
      this.apkPath = apkPath;
   }

   public AppInfo getAppInfo() {
      return appInfo;
   }

   public void setAppInfo(AppInfo appInfo) {
      this.appInfo = appInfo;
   }

   public int getVersionType() {
      return versionType;
   }

   public void setVersionType(int versionType) {
      this.versionType = versionType;
   }

   public long getSize() {
      return size;
   }

   public void setSize(long size) {
      this.size = size;
   }

   public int getStatus() {
      return status;
   }

   public void setStatus(int status) {
      this.status = status;
   }
}
