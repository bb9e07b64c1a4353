/*
 * Plain holder for one running app shown in the cleanup list, made up of icon, display label,
 * package name and a priority value.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.graphics.drawable.Drawable;

/**
 * @FileName : RunningAppInfo.java
 * @TODO : 管理加速应用信息对象
 */

public class RunningAppInfo {
    private Drawable icon; // 应用图标
    private String label; // 应用名称
    /**
     * TaskScanner uses this as the identity key for white-list filtering and duplicate removal.
     */
    private String packageName; // 包名
    private int priority;

    public Drawable getIcon() {
        return icon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

}
