/*
 * Main settings screen with three tabs: a paged grid of installed apps, a network address list
 * editor, and a settings page for the lock switch, unlock time and four-character password. Tab
 * clicks swap which content layout and indicator are visible. The app grid is filled by a
 * background thread that waits for the ScrollLayout to be shown and then messages AppMainPage,
 * which also receives page changes and APK events. Address edits go through AppLockHelper and
 * Settings.lockUrl, with removals posted back through httpAddrHandler; Home or Back closes the
 * screen.
 */
package com.galdarix.appcontroler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talmerix.appcontroler.adapter.AppMainPage;
import com.talmerix.appcontroler.adapter.HttpAddrAdapter;
import com.talmerix.appcontroler.broadcastreceiver.ApkEventReceiver;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;
import com.talmerix.appcontroler.util.SystemUiHider;
import com.talmerix.appcontroler.view.ScrollLayout;

import java.util.List;

import me.imid.view.SwitchButton;

public class ControlerActivity extends Activity {
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean TOGGLE_ON_CLICK = true;
    private static final int HIDER_FLAGS = 6;
    private SystemUiHider mSystemUiHider;

    private ScrollLayout mScrollLayout;
    private EditText mAppLockPswEdit;
    private Button mSettingSaveBtn;
    private AppMainPage  mAppHandler;
    private AppLockHelper mHelper;
    private EditText mHttpAddrEdit;
    private Button mHttpAddrAddBtn;
    private RadioButton mWhiteIpBtn;
    private RadioButton mLockIpBtn;
    private ListView mNetaddrLists;
    private HttpAddrAdapter mHttpAddrAdapter;
    private Settings mSettings;
    private LinearLayout mSettingsViewLayout;
    private LinearLayout mAppListLayout;
    private LinearLayout mNetLockLayout;
    
    private SwitchButton mSwitchAppLockBtn;
    private EditText mUnlockUseTime;
    
    private LinearLayout appLockLayout;
    private LinearLayout netLockLayout;
    private LinearLayout changePswLayout;
    
    private LinearLayout appLockItem;
    private LinearLayout netLockItem;
    private LinearLayout changePswItem;
    /**
     * Shared by the unlock-time and password fields: any edit marks the settings as changed and
     * reveals the save button, and the save branch of netLockOnClickListener checks that flag
     * before doing anything.
     */
    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            Log.d("TAG", "[TextWatcher][onTextChanged]");
            isChangeSettings = true;
            if(!mSettingSaveBtn.isShown()){
            	mSettingSaveBtn.setVisibility(View.VISIBLE);
            }
        }
        
    };
    /**
     * Switching between the white list and the lock list rebuilds the address list for the chosen
     * type.
     */
    View.OnClickListener httpAddrTabListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == mWhiteIpBtn) {
            	initNetLockLayout(true);
            } else if (view == mLockIpBtn) {
                initNetLockLayout(false);
            }
        }
    };
    Handler httpAddrHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
			{
				String addr = msg.getData().getString("addrName", null);
				if (addr != null){
					// The address is removed from whichever list is currently selected; only
					// lock-list removals also go to Settings.lockUrl.
					mHelper.removeHttpAddr(mWhiteIpBtn.isChecked(),addr);
					if(!mWhiteIpBtn.isChecked()) {
						if(addr.indexOf("http://")>=0)
							addr=addr.replace("http://", "");
						else if(addr.indexOf("https://")>=0)
							addr=addr.replace("https://", "");
			        	int index=addr.indexOf("/");
			        	// index>0 keeps a string that starts with "/" whole, and only the first
			        	// "/" counts, so everything after the host is dropped.
			        	if(index>0)
			        		addr=addr.substring(0, index);
						Settings.lockUrl("-D",addr);
                    }
				}
				// Rebuilt whether or not an address arrived, so the list view matches the helper's
				// list after every removal message.
				initNetLockLayout(mWhiteIpBtn.isChecked());
			}
				break;
			case 1:
			{
				String tempAddr = msg.getData().getString("addrName", null);
				// Message 1 only reaches Settings.lockUrl; it changes no stored list and does not
				// refresh the view.
				if (tempAddr != null){
					if(tempAddr.indexOf("http://")>=0)
						tempAddr=tempAddr.replace("http://", "");
					else if(tempAddr.indexOf("https://")>=0)
						tempAddr=tempAddr.replace("https://", "");
		        	int index=tempAddr.indexOf("/");
		        	if(index>0)
		        		tempAddr=tempAddr.substring(0, index);
					Settings.lockUrl("-D",tempAddr);
				}				
			}
			break;
			}
		}};

    
	View.OnClickListener netLockOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The same listener handles both the add-address button and the settings save button.
			if(v.equals(mHttpAddrAddBtn)){
				String addr = mHttpAddrEdit.getEditableText().toString();
				String tempUrl = addr;
				// Empty input is ignored without a message. With the white list selected, the raw
				// address is first posted as message 1, which the handler runs on the main thread
				// after this click has finished.
				if (addr.length() > 0) {
					if(mWhiteIpBtn.isChecked()){
						Message msg = new Message();
						msg.what = 1;
	                	Bundle d = new Bundle();
	                	d.putString("addrName", addr);
						msg.setData(d);
						httpAddrHandler.sendMessage(msg);	
					} 
		        	if(tempUrl.indexOf("http://")>=0)
		        		tempUrl=tempUrl.replace("http://", "");
		        	else if(tempUrl.indexOf("https://")>=0)
		        		tempUrl=tempUrl.replace("https://", "");
		        	int index=tempUrl.indexOf("/");
		        	if(index>0)
		        		tempUrl=tempUrl.substring(0, index);
				    // Validation uses only the stripped host, while the full typed text, scheme
				    // and path included, is what addHttpAddr stores; a false result from
				    // addHttpAddr is reported as an existing entry and leaves the text in the
				    // field.
				    if (!Settings.isLegalUrl(tempUrl)) {
						Toast.makeText(ControlerActivity.this,getString(R.string.str_http_input_error),Toast.LENGTH_SHORT).show();
				    } else {
					    if (mHelper.addHttpAddr(mWhiteIpBtn.isChecked(),addr)) {
							mHttpAddrEdit.setText("");
					    } else {
						    Toast.makeText(ControlerActivity.this,getString(R.string.str_http_exist),Toast.LENGTH_SHORT).show();
					    }
					    initNetLockLayout(mWhiteIpBtn.isChecked());
					    if (!mWhiteIpBtn.isChecked())
					    	Settings.lockUrl("-A",tempUrl);
				    }
			    }
			}else if(mSettingSaveBtn.equals(v)){
				// The flag is cleared before validation, but the setText calls that restore a
				// rejected value fire the watcher and set it again, so save can be pressed again
				// straight away.
				if(isChangeSettings){
					isChangeSettings = false;
					boolean isSave = true;
					String value = mUnlockUseTime.getEditableText().toString();
					// An empty unlock time is rejected and the stored value written back; each
					// field is checked on its own, so a valid time is saved even when the password
					// is rejected.
					if(value!=null && value.length()>0){
						Settings.setUnlockUseTime(Integer.parseInt(value));
					}else{
						Toast.makeText(ControlerActivity.this,getString(R.string.str_set_unlock_time_error),Toast.LENGTH_SHORT).show();	
						mUnlockUseTime.setText(""+Settings.getUnlockUseTime());
						isSave = false;
					}
					value = mAppLockPswEdit.getEditableText().toString();
					// Only a password of exactly four characters is stored; anything else restores
					// the saved password and puts the cursor at position 4.
					if(value!=null && value.length()==4){
						Settings.setUserPassword(value);
					}else{
						Toast.makeText(ControlerActivity.this,getString(R.string.str_set_password_error),Toast.LENGTH_SHORT).show();
						mAppLockPswEdit.setText(Settings.getUserPassword());
						mAppLockPswEdit.setSelection(4);
						isSave = false;
					}
					// The success message appears only when both fields passed.
					if(isSave)
						Toast.makeText(ControlerActivity.this,getString(R.string.str_set_save_ok),Toast.LENGTH_SHORT).show();
				}
			}

	    }
	};
	
	/**
	 * Each tab shows its own content layout and indicator item and hides the other two pairs, so
	 * only one tab looks selected after any tab click.
	 */
	View.OnClickListener layoutOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if(view.equals(appLockLayout)){
				mAppListLayout.setVisibility(View.VISIBLE);	
				mNetLockLayout.setVisibility(View.GONE);
				mSettingsViewLayout.setVisibility(View.GONE);
				appLockItem.setVisibility(View.VISIBLE);
				netLockItem.setVisibility(View.GONE);
				changePswItem.setVisibility(View.GONE);
			}else if(view.equals(netLockLayout)){
				mAppListLayout.setVisibility(View.GONE);	
				mNetLockLayout.setVisibility(View.VISIBLE);
				mSettingsViewLayout.setVisibility(View.GONE);
				appLockItem.setVisibility(View.GONE);
				netLockItem.setVisibility(View.VISIBLE);
				changePswItem.setVisibility(View.GONE);
			}else if(view.equals(changePswLayout)){
				mAppListLayout.setVisibility(View.GONE);	
				mNetLockLayout.setVisibility(View.GONE);
				mSettingsViewLayout.setVisibility(View.VISIBLE);
				appLockItem.setVisibility(View.GONE);
				netLockItem.setVisibility(View.GONE);
				changePswItem.setVisibility(View.VISIBLE);
			}else if(mAppLockPswEdit.equals(view)){
				
			}
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_controler_all);
        
        mSettings = Settings.getSettings(this);
        
		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and removed in onDestroy; the field is already built at this point
		// because it is initialized with the object.
		registerReceiver(homePressReceiver, homeFilter);
        
        mAppListLayout = findViewById(R.id.appList);
        mNetLockLayout = findViewById(R.id.net_lock_layout);
        mSettingsViewLayout = findViewById(R.id.settings_layout);

        appLockLayout = findViewById(R.id.app_lock);
        netLockLayout = findViewById(R.id.net_lock);
        changePswLayout = findViewById(R.id.change_password);
               
        appLockLayout.setOnClickListener(layoutOnClickListener);
        netLockLayout.setOnClickListener(layoutOnClickListener);
        changePswLayout.setOnClickListener(layoutOnClickListener);
        
        appLockItem =findViewById(R.id.index_applock);
        netLockItem =findViewById(R.id.index_net);
        changePswItem =findViewById(R.id.index_psw);
        
        // Only the app-lock indicator starts visible; the three content layouts keep the
        // visibility set in the layout file.
        appLockItem.setVisibility(View.VISIBLE);
        netLockItem.setVisibility(View.GONE);
        changePswItem.setVisibility(View.GONE);
        
        mHelper = AppLockHelper.getAppLockHelper(this);
        
        mAppHandler = new AppMainPage(this);
        // mAppHandler is both the APK event target and the receiver of the grid messages, so it
        // has to exist before initGridView starts the loader thread.
        ApkEventReceiver.register(this, mAppHandler);
        
        initGridView();
        
        mSettingSaveBtn = mSettingsViewLayout.findViewById(R.id.btn_save);
        mSettingSaveBtn.setOnClickListener(netLockOnClickListener);
        
        mSwitchAppLockBtn = mSettingsViewLayout.findViewById(R.id.switch_app_lock);
        // The switch is set from Settings before its listener is attached, so the initial state is
        // not written back.
        mSwitchAppLockBtn.setChecked(Settings.isLockApp());
        mSwitchAppLockBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				Settings.setLockApp(isChecked);
			}
        	
        });
        
        mUnlockUseTime = mSettingsViewLayout.findViewById(R.id.unlock_app_use_time);
        // The text is filled before the watcher is added, so loading the stored value does not
        // mark the settings as changed or show the save button.
        mUnlockUseTime.setText(""+Settings.getUnlockUseTime());
        mUnlockUseTime.addTextChangedListener(watcher);
        mUnlockUseTime.setImeOptions(EditorInfo.IME_ACTION_DONE);
        
        mAppLockPswEdit = mSettingsViewLayout.findViewById(R.id.applock_psw_edit);
        // Same ordering as the unlock time: the stored password is shown before the watcher is
        // attached.
        mAppLockPswEdit.setText(Settings.getUserPassword());
        mAppLockPswEdit.setOnClickListener(layoutOnClickListener);
        mAppLockPswEdit.addTextChangedListener(watcher);
        mAppLockPswEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        
        mHttpAddrEdit=mNetLockLayout.findViewById(R.id.http_addr_edit);
        mHttpAddrAddBtn=mNetLockLayout.findViewById(R.id.http_addr_add);
        mWhiteIpBtn = mNetLockLayout.findViewById(R.id.white_ip_list);
		mLockIpBtn = mNetLockLayout.findViewById(R.id.lock_ip_list);
        mHttpAddrAddBtn.setOnClickListener(netLockOnClickListener);
		mWhiteIpBtn.setOnClickListener(httpAddrTabListener);
		mLockIpBtn.setOnClickListener(httpAddrTabListener);
		// The white list is selected at start, and the list view is filled to match.
		mWhiteIpBtn.setChecked(true);
		initNetLockLayout(true);	
    }

    protected void initGridView() {
        mScrollLayout = findViewById(R.id.scrollLayout);
        mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

            @Override
            public void onScreenChange(int currentIndex) {
                // Page changes go to mAppHandler as message 1 with the new page index in arg1; the
                // loader thread sends message 0 once the grid is shown.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = currentIndex;
                mAppHandler.sendMessage(msg);
            }
        });
        new Thread(new AppGridLoader()).start();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy; a failing unregister of the Home
        // receiver is logged instead of thrown.
        ApkEventReceiver.unregister(this);
    	if(homePressReceiver!=null){
			try {
				unregisterReceiver(homePressReceiver);
			} catch (Exception e) {
				Log.e("ControlerActivity", "unregisterReceiver homePressReceiver failure :"+e.getCause());
			}
		}
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply closes the screen; returning true keeps the event from reaching the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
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
			// A Home press, sent with reason "homekey", closes this screen instead of leaving it
			// in the background; other reasons are ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						finish();
					}
				}
			}
		}
	};

    // Waits until the app grid is on screen, then tells the page handler to load it.
    class AppGridLoader implements Runnable {
        public void run() {
            try {
				// Polls every 100 ms on the worker thread; an interrupt ends the wait early and
				// the load message is still sent.
				while(!mScrollLayout.isShown())
					Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            Message msg = new Message();
            msg.what = 0;
            mAppHandler.sendMessage(msg);
        }
    }
    
    /**
     * Creates a new adapter each call from the helper's current list for the chosen type. The
     * adapter gets httpAddrHandler to post removals.
     */
    public void initNetLockLayout(boolean isWhite){
        // Every caller runs on the main thread, which setAdapter requires.
        mNetaddrLists = mNetLockLayout.findViewById(R.id.http_list);  
        List<String> httpaddrList = mHelper.getHttpAddr(isWhite);
        mHttpAddrAdapter = new HttpAddrAdapter(httpAddrHandler,httpaddrList,this);
        mNetaddrLists.setAdapter(mHttpAddrAdapter);
    }
    
    /**
     * Set by the text watcher and cleared by the save branch; it starts false, so pressing save
     * before any edit does nothing.
     */
    private boolean isChangeSettings;
}
