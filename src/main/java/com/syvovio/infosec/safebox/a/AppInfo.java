/*
 * Holds descriptive data about one Android app or APK file, such as names, version, size, icon and
 * install path, filled in through setters. Callers read values either through getters or by string
 * name through getByKey, which returns each value boxed as an Object.
 */
package com.syvovio.infosec.safebox.a;

import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfo {
    private String appName;             // 应用名
    private String packageName;         // 包名
    private Drawable icon;              // 图标
    private String version;              // 应用版本
    private int versionCode;

    private long size;                    // apk文件大小
    private boolean isSystem;           // 是否为系统应用

    private int uid;                 // 该应用程序的 linux uid

    private String signatureCermMD5;        //证书MD5信息
    private String signatureCompany;        //签名证书公司信息

    private String[] permissions;
    private String apkPath;//apk安装路径
    private boolean isApk;//是否是安装包

    public String getPackageName() {
        return packageName;
    }

    public void setVersionCode(int i) {
        this.versionCode = i;
    }

    public void setSize(long l) {
        this.size = l;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setVersion(String string) {
        this.version = string;
    }

    public String getVersion() {
        return this.version;
    }

    public void setApkPath(String string) {
        this.apkPath = string;
    }

	/**
	 * Compares the key against fixed names in order and returns the matching field. A null key
	 * throws NullPointerException from key.equals. An unknown key returns the key string itself
	 * rather than null, so getByKey("foo") yields "foo".
	 */
	public Object getByKey(String key) {
        if (key.equals("pkgName")) {
            return this.packageName;
        }
        if (key.equals("uid")) {
            return Integer.valueOf(this.uid);
        }
        if (key.equals("appName")) {
            return this.appName;
        }
        if (key.equals("isSystem")) {
            return Boolean.valueOf(this.isSystem);
        }
        if (key.equals("icon")) {
            return this.icon;
        }
        if (key.equals("version")) {
            return this.version;
        }
        if (key.equals("versionCode")) {
            return Integer.valueOf(this.versionCode);
        }
        if (key.equals("size")) {
            return Long.valueOf(this.size);
        }
        if (key.equals("lastModified")) {
            // Read from the file system on every call rather than stored. File.lastModified gives
            // 0 when the file does not exist, and a null apkPath also yields 0.
            return apkPath != null ? new File(apkPath).lastModified() : 0L;
        }
        if (key.equals("signatureCermMD5")) {
            return this.signatureCermMD5;
        }
        if (key.equals("signatureCompany")) {
            return this.signatureCompany;
        }
        if (key.equals("permissions")) {
            // Returns the array itself, so a caller that edits it changes this object's
            // permissions.
            return permissions;
        }
        if (key.equals("apkPath")) {
            return apkPath;
        }
        if (key.equals("isApk")) {
            // The boolean is autoboxed to Boolean here.
            return isApk;
        }
        return key;
    }

    public String getApkPath() {
        return this.apkPath;
    }
}
