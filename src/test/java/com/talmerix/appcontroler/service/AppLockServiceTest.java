/*
 * Drives the app lock end to end under Robolectric. Each test first locks GAME through
 * AppLockHelper, then fakes the foreground app through the ActivityManager shadow and watches
 * which lock screens are started. The first test runs the real service, whose checks come on their
 * own schedule, so it polls for intents. The second calls AppLockTask.run directly and reads the
 * intents at once. Lock screens are built from those intents, then unlocked or dismissed through
 * their key grid.
 */
package com.talmerix.appcontroler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.galdarix.appcontroler.AppLockActivity;
import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    static final String GAME = "org.example.game";
    static final String INSTALLER = "com.android.packageinstaller";

    private Application app;
    private AppLockHelper helper;

    @Before
    public void lockGame() throws Exception {
        AppState.restart();
        app = RuntimeEnvironment.getApplication();
        helper = AppLockHelper.getAppLockHelper(app);
        helper.add(GAME, "Game");
        AppState.settle();
    }

    /** The device's part: the app in front. */
    private void front(String packageName) {
        // The only task's top activity belongs to the package, and the tests rely on this being
        // read as the app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /**
     * Polls every 50 ms until an activity start shows up, returning null once the wait runs out;
     * the service's checks are not tied to the test's calls.
     */
    private Intent started(long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return intent;
    }

    private AppLockActivity lockScreen(Intent intent) {
        assertEquals(AppLockActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
    }

    private void unlock(AppLockActivity screen) {
        // 0000 is the code these tests accept; the dialog test shows that 1234 triggers nothing.
        AppState.type(screen.findViewById(R.id.applock_protect_psw_key_gridview), "0000");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceLocksAppInFrontUntilUnlockedForTheWindow() throws Exception {
        front(GAME);
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        Intent lock = started(3000);
        assertEquals(GAME, lock.getStringExtra("pkName"));
        unlock(lockScreen(lock));
        // A recorded unlock time is a string longer than two characters.
        assertTrue(helper.getLockAppInfo(GAME).getUnlockTime().length() > 2);

        // The service keeps checking with GAME still in front, and inside the unlock window no new
        // lock screen may appear.
        Thread.sleep(700);
        shadowOf(app).clearNextStartedActivities();
        assertNull(started(1500));

        // The unlock time is set one minute past the window: with a use time of 5 minutes it
        // becomes 6 × 60000 = 360000 ms ago, so the next check locks again.
        long pastWindow = new Date().getTime() - (Settings.getUnlockUseTime() + 1) * 60000L;
        helper.updateUnlockTime(GAME, Settings.timeToStr(new Date(pastWindow)));
        assertEquals(GAME, started(3000).getStringExtra("pkName"));
        service.destroy();
    }

    @Test
    public void otherBranchesOfTheLock() throws Exception {
        AppLockTask task = new AppLockTask(app);
        front("org.example.notes");
        // An app that is not in the lock list starts nothing.
        task.run();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With app locking turned off even GAME passes; locking is turned back on for the rest.
        Settings.setLockApp(false);
        front(GAME);
        task.run();
        assertNull(shadowOf(app).getNextStartedActivity());
        Settings.setLockApp(true);

        // leaving the lock screen without the password kills the app and goes home
        task.run();
        AppLockActivity screen = lockScreen(shadowOf(app).getNextStartedActivity());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // The back key ends the session: the screen finishes, Home is started and GAME's
        // background processes are killed, as the shadow records.
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(GAME, shadowOf(manager).getBackgroundPackage());
        task.run();
        screen = lockScreen(shadowOf(app).getNextStartedActivity());
        AppState.press(screen.findViewById(R.id.applock_protect_psw_key_gridview), AppState.CANCEL);
        assertTrue(screen.isFinishing());
        task.run();
        screen = lockScreen(shadowOf(app).getNextStartedActivity());
        // The homekey reason of this broadcast, as sent when Home is pressed, also closes the lock
        // screen.
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppState.settle();
        assertTrue(screen.isFinishing());

        // the installer is locked from the start, and again after any package event
        front(INSTALLER);
        task.run();
        unlock(lockScreen(shadowOf(app).getNextStartedActivity()));
        // Putting GAME in front between installer checks makes the installer return afresh; GAME's
        // own lock screen is discarded.
        front(GAME);
        task.run();
        shadowOf(app).clearNextStartedActivities();
        front(INSTALLER);
        task.run();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Any package event, here an install, resets the installer's unlock, so it is locked
        // again.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.new")));
        AppState.settle();
        front(GAME);
        task.run();
        shadowOf(app).clearNextStartedActivities();
        front(INSTALLER);
        task.run();
        assertEquals(INSTALLER, shadowOf(app).getNextStartedActivity().getStringExtra("pkName"));
    }
}
