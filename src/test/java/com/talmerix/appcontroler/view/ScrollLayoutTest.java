/*
 * Lays out three blank pages in a 300 by 200 frame and swipes them with synthetic touches,
 * checking the page reached, the scroll offset and the pages reported to the listener. Each drag
 * idles the main looper and calls computeScroll, so the snap has finished before the asserts.
 */
package com.talmerix.appcontroler.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollLayoutTest {
    private ScrollLayout pages;

    /** Moves the finger from one x to another over the given time, then lifts it. */
    private void drag(int fromX, int toX, int millis) {
        // Ten moves split the distance and time evenly, so 60 px over 50 ms reads as much faster
        // than 170 px over a second.
        long down = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int i = 1; i <= 10; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * i / 10,
                    MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 50, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, toX, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.computeScroll();
    }

    @Test
    public void dragsAndFlingsSnapToPagesAndTellTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pages = new ScrollLayout(host, null);
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(host));
        }
        List<Integer> told = new ArrayList<>();
        pages.setOnScreenChangeListener(told::add);
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Pages sit side by side at full frame size, so page n starts at x = 300 × n.
        pages.layout(0, 0, 300, 200);
        assertEquals(300, pages.getChildAt(1).getLeft());
        assertEquals(300, pages.getChildAt(1).getWidth());
        assertEquals(200, pages.getChildAt(1).getHeight());

        // A slow 170 px drag, over half of a 300 px page, snaps forward; a slow 50 px drag back
        // does not move the page.
        drag(250, 80, 1000);
        assertEquals(1, pages.getCurScreen());
        assertEquals(300, pages.getScrollX());
        drag(100, 150, 1000);
        assertEquals(1, pages.getCurScreen());
        assertEquals(300, pages.getScrollX());
        // A quick 60 px drag moves a page even though it is under half a page wide, but at the
        // last page it stays put.
        drag(200, 140, 50);
        assertEquals(2, pages.getCurScreen());
        drag(200, 140, 50);
        assertEquals(2, pages.getCurScreen());
        assertEquals(600, pages.getScrollX());
        drag(100, 160, 50);
        assertEquals(1, pages.getCurScreen());
        assertEquals(300, pages.getScrollX());

        pages.resetScreen(true);
        assertEquals(0, pages.getCurScreen());
        assertEquals(0, pages.getScrollX());
        // Only real page changes are reported; the two drags that stayed put add nothing.
        assertEquals(List.of(1, 2, 1, 0), told);
    }
}
