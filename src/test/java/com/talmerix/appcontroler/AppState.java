/*
 * Test-side control of the app process. restart clears the app's singletons through reflection;
 * openGate and openSettingsScreen start activities as the launcher and the gate would; installApp
 * adds fake launchable apps to the shadow package manager; and settle waits until the app's
 * background threads and main-looper work have all run. Tests call restart before opening
 * anything, and settle after any action that starts threads, before reading results.
 */
package com.talmerix.appcontroler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.galdarix.appcontroler.AppLockActivityDialog;
import com.galdarix.appcontroler.ControlerActivity;

import com.talmerix.appcontroler.database.DataBaseHelper;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The test's part of the process: its statics and the app's own threads. */
public final class AppState {
    /**
     * Grid positions of the non-digit keys; with 1 to 9 at positions 0 to 8, the twelve keys end
     * with cancel, zero and delete.
     */
    public static final int CANCEL = 9, ZERO = 10, DELETE = 11;

    /** Starts the activity that the launcher starts, with the launcher's intent. */
    public static AppLockActivityDialog openGate() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the test also checks which activity the launcher
        // starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppLockActivityDialog gate =
                Robolectric.buildActivity(AppLockActivityDialog.class, launch).setup().get();
        settle();
        return gate;
    }

    /** Opens the gate with the stored password and starts the screen that it asks for. */
    public static ControlerActivity openSettingsScreen() throws InterruptedException {
        AppLockActivityDialog gate = openGate();
        // Taking the intent the gate started gives the screen the same intent, extras included,
        // that the gate built.
        type(gate.findViewById(R.id.applock_protect_psw_key_gridview), Settings.getUserPassword());
        Intent next = shadowOf(gate).getNextStartedActivity();
        ControlerActivity screen = Robolectric.buildActivity(ControlerActivity.class, next).setup().get();
        settle();
        return screen;
    }

    /** The device's part: an installed app with a launcher entry. */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.installPackage(info);
        // The activity is named package + ".Main", so a test can remove it by the same name and
        // leave the app with no launcher entry.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        device.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        device.addIntentFilterForActivity(main, launcher);
    }

    public static void press(GridView keys, int... positions) {
        for (int position : positions) {
            // The item id passed is the position, the same number as the grid index.
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
    }

    /** Presses the keys of the digits: 1-9 lie at positions 0-8, 0 at ZERO. */
    public static void type(GridView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            // Through digit - '1', '1' gives 0 and '9' gives 8; '0' maps to ZERO, position 10.
            press(keys, digit == '0' ? ZERO : digit - '1');
        }
    }

    /** Forgets the app's singletons and static lists, as a new process would; the files stay. */
    public static void restart() throws Exception {
        set(Settings.class, "self", null);
        set(Settings.class, "mAppList", new ArrayList<>());
        set(AppLockHelper.class, "helper", null);
        set(AppLockHelper.class, "mHttpAddsMap", new HashMap<>());
        set(DataBaseHelper.class, "mHelper", null);
    }

    /** Waits for the app's own threads, then runs what they posted on the main looper. */
    public static void settle() throws InterruptedException {
        boolean waited;
        // The loop repeats while any thread was joined, since a finished thread may have posted
        // work that starts another.
        do {
            // Idling first runs posted work, which may start the threads waited on below.
            shadowOf(Looper.getMainLooper()).idle();
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Java names threads created without a name Thread-N, so this picks out unnamed
                // threads such as those the app starts.
                if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-")) {
                    // Each thread gets up to ten seconds; a thread still alive after that fails
                    // the test instead of hanging it.
                    thread.join(10000);
                    if (thread.isAlive()) {
                        throw new AssertionError(thread.getName() + " does not end");
                    }
                    waited = true;
                }
            }
        } while (waited);
    }

    /**
     * Writes a static field whatever its access, hence the null target.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
