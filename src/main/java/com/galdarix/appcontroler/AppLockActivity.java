/*
 * Shows a password screen over an app whose package name arrives in the "pkName" extra, and
 * decides what happens when the user leaves it. The password view is handed this activity as its
 * listener. A correct entry (onEnter) stores the current time as that package's unlock time
 * through AppLockHelper and simply closes. Cancel, Back or the Home key all go through exitLock,
 * which ends the package's processes, starts the home screen and closes. The Home receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.galdarix.appcontroler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.talmerix.appcontroler.api.ILockPswBtnListener;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;
import com.talmerix.appcontroler.view.ApplockProtectPswView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class AppLockActivity extends Activity implements ILockPswBtnListener {
    private static String TAG = "AppLockActivity"; 
    /**
     * Package of the guarded app; stays null if the activity was started without the extra, in
     * which case exitLock skips the kill and onEnter records nothing.
     */
    private String mLockPkName;
    private AppLockHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ApplockProtectPswView view = new ApplockProtectPswView(this, this, null);
        setContentView(view.getView());
        mHelper = AppLockHelper.getAppLockHelper(this);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is a field initializer, so it already exists when onCreate runs; it has to
        // be unregistered in onDestroy or the registration outlives this activity.
        registerReceiver(homePressReceiver, homeFilter);
        Intent in = getIntent();
        if (in != null) {
            mLockPkName = in.getStringExtra("pkName");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the default handling, which would only finish this screen and
        // reveal the guarded app, never runs; exitLock sends the user home instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLock();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The system sends this broadcast with reason "homekey" when Home is pressed;
            // broadcasts with any other reason, or none, are ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        exitLock();
                    }
                }
            }
        }
    };

    /**
     * The guarded package is stopped before the home screen starts, and finish comes last so the
     * lock screen is not left behind in the back stack.
     */
    private void exitLock() {
        if (mLockPkName != null) {
            killPackage(mLockPkName);
        }
        showMainLauncher();
        finish();
    }

    private void showMainLauncher() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }
    
    /**
     * Before API level 8 (FROYO) restartPackage is used; later versions look up
     * killBackgroundProcesses by reflection and invoke it with the package name. Each failure is
     * logged with its own tag, so the log shows whether the lookup or the invocation failed, and
     * none of these exceptions leaves the method.
     */
    private void killPackage(String pName) {
        final int sdkCode = android.os.Build.VERSION.SDK_INT;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (sdkCode < android.os.Build.VERSION_CODES.FROYO) {
    	    activityManager.restartPackage(pName);
            Log.i(TAG, "killing 2.1 "+sdkCode);
 	    } else {
            Log.i(TAG, "killing 2.2 "+sdkCode);
            try {
                Method methodKillPackage = activityManager.getClass().getMethod("killBackgroundProcesses", String.class);  
                if (methodKillPackage != null) {
                	methodKillPackage.invoke(activityManager, pName);
                } else {
                	Log.w(TAG,"killPackage-does not invoke-error");
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                Log.e(TAG,"killPackage-getMethod-1");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.e(TAG,"killPackage-getMethod-2");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.e(TAG,"killPackage-invoke-1");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e(TAG,"killPackage-invoke-2");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.e(TAG,"killPackage-invoke-3");
            }
	    }
    }
    
	@Override
	public void onEnter() {
		// Both checks cover a launch without a package name; finish still runs in that case so the
		// user is not stuck on the lock screen.
		if(mHelper != null && mLockPkName!=null){
			mHelper.updateUnlockTime(mLockPkName,
					Settings.timeToStr(new Date()));
		}
		finish();
	}

	@Override
	public void onCancel() {
		exitLock();
	}
	
	

	@Override
	protected void onDestroy() {
		// Unregistering is wrapped so that a receiver which is not registered only logs during
		// teardown instead of throwing.
		super.onDestroy();
		if(homePressReceiver!=null){
			try {
				unregisterReceiver(homePressReceiver);
			} catch (Exception e) {
				Log.e("ControlerActivity", "unregisterReceiver homePressReceiver failure :"+e.getCause());
			}
		}
	}
	
}
