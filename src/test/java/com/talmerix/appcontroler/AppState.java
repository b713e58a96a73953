package com.talmerix.appcontroler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmerix.appcontroler.database.DataBaseHelper;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/** The test's part of the process: its statics and the app's own threads. */
public final class AppState {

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
        boolean waited = true;
        while (waited) {
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                    if (thread.isAlive()) {
                        throw new AssertionError(thread.getName() + " does not end");
                    }
                    waited = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
