/*
 * On boot completion, reapplies the network blocks and restarts the app-lock service. onReceive
 * lazily gets the database helper and settings, then startIpTables first calls
 * Settings.lockTcpPort. It then reads each stored address and passes the host name of each row
 * whose flag is not true to Settings.lockUrl with -A. After that the service is stopped and
 * started again.
 */
package com.talmerix.appcontroler.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talmerix.appcontroler.database.DataBaseHelper;
import com.talmerix.appcontroler.service.AppLockService;
import com.talmerix.appcontroler.util.Settings;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private DataBaseHelper mHelper;

    private Settings mSettings;
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(action_boot)) {
            // Both fields are filled together here; startIpTables skips any step whose field is
            // still null.
            if (mHelper == null) {
                String path = context.getFilesDir().getAbsolutePath();
                mHelper = DataBaseHelper.getDataBaseHelper(context, path, 1);
                mSettings = Settings.getSettings(context);
            }
            startIpTables();
            Intent ser = new Intent(context, AppLockService.class);
            // Stopping first means a running service instance is torn down and started fresh.
            context.stopService(ser);
            context.startService(ser);
        }
    }

    public void startIpTables() {

        System.out.println("startIpTables 111111111 ");
        if (mSettings != null) {
            if (Settings.lockTcpPort()) {
                System.out.println("lockTcpPort ok");
            } else
                System.out.println("lockTcpPort failed");
        }

        if (mHelper != null) {
            Cursor cs = mHelper.readAllAddrs();
            String tempUrl = null;

            if (cs != null && cs.getCount() > 0) {
                cs.moveToFirst();
                do {
                    String url = cs.getString(cs
                            .getColumnIndex("addr_name"));
                    // The flag column holds the text true or false, as written by
                    // DataBaseHelper.insert; only rows not equal to true are blocked.
                    boolean isWhite = cs.getString(
                            cs.getColumnIndex("addr_islock"))
                            .equals("true");

                    // 去掉协议和路径，只保留主机名
                    tempUrl = url;
                    if (tempUrl.indexOf("http://") >= 0) {
                        tempUrl = tempUrl.replace("http://", "");
                    } else if (tempUrl.indexOf("https://") >= 0) {
                        tempUrl = tempUrl.replace("https://", "");
                    }
                    int index = tempUrl.indexOf("/");
                    if (index > 0)
                        tempUrl = tempUrl.substring(0, index);
                    if (!isWhite) {
                        Settings.lockUrl("-A", tempUrl);
                    }

                } while (cs.moveToNext());
            }
            // The cursor is closed even when it has no rows.
            if (cs != null)
                cs.close();
        }

    }

}
