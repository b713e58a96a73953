/*
 * Runs AppLockTask, given this service, every 500 ms from creation until destruction on the
 * Timer's own background thread; onBind returns null, so the service can be started but not bound.
 */
package com.talmerix.appcontroler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Runs AppLockTask on a timer while the service lives.
 */
public class AppLockService extends Service {
    private static final long CHECK_PERIOD_MILLIS = 500;
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        mTimer.schedule(new AppLockTask(this), 0, CHECK_PERIOD_MILLIS);
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }
}
