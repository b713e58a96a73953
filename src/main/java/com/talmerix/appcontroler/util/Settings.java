/*
 * Holds app-wide preferences (password, unlock duration and two on/off switches) and a cached list
 * of launchable apps. It also provides static helpers for time strings, hex encodings and host
 * blocking. The constructor, normally reached through getSettings, binds the shared preferences
 * the static getters read and starts a background scan that fills the app list. Those getters
 * throw NullPointerException if called before the first instance exists. Host blocking builds an
 * iptables rule that matches a host's DNS label form and writes it to the local socket opened by
 * openSocket; setIptable instead runs its rule through a su process.
 */
package com.talmerix.appcontroler.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Settings {
    private static final String DEFAULT_PASSWORD = "0000";
    private static final int DEFAULT_UNLOCK_USE_TIME = 30;
    private static Settings self;
    /**
     * Static, but assigned only in init; every static getter and setter above reads it.
     */
    private static SharedPreferences appSharedPreferences;
    private Context mContext;
    private PackageManager packageManager;
    private AppLockHelper mHelper;
    /**
     * Replaced wholesale by the background scan in initAppList, so a caller holding the earlier
     * list keeps the old, possibly empty, one.
     */
    private static List<AppInfo> mAppList = new ArrayList<AppInfo>();
    private static byte[] lock = new byte[1];
    
    public static String getUserPassword() {
        return appSharedPreferences.getString("password", DEFAULT_PASSWORD);
    }
    public static void setUserPassword(String userPassword) {
        appSharedPreferences.edit().putString("password", userPassword).commit();
    }
    public static int getUnlockUseTime() {
        return appSharedPreferences.getInt("unlockUseTime", DEFAULT_UNLOCK_USE_TIME);
    }
    public static void setUnlockUseTime(int unlockUseTime) {
        appSharedPreferences.edit().putInt("unlockUseTime", unlockUseTime).commit();
    }
    public static boolean isLockApp() {
        return appSharedPreferences.getBoolean("openLockApp", false);
    }
    public static void setLockApp(boolean isLockApp) {
        appSharedPreferences.edit().putBoolean("openLockApp", isLockApp).commit();
    }
    public static boolean isLockHttpAddr() {
        return appSharedPreferences.getBoolean("openLockHttpAddr", false);
    }
    public static void setLockHttpAddr(boolean isLockHttpAddr) {
        appSharedPreferences.edit().putBoolean("openLockHttpAddr", isLockHttpAddr).commit();
    }
    public Settings(Context context) {
        this.mContext = context;
        packageManager = mContext.getPackageManager();
        mHelper=AppLockHelper.getAppLockHelper(context);
        init();
        initAppList();
    }
    
    public void init() {
        appSharedPreferences = mContext.getSharedPreferences("appLock_settings", Context.MODE_PRIVATE);
        // First run is detected by the missing password key, and only then are defaults written.
        // Both lock switches are turned on here, although their getters default to false.
        if(appSharedPreferences.getString("password", null)==null){
        	appSharedPreferences.edit().putString("password", DEFAULT_PASSWORD).commit();
            appSharedPreferences.edit().putInt("unlockUseTime", DEFAULT_UNLOCK_USE_TIME).commit();
            appSharedPreferences.edit().putBoolean("openLockApp", true).commit();
            appSharedPreferences.edit().putBoolean("openLockHttpAddr", true).commit();
        }
    }
    /**
     * Uses the same double locking as AppLockHelper; the first Context passed is the one kept.
     */
    public static synchronized Settings getSettings(Context context){
        synchronized (lock) {
            if(self==null){
                self = new Settings(context);
            }
        }   
        return self;
    }
    
    public void initAppList(){
        if(mContext!=null){
            new Thread(new Runnable() {          
                @Override
                public void run() {
                    // The list stays empty until this scan finishes; getAppList returns whichever
                    // list is current.
                    mAppList = getAllApps(mContext.getPackageManager());
                }
            }).start();
        }
    }
    
    public void removeAppToList(String pkgName){
    	// Breaks right after removing, because continuing a for-each over a modified ArrayList
    	// would throw ConcurrentModificationException.
    	for (AppInfo info : mAppList) {
			if (info.getPackageName().equals(pkgName)) {
				mAppList.remove(info);
				break;
			}
		}
    }
    public void addAppToList(String pkgName){
    	// Uses the same filter as getAllApps: only launchable packages other than this app itself
    	// are listed.
    	if (packageManager.getLaunchIntentForPackage(pkgName) == null
				|| pkgName.equals("com.talmerix.appcontroler"))
			return;
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			String appName = (String) packageManager.getApplicationLabel(appInfo);                          
			Drawable icon = appInfo.loadIcon(packageManager);
	
			AppInfo myAppInfo = new AppInfo();
			myAppInfo.setPackageName(pkgName);
			myAppInfo.setAppName(appName);
			myAppInfo.setAppIcon(icon);
			mAppList.add(myAppInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
    public List<AppInfo> getAppList(){
        return mAppList;
    }
    public List<AppInfo> getAllApps(PackageManager packageManager){
        List<AppInfo> list = new ArrayList<AppInfo>();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo info : packageInfos) {
            String packageName = info.packageName;
            ApplicationInfo appInfo = info.applicationInfo;                          
            Drawable icon = appInfo.loadIcon(packageManager);
            String appName = appInfo.loadLabel(packageManager).toString();
            // Packages without a launch intent, and this app's own package, are skipped after
            // their icon and label have already been loaded.
            if (packageManager.getLaunchIntentForPackage(packageName) == null
            		|| packageName.equals("com.talmerix.appcontroler"))
            	continue;
            // Whenever the scan sees the system settings app, it also registers it as locked with
            // AppLockHelper.
            if("com.android.settings".equals(packageName)){
            	mHelper.add(packageName, appName);
            }
            AppInfo myAppInfo = new AppInfo();
            myAppInfo.setPackageName(packageName);
            myAppInfo.setAppName(appName);
            myAppInfo.setAppIcon(icon);
            list.add(myAppInfo);

        }
        return list; 
    }
    /**
     * Returns true for updated system apps and for any non-system app; only system apps that have
     * not been updated give false.
     */
    public boolean filterApp(ApplicationInfo info){
        if((info.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0){
            return true;
        }else if((info.flags&ApplicationInfo.FLAG_SYSTEM)==0){
            return true;
        }
        return false;
    }
    public static String timeToStr(Date date) {
        // Makes a new formatter on each call, with second precision; strToTime parses the same
        // pattern and throws ParseException on any other text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }    
    public static Date strToTime(String str) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(str);
    }
    /**
     * Returns false for null, blank, decimal or out-of-range input, since parseInt throws
     * NumberFormatException for all of them.
     */
    public static boolean isInteger(String value) {  
        boolean isValid = false;  
        
        try{  
        Integer.parseInt(value);  
        isValid = true;  
        }  
        catch (NumberFormatException e)  
        {  
            
        }  
        return isValid;  
    }
    // transform url address to labels prefixed with their length in hex.
    // www.example.com--->|03|www|07|example|03|com|00|
    public static String getUrlFormat(String url){
    	// Returns null when there is no dot or the first dot is at index 0, as in "localhost" or
    	// ".com".
    	String formatted=null;
    	if(url.indexOf(".")>0){
    		formatted="|";
    		String[] labels=url.split("\\.");
    		for(String label:labels){
    			// Each label length becomes two lowercase hex digits: "example" has 7 characters
    			// and gives "07", and a 26-character label gives "1a".
    			String hexLength=String.format("%02x",label.length());
    			formatted=formatted+hexLength+"|"+label+"|";
    		}
    		// The trailing 00 is the zero-length root label that ends a DNS name.
    		formatted=formatted+"00|";
    	}
    	return formatted;
    }
    /*
     * string --> concatenated hex codes of its chars
     */
    public static String string2ASCIIEx(String s){
        if (s==null||"".equals(s)){
            return null;
        }
        char[] ca = s.toCharArray();
        String hex="";
         for (int i=0;i<ca.length;i++){
             hex+=Integer.toHexString(ca[i]);
         }
         return hex;
    }  
    private static LocalSocket socket;
    private static InputStream in;
    private static OutputStream out;
    private static InputStreamReader reader;

    /**
     * Fills the shared static socket and stream fields that lockUrl and lockTcpPort then write to,
     * so those calls must not overlap. Returns 0 after connecting and sending one command byte,
     * and -1 on any exception.
     */
    private static int openSocket(){

		try {
			LocalSocketAddress localSocketAddr = new LocalSocketAddress(
					"/data/root-proxy.sock",
					LocalSocketAddress.Namespace.FILESYSTEM);
			socket = new LocalSocket();
			socket.connect(localSocketAddr);
			in = socket.getInputStream();
			out = socket.getOutputStream();
			reader = new InputStreamReader(in);
			socket.setSendBufferSize(256);
			byte[] cmd = { (byte) 0xB0 };
			out.write(cmd);
			out.flush();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	
    }
    /**
     * Closes input, output, then socket; the first exception stops the rest and is only printed.
     */
    private static void closeSocket(){
    	try {
			in.close();
			out.close();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
  
    
    /**
     * @param cmd  iptables action: -A to add the rule,
     *             -D to delete the rule
     * @param url  cmd content(http address 
     * @return
     */
   public static boolean lockUrl(String cmd,String url){
    	// The URL must be a bare host name that passes isLegalUrl; that pattern requires a dot, so
    	// getUrlFormat below never returns null here.
    	if (url == null || !isLegalUrl(url)) {
    		return false;
    	}
    	try {
    		// For cmd "-A" and "a.com", this builds the iptables rule with --hex-string
    		// "|01|a|03|com|00|", which drops outgoing UDP port 53 packets that contain that name.
    		String cmdContent="iptables "+cmd+" OUTPUT -p udp -m udp --dport 53 -m string --hex-string \""+getUrlFormat(url)+"\" --algo bm -j DROP\n";
    		
    		// Makes up to five connection attempts; the first one that succeeds sends the rule and
    		// returns true, and false means every attempt failed.
    		for( int i=0;i<5;i++){
			 	if(openSocket()==0){
        		out.write(cmdContent.getBytes());
        		out.flush();
        		closeSocket();
        		return true;
        	 }			
    		}     		
	} catch (Exception e) {
		e.printStackTrace();
		closeSocket();
	}
	   return false;
     }

   
   /**
    * Drops all outgoing TCP traffic to port 53 with one appended rule, while lockUrl filters UDP
    * lookups per host.
    */
   public static boolean lockTcpPort(){
	try {
		String cmdContent="iptables -A OUTPUT -p tcp --dport 53 -j DROP\n";
     for( int i=0;i<5;i++){
		 	if(openSocket()==0){
    		out.write(cmdContent.getBytes());
    		out.flush();
    		System.out.println("misl : "+cmdContent);
    		closeSocket();
    		return true;
    	 }			
		}     		
	}catch (Exception e) {
		e.printStackTrace();
		closeSocket();
	}
	   return false;
   }
	public static void setIptable(String cmd,String ip){
		try {
			cmd="iptables "+cmd+" INPUT -s "+ip+" -j DROP";
			System.out.println(cmd);
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());		
			
					os.writeBytes(cmd + "\n");
				
			os.writeBytes("exit\n");
			os.flush();
			
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			int read;
			char[] buffer = new char[4096];
			StringBuffer output = new StringBuffer();
			// The shell output is drained until end of stream so the process can finish before
			// waitFor; the collected text is then discarded.
			while ((read = reader.read(buffer)) > 0) {
				output.append(buffer, 0, read);
			}
			reader.close();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Returns an empty string, not null, when the host cannot be resolved.
	 */
	public static String getInetAddress(String host) {
		String ipAddress = "";
		try {
			ipAddress = InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ipAddress;
	}
	public  static boolean isLegalUrl(String url){
		Pattern pattern=Pattern.compile("^([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}$");
		Matcher matcher=pattern.matcher(url);
		return matcher.matches();
	}
}
