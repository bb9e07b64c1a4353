/*
 * Plain holder for one app's label, package name and icon, filled by WhiteListProvider and read
 * through its getters on the whitelist screen.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.graphics.drawable.Drawable;

public class WhiteListAppInfo {
    private String label;
    private String packageName;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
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
