/*
 * Plain holder for an installed app's package name, label and icon, filled through setters; the
 * name and package are read back by getters, while the icon is only written.
 */
package com.talmerix.appcontroler.util;

import android.graphics.drawable.Drawable;

/**
 * An installed app shown on the app-lock tab.
 */
public class AppInfo {
    private String packageName;
    private String appName;
    private Drawable appIcon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
