/*
 * Holds an app name and package fixed at construction plus a changeable unlock-time string; the
 * unlock time is the only value with accessors.
 */
package com.talmerix.appcontroler.util;

/**
 * An app in the lock list. The unlock time is "0" until the first unlock, then the time written
 * by Settings.timeToStr.
 */
public class LockAppInfo {
    private String appName;
    private String pkgName;
    private String unlockTime;

    public LockAppInfo(String appName, String pkgName, String unlockTime) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.unlockTime = unlockTime;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }
}
