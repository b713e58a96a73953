package com.talmerix.appcontroler.util;

import android.content.Context;
import android.database.Cursor;

import com.talmerix.appcontroler.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLockHelper {
	Map<String, LockAppInfo> appLockLists = new HashMap<String, LockAppInfo>();
	private static Map<Boolean,List<String>> mHttpAddsMap=new HashMap<Boolean, List<String>>();
	private DataBaseHelper mHelper;
	private static AppLockHelper helper;
	private static byte[] lock = new byte[1];
    private static String defualLock="com.android.packageinstaller";
	protected AppLockHelper(Context context) {
		if (mHelper == null) {
			String path = context.getFilesDir().getAbsolutePath();
			mHelper = DataBaseHelper.getDataBaseHelper(context, path, 1);
		}
		if (mHelper != null) {
			// read appLockdata from cache
			Cursor cursor = mHelper.readAllRecode();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String appName = cursor.getString(cursor
							.getColumnIndex("app_name"));
					String pkgName = cursor.getString(cursor
							.getColumnIndex("pkg_name"));
					String unlock_time = cursor.getString(cursor
							.getColumnIndex("unlock_time"));
					appLockLists.put(pkgName, new LockAppInfo(appName, pkgName,
							unlock_time));
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			// add a defaultLockApp
			appLockLists.put(defualLock, new LockAppInfo("installer", defualLock, "0"));
			// read httpAddress from Databases
			cursor = mHelper.readAllAddrs();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				System.out.println("cursor.size = "+cursor.getCount());
				do {
					String addrName = cursor.getString(cursor.getColumnIndex("addr_name"));
					boolean isLock = cursor.getString(cursor.getColumnIndex("addr_islock")).equals("true");
					System.out.println("addrName = " + addrName+" = isLock = "+isLock);
					List<String> temp=null;
					if(mHttpAddsMap.containsKey(isLock)){
						temp=mHttpAddsMap.get(isLock);
					}else{
						temp=new ArrayList<String>();
					}
					temp.add(addrName);
					mHttpAddsMap.put(isLock, temp);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		}
	}

	public static synchronized AppLockHelper getAppLockHelper(Context context) {
		synchronized (lock) {
			if (helper == null) {
				helper = new AppLockHelper(context);
			}
		}
		return helper;
	}
    /**
     * remove HttpAddr from HttpAdddressLists;
     * @param addr
     * @return true=remove a Item succesed false= remove fail
     */
	public boolean removeHttpAddr(final boolean isWhite,final String addr) {
        boolean isExit=false;
        List<String> temp=mHttpAddsMap.get(isWhite);
        if(temp==null){
        	return isExit;
        }
        if(temp.contains(addr)||temp.contains("http://"+addr)){
        	isExit=temp.remove(addr);
        	isExit=temp.remove("http://"+addr)||isExit;
        }
		if (isExit) {
           mHttpAddsMap.put(isWhite, temp);	
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mHelper != null) {
						mHelper.removeAddr(addr);
						mHelper.removeAddr(addr.replaceFirst("^http://", ""));
					}
				}
			}).start();
		}
		return isExit;
	}
	/**
	 * add a http address to the http List
	 * @param addr
	 * @return
	 */
	public boolean addHttpAddr(final boolean isWhite,final String addr) {
		 List<String> temp=mHttpAddsMap.get(isWhite);
		 List<String> tempIsWhite=mHttpAddsMap.get(!isWhite);
			 if(temp==null){
				 temp=new ArrayList<String>();
			 }else if(temp.contains(addr)||temp.contains("http://"+addr)){
				 return false;
			}
			 if(tempIsWhite!=null&&tempIsWhite.size()>0){
				 if(tempIsWhite.contains(addr)||tempIsWhite.contains("http://"+addr)){
					 tempIsWhite.remove(addr);
					 tempIsWhite.remove("http://"+addr);
					 mHttpAddsMap.put(!isWhite, tempIsWhite);
					 //if mHelp!=null remove the HttpAddress
					    if (mHelper != null) {
						 mHelper.removeAddr(addr);
							 }
				    }
			 }
			 if(!addr.startsWith("http://")&&
					 !addr.startsWith("https://")){
				 temp.add("http://"+addr);
			 }else{
				 temp.add(addr);
			 }
			 mHttpAddsMap.put(isWhite, temp);
			 new Thread(new Runnable() {
				@Override
				public void run() {
				   if(mHelper!=null){
					   mHelper.insert(isWhite, addr);
				   }
				}
			  }).start();
		return true;
	}
	
	public List<String> getHttpAddr(boolean isWhite) {
		return mHttpAddsMap.get(isWhite);
	} 

	public void add(final String pkName, final String appName) {
		// add new to List
		appLockLists.put(pkName, new LockAppInfo(appName, pkName, "0"));
		// add new to cache
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mHelper != null) {
					mHelper.insert(appName, pkName);
				}
			}
		}).start();
	}

	public boolean isLockApp(String pkName) {
		return appLockLists.containsKey(pkName);
	}

	public LockAppInfo getLockAppInfo(String pkgName) {
		if(appLockLists.containsKey(pkgName)){			
			return appLockLists.get(pkgName);
		}
		return null;
	}

	public void updateUnlockTime(String pkgName, String unlockTime) {
		if (appLockLists.containsKey(pkgName)) {
			appLockLists.get(pkgName).setLockTime(unlockTime);
		}
		if (mHelper != null) {
			mHelper.updateUnlockTime(pkgName, unlockTime);
		}
	}

	public void removeLockApp(final String pkName) {
		if (appLockLists.containsKey(pkName)) {
			appLockLists.remove(pkName);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mHelper != null) {
					mHelper.removeRecode(pkName);
				}
			}
		}).start();
	}
}
