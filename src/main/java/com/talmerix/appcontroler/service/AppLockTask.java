/*
 * Timer task that checks which app is in the foreground on each run and opens the lock screen for
 * it when locking is on and the app is on the lock list. A locked app is left alone while fewer
 * minutes than Settings.getUnlockUseTime have passed since its stored unlock time. When the locked
 * app is the package installer, a nested receiver is registered. The next package add, remove or
 * replace then resets the installer's unlock time to 0 and unregisters the receiver, so the
 * installer must be unlocked again.
 */
package com.talmerix.appcontroler.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.LockAppInfo;
import com.talmerix.appcontroler.util.Settings;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class AppLockTask extends TimerTask {

    public static final String TAG = "AppLockTask";
    private Context mContext;
    private AppLockHelper mHelper;
    private ActivityManager mActivityManager;
    /**
     * Only the installer or this controller package is remembered; any other app resets it to
     * empty, so that app is checked again on every run.
     */
    private String lastPkgName;
    private PackageManager pm;
    private ApkEventReceiver mApkReceiver;
    private Settings mSettings;

    private static final String DEFAULT_PKG = "com.android.packageinstaller";
    private static final String PKG_CONTROLER = "com.talmerix.appcontroler";
    private Map<String, Integer> pkg = new HashMap<String, Integer>();

    public AppLockTask(Context ctx) {
        mContext = ctx;
        lastPkgName = "";
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        pm = ctx.getPackageManager();
        mHelper = AppLockHelper.getAppLockHelper(ctx);
        mSettings = Settings.getSettings(ctx);
    }

    @Override
    public void run() {
        Date now = new Date();
        ComponentName topActivity = mActivityManager.getRunningTasks(1)
                .get(0).topActivity;
        String curPkgName = topActivity.getPackageName();
        if (Settings.isLockApp()) {

            // While the remembered installer or controller stays in front, the check is skipped,
            // so the lock screen is not reopened on each tick.
            if (!lastPkgName.equals(curPkgName)) {

                if (DEFAULT_PKG.equals(curPkgName)
                        || PKG_CONTROLER.equals(curPkgName)) {
                    lastPkgName = curPkgName;
                } else {
                    lastPkgName = "";
                }

                if (mHelper.isLockApp(curPkgName)) {

                    LockAppInfo info = mHelper.getLockAppInfo(curPkgName);
                    String unlockTime = info.getUnlockTime();


                    if (curPkgName.equals(DEFAULT_PKG)) {
                        startApkListener(mContext);
                    }
                    // 解锁后在允许的分钟数内不再加锁
                    if (unlockTime.length() > 2) {
                        try {
                            // Example: unlocked at 12:00, now 12:05 gives gap 5; with 10 allowed
                            // minutes the method returns without locking. Integer division drops
                            // partial minutes.
                            long gap = now.getTime();
                            Date old = Settings.strToTime(unlockTime);
                            gap -= old.getTime();
                            gap /= 60000;
                            if (gap < Settings.getUnlockUseTime()) {
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also reached when the stored time is 0 or any text of two characters or
                    // less.
                    startLock(curPkgName);
                }

            }

        }

    }

    private void startLock(String pkName) {
        Intent intent = new Intent();
        // The lock activity receives the locked package name in the pkName extra.
        intent.putExtra("pkName", pkName);

        intent.setClassName(PKG_CONTROLER,
                "com.galdarix.appcontroler.AppLockActivity");
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }

    private void startApkListener(Context ctx) {
        // At most one receiver is registered at a time; unregister clears the field so a later
        // installer launch can register a new one.
        if (mApkReceiver == null) {
            mApkReceiver = new ApkEventReceiver(ctx);
            IntentFilter intentFilter = new IntentFilter(
                    Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addDataScheme("package");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            ctx.registerReceiver(mApkReceiver, intentFilter);

        }
    }

    private void unregister(Context ctx) {
        if (mApkReceiver != null) {
            ctx.unregisterReceiver(mApkReceiver);
            mApkReceiver = null;
        }
    }

    /**
     * 主要有 apk 以下三种操作 android.intent.action.PACKAGE_ADDED 安装
     * android.intent.action.PACKAGE_REMOVED 卸载
     * android.intent.action.PACKAGE_REPLACED 替代
     */
    public class ApkEventReceiver extends BroadcastReceiver {
        private AppLockHelper mHelper;

        public ApkEventReceiver(Context ctx) {
            mHelper = AppLockHelper.getAppLockHelper(ctx);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String data = intent.getDataString();

            data = data.substring(data.indexOf(":") + 1);
            // Only the three package actions count, and the check is skipped if no helper was
            // obtained.
            if ((Intent.ACTION_PACKAGE_ADDED.equals(action)
                    || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    || Intent.ACTION_PACKAGE_REPLACED.equals(action))
                    && mHelper != null) {
                // Any package change ends the installer's unlock window: 0 has length one, which
                // run treats as never unlocked.
                mHelper.updateUnlockTime(DEFAULT_PKG, "0");
                // Unregisters through the outer task with its own context, the one used to
                // register.
                unregister(mContext);
            }

        }
    }

}
