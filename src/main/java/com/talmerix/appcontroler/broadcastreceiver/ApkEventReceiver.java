/*
 * Passes package install, removal and replacement broadcasts to one shared listener as a bare
 * package name. register stores the listener on the single holder instance and registers that
 * instance with the context for the three package actions; unregister removes the same instance,
 * so register must come first. The listener is kept in a static field, so each register call
 * replaces the previous listener for every caller.
 */
package com.talmerix.appcontroler.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talmerix.appcontroler.api.OnApkEventListener;
import com.talmerix.appcontroler.util.AppLockHelper;

/**
 * 主要有 apk 以下三种操作
 * android.intent.action.PACKAGE_ADDED  安装
 * android.intent.action.PACKAGE_REMOVED  卸载
 * android.intent.action.PACKAGE_REPLACED 替代
 */
public class ApkEventReceiver extends BroadcastReceiver {

    /**
     * Static, so the listener set through the singleton is the one onReceive reads; while it is
     * null, broadcasts are ignored.
     */
    private static OnApkEventListener mListener;

    private static AppLockHelper mHelper;

    /**
     * Holder idiom: the instance is created on first use of InstanceHolder, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static ApkEventReceiver instance = new ApkEventReceiver();
    }

    private ApkEventReceiver(){}

    private ApkEventReceiver(OnApkEventListener listener){
        mListener = listener;
    }

    /**
     * 注册单例模式下的receiver
     * @param ctx 建议传进来的是Application 里注册，因为是静态单例，里面势必持有一个对象，如果是Activity，会造成内存泄漏
     * @param listener 外部实现监听器
     */
    public static void register(Context ctx, OnApkEventListener listener){
        mHelper = AppLockHelper.getAppLockHelper(ctx);
        InstanceHolder.instance.setOnApkEventListener(listener);
        // Package broadcasts carry a package: URI, so the filter needs the package data scheme as
        // well as the three package actions.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Registering the same holder instance on every call lets unregister remove it without the
        // caller keeping a reference.
        ctx.registerReceiver(InstanceHolder.instance, intentFilter);
    }

    public static void unregister(Context ctx){
        ctx.unregisterReceiver(InstanceHolder.instance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(mListener != null){
            String action = intent.getAction();
            String data = intent.getDataString();
            // Keeps only the text after the first colon, e.g. package:com.example.app becomes
            // com.example.app.
            data = data.substring(data.indexOf(":")+1);
            if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
                mListener.OnApkAdded(data);

            }else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
                mListener.OnApkRemoved(data);
            }else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)){
                mListener.OnApkReplaced(data);
            }
        }
    }

    public void setOnApkEventListener(OnApkEventListener l){
        mListener = l;
    }
}
