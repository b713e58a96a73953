/*
 * Password gate shown before the controller screen. The password view reports back through onEnter
 * and onCancel, and a correct entry closes this dialog and opens ControlerActivity. Each time the
 * dialog becomes visible it reloads the app list and restarts AppLockService, and Back goes to the
 * home screen.
 */
package com.galdarix.appcontroler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.talmerix.appcontroler.api.ILockPswBtnListener;
import com.talmerix.appcontroler.service.AppLockService;
import com.talmerix.appcontroler.util.Settings;
import com.talmerix.appcontroler.view.ApplockProtectPswView;

public class AppLockActivityDialog extends Activity implements ILockPswBtnListener {
	private static String TAG = "AppLockActivityDialog";
	private Settings mSettings;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ApplockProtectPswView view = new ApplockProtectPswView(this,this,null);
        setContentView(view.getView());
    }
    
	@Override
	protected void onStart(){
		super.onStart();
		mSettings = Settings.getSettings(this);
        mSettings.initAppList();
        Intent in = new Intent(this,AppLockService.class);
        // Stopping before starting makes the service go through creation again instead of only
        // receiving another start request on a running instance.
        this.stopService(in);
        this.startService(in);
	}

	@Override
	public void onBackPressed() {
		showMainLauncher();
		finish();
	}
	private void showMainLauncher() {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
	}

	@Override
	public void onEnter() {
		finish();
		
        Intent intent = new Intent(AppLockActivityDialog.this,ControlerActivity.class);
        startActivity(intent);
	}

	@Override
	public void onCancel() {
		finish();
	}

}
