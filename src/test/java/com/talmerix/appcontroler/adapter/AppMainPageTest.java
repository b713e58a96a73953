/*
 * Robolectric tests of the app grid on the first tab. Installed launchable apps are split into
 * pages of a ScrollLayout with one indicator dot per page, each tile has a lock button whose state
 * persists, taps launch apps, package broadcasts update the grid, and a long press lifts a
 * floating copy of a tile. Touches are built from MotionEvents with explicit times, so fling speed
 * and the long-press timeout come out as planned.
 */
package com.talmerix.appcontroler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.appcontroler.ControlerActivity;
import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.util.AppInfo;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.view.CustGridView;
import com.talmerix.appcontroler.view.OnDropListener;
import com.talmerix.appcontroler.view.ScrollLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppMainPageTest {
    private ControlerActivity screen;
    private ScrollLayout pages;
    private LinearLayout points;

    @Before
    public void open() throws Exception {
        AppState.restart();
        AppState.installApp("com.android.settings", "Settings");
        // Settings plus seventy apps gives 71 tiles, enough for more than one page.
        for (int i = 0; i < 70; i++) {
            AppState.installApp("org.example.app" + i, "App " + i);
        }
        screen = AppState.openSettingsScreen();
        pages = screen.findViewById(R.id.scrollLayout);
        points = screen.findViewById(R.id.point_layout);
    }

    private CustGridView page(int index) {
        return (CustGridView) pages.getChildAt(index);
    }

    /**
     * Renders every tile of every page fresh and reads it as name:button text, such as "App
     * 5:Lock".
     */
    private List<String> tiles() {
        List<String> names = new ArrayList<>();
        for (int p = 0; p < pages.getChildCount(); p++) {
            for (int i = 0; i < page(p).getAdapter().getCount(); i++) {
                View tile = page(p).getAdapter().getView(i, null, page(p));
                names.add(((TextView) tile.findViewById(R.id.app_name)).getText() + ":"
                        + ((TextView) tile.findViewById(R.id.install)).getText().toString().trim());
            }
        }
        return names;
    }

    private boolean bright(int point) {
        ImageView dot = (ImageView) points.getChildAt(point);
        // A dot counts as bright when its drawable came from R.drawable.current.
        return shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.current;
    }

    @Test
    public void gridShowsAppsInPagesWithLockButtonsAndPoints() throws Exception {
        List<String> tiles = tiles();
        assertEquals(71, tiles.size());
        // Settings starts locked, so its button reads Unlock, while the new apps read Lock.
        assertTrue(tiles.contains("Settings:Unlock"));
        assertTrue(tiles.contains("App 5:Lock"));
        int perPage = page(0).getAdapter().getCount();
        // The page count is the total over the page size, rounded up: with 20 tiles a page, 71
        // tiles need 4 pages.
        assertEquals((int) Math.ceil(71.0 / perPage), pages.getChildCount());
        assertTrue(pages.getChildCount() > 1);
        assertEquals(pages.getChildCount(), points.getChildCount());
        assertTrue(bright(0) && !bright(1));

        View tile = page(0).getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.app_name)).getText().toString();
        // The button flips the first tile's state and label; restart then drops the cached lists,
        // so isLockApp must read the stored state.
        tile.findViewById(R.id.install).performClick();
        AppState.settle();
        assertEquals(name.equals("Settings") ? "Lock" : "Unlock",
                ((TextView) page(0).getChildAt(0).findViewById(R.id.install)).getText().toString().trim());
        AppState.restart();
        assertEquals(!name.equals("Settings"), AppLockHelper.getAppLockHelper(screen).isLockApp(
                ((AppInfo) page(0).getAdapter().getItem(0)).getPackageName()));

        // A 240-pixel leftward drag in 55 ms is far above 600 px/s, so ScrollLayout snaps to the
        // next page and the second dot lights up.
        swipe(pages, 280, 40);
        assertEquals(1, pages.getCurScreen());
        assertTrue(bright(1) && !bright(0));

        String noLauncher = ((AppInfo) page(1).getAdapter().getItem(3)).getPackageName();
        // With its only launcher activity removed, tapping the app leaves the screen open.
        shadowOf(screen.getPackageManager()).removeActivity(new ComponentName(noLauncher, noLauncher + ".Main"));
        tap(page(1).getChildAt(3));
        assertFalse(screen.isFinishing());

        // A tap on a launchable app starts it by package and closes the screen.
        tap(page(1).getChildAt(2));
        Intent started = shadowOf(screen).getNextStartedActivity();
        String expected = ((AppInfo) page(1).getAdapter().getItem(2)).getPackageName();
        assertEquals(expected, started.getComponent().getPackageName());
        assertTrue(screen.isFinishing());
    }

    private void tap(View tile) {
        // Aims a third of the way down the tile; the idle lets the grid's posted click run.
        int x = tile.getLeft() + tile.getWidth() / 2, y = tile.getTop() + tile.getHeight() / 3;
        long down = SystemClock.uptimeMillis();
        GridView grid = (GridView) tile.getParent();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void swipe(View view, int fromX, int toX) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        int steps = 5;
        for (int i = 1; i <= steps; i++) {
            // Five evenly spaced moves 10 ms apart; from 280 to 40 they land at 232, 184, 136, 88
            // and 40.
            int x = fromX + (toX - fromX) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 5, MotionEvent.ACTION_UP, toX, 100, 0));
        AppState.settle();
    }

    @Test
    public void installedAndRemovedAppsReachTheGrid() throws Exception {
        AppState.installApp("org.example.added", "Added");
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.added")));
        AppState.settle();
        assertTrue(tiles().contains("Added:Lock"));

        // 71 tiles remain because one app was added and one removed, going from 71 to 72 and back
        // to 71.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.example.app3");
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.app3")));
        AppState.settle();
        assertEquals(71, tiles().size());
        assertFalse(tiles().contains("App 3:Lock"));
    }

    @Test
    public void longPressLiftsAnEnlargedTileThatFollowsTheFinger() throws Exception {
        CustGridView grid = page(0);
        List<String> told = new ArrayList<>();
        grid.setOnDropListener(new OnDropListener() {
            public void onDrop(int dragSrcPosition, int x, int y) {
                told.add("drop " + dragSrcPosition);
            }

            public void onEndDrop(int dragSrcPosition, int x, int y) {
                told.add("end " + dragSrcPosition);
            }
        });
        View tile = grid.getChildAt(1);
        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        int x = at[0] + tile.getWidth() / 2, y = at[1] + tile.getHeight() / 2;
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        ImageView lifted = longPress(window, down, x, y);
        // The lifted copy is 10 percent wider than the tile and starts at the tile's top on
        // screen.
        assertEquals(Math.round(tile.getWidth() * 1.1f), lifted.getDrawable().getIntrinsicWidth());
        assertEquals(at[1], ((WindowManager.LayoutParams) lifted.getLayoutParams()).y);

        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, x, y + 30, 0));
        // Moving the finger 30 pixels down moves the floating window by the same 30 pixels.
        assertEquals(at[1] + 30, ((WindowManager.LayoutParams) lifted.getLayoutParams()).y);
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, x, y + 30, 0));
        // Release removes the copy and reports onDrop, then onEndDrop, with the source position 1.
        assertFalse(windows().getViews().contains(lifted));
        assertEquals(List.of("drop 1", "end 1"), told);

        // A sideways move hands the touch to the pages, which cancels the drag.
        down = SystemClock.uptimeMillis();
        lifted = longPress(window, down, x, y);
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        assertFalse(windows().getViews().contains(lifted));
    }

    private ImageView longPress(View window, long down, int x, int y) {
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling 200 ms past the long-press timeout lets the long press fire; the lifted tile is
        // the last view added to the window manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        List<View> views = windows().getViews();
        return (ImageView) views.get(views.size() - 1);
    }

    /**
     * Robolectric's shadow of the window manager lists the views added as windows.
     */
    private ShadowWindowManagerImpl windows() {
        return Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
    }
}
