/*
 * Keeps in-memory copies of two database tables: locked apps keyed by package name, and host
 * addresses split into two lists by a boolean flag. The constructor runs once through
 * getAppLockHelper. It loads both tables and adds the package installer as an always-locked entry.
 * After that, callers read and change the maps directly, and each change is mirrored to the
 * database, mostly on a new background thread. The address map is static, so it is shared with,
 * and outlives, any instance.
 */
package com.talmerix.appcontroler.util;

import android.content.Context;
import android.database.Cursor;

import com.talmerix.appcontroler.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLockHelper {
	/**
	 * Maps package name to its lock record; the presence of a key alone is what isLockApp treats
	 * as locked.
	 */
	Map<String, LockAppInfo> appLockLists = new HashMap<String, LockAppInfo>();
	/**
	 * The keys true and false each hold one address list; a key is absent until its first address
	 * is loaded or added, so getHttpAddr can return null.
	 */
	private static Map<Boolean,List<String>> mHttpAddsMap=new HashMap<Boolean, List<String>>();
	private DataBaseHelper mHelper;
	private static AppLockHelper helper;
	private static byte[] lock = new byte[1];
    private static String defaultLock="com.android.packageinstaller";
	protected AppLockHelper(Context context) {
		if (mHelper == null) {
			String path = context.getFilesDir().getAbsolutePath();
			// The database lives under the app's private files directory; the trailing 1 is passed
			// through as given.
			mHelper = DataBaseHelper.getDataBaseHelper(context, path, 1);
		}
		if (mHelper != null) {
			// read appLockdata from cache
			Cursor cursor = mHelper.readAllRecords();
			// A null or empty cursor skips the loop, because the do-while would otherwise read a
			// row before checking that one exists.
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
			appLockLists.put(defaultLock, new LockAppInfo("installer", defaultLock, "0"));
			// read httpAddress from Databases
			cursor = mHelper.readAllAddrs();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				System.out.println("cursor.size = "+cursor.getCount());
				do {
					String addrName = cursor.getString(cursor.getColumnIndex("addr_name"));
					// The stored flag is text; only the exact string "true" goes to the true list,
					// and anything else goes to the false list.
					boolean isLock = cursor.getString(cursor.getColumnIndex("addr_islock")).equals("true");
					System.out.println("addrName = " + addrName+" = isLock = "+isLock);
					List<String> list=null;
					// Appends to the existing list for that flag or starts a new one, so rows with
					// the same flag accumulate.
					if(mHttpAddsMap.containsKey(isLock)){
						list=mHttpAddsMap.get(isLock);
					}else{
						list=new ArrayList<String>();
					}
					list.add(addrName);
					mHttpAddsMap.put(isLock, list);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Both the method lock and the byte-array lock guard creation, so the constructor runs at most
	 * once per process, with the first caller's Context.
	 */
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
        boolean isRemoved=false;
        List<String> list=mHttpAddsMap.get(isWhite);
        if(list==null){
        	return isRemoved;
        }
        if(list.contains(addr)||list.contains("http://"+addr)){
        	isRemoved=list.remove(addr);
        	isRemoved=list.remove("http://"+addr)||isRemoved;
        }
		if (isRemoved) {
           mHttpAddsMap.put(isWhite, list);	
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
		return isRemoved;
	}
	/**
	 * add a http address to the http List
	 * @param addr
	 * @return
	 */
	public boolean addHttpAddr(final boolean isWhite,final String addr) {
		 List<String> list=mHttpAddsMap.get(isWhite);
		 List<String> otherList=mHttpAddsMap.get(!isWhite);
			 if(list==null){
				 list=new ArrayList<String>();
			 }else if(list.contains(addr)||list.contains("http://"+addr)){
				 return false;
			}
			 // An address lives in only one list: adding it here takes it out of the other list
			 // and out of the database, on the calling thread rather than a background one.
			 if(otherList!=null&&otherList.size()>0){
				 if(otherList.contains(addr)||otherList.contains("http://"+addr)){
					 otherList.remove(addr);
					 otherList.remove("http://"+addr);
					 mHttpAddsMap.put(!isWhite, otherList);
					 //if mHelp!=null remove the HttpAddress
					    if (mHelper != null) {
						 mHelper.removeAddr(addr);
							 }
				    }
			 }
			 if(!addr.startsWith("http://")&&
					 !addr.startsWith("https://")){
				 list.add("http://"+addr);
			 }else{
				 list.add(addr);
			 }
			 mHttpAddsMap.put(isWhite, list);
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

	/**
	 * The map updates at once and the database insert follows on a background thread, so isLockApp
	 * reports the app as locked even before the row is written.
	 */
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

	/**
	 * Unlike the other writers, this database update runs on the calling thread, and it runs even
	 * for packages that have no lock record in the map.
	 */
	public void updateUnlockTime(String pkgName, String unlockTime) {
		if (appLockLists.containsKey(pkgName)) {
			appLockLists.get(pkgName).setUnlockTime(unlockTime);
		}
		if (mHelper != null) {
			mHelper.updateUnlockTime(pkgName, unlockTime);
		}
	}

	/**
	 * The map removal is immediate; the database row is deleted later on a background thread.
	 */
	public void removeLockApp(final String pkName) {
		if (appLockLists.containsKey(pkName)) {
			appLockLists.remove(pkName);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mHelper != null) {
					mHelper.removeRecord(pkName);
				}
			}
		}).start();
	}
}
