/*
 * Callbacks that receive the package name when an app is installed, removed or replaced.
 */
package com.talmerix.appcontroler.api;

public interface OnApkEventListener{
    public void OnApkAdded(String pkgName);
    public void OnApkRemoved(String pkgName);
    public void OnApkReplaced(String pkgName);
}
