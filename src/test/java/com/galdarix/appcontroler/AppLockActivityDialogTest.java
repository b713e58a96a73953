/*
 * Robolectric tests of the password gate started by the launcher intent, driving its 12-key grid
 * through AppState helpers that map digits to grid positions. Each test resets the app's statics
 * first, and the password that opens the gate here is 0000.
 */
package com.galdarix.appcontroler;

import static com.talmerix.appcontroler.AppState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.service.AppLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityDialogTest {
    private AppLockActivityDialog gate;
    private GridView keys;
    private TextView shown;

    @Before
    public void launch() throws Exception {
        AppState.restart();
        gate = AppState.openGate();
        keys = gate.findViewById(R.id.applock_protect_psw_key_gridview);
        shown = gate.findViewById(R.id.applock_protect_psw_title_panel_txt_psw);
    }

    @Test
    public void rightPasswordOpensSettingsScreen() {
        assertEquals(AppLockActivityDialog.class.getName(), gate.getIntent().getComponent().getClassName());
        assertEquals(gate.getString(R.string.str_privacy_applock_appprotectpswactivity_title_default),
                shown.getText().toString());
        assertEquals(12, keys.getAdapter().getCount());
        // Creating the gate also starts AppLockService, seen as the next started service.
        assertEquals(AppLockService.class.getName(),
                shadowOf(gate).getNextStartedService().getComponent().getClassName());

        // Three digits only fill the display, one star each; the fourth completes the entry and
        // gets checked.
        type(keys, "000");
        assertEquals("* * *", shown.getText().toString());
        type(keys, "0");

        assertTrue(gate.isFinishing());
        assertEquals(ControlerActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongDigitsDeleteCancelAndBack() {
        // A wrong four-digit entry shows the error toast, resets the display to its title and
        // leaves the gate open.
        type(keys, "1234");
        assertEquals(gate.getString(R.string.str_app_error_psw), ShadowToast.getTextOfLatestToast());
        assertEquals(gate.getString(R.string.str_privacy_applock_appprotectpswactivity_title_default),
                shown.getText().toString());
        assertFalse(gate.isFinishing());

        type(keys, "12");
        press(keys, DELETE);
        // Two digits followed by the grid's delete key leave one star.
        assertEquals("*", shown.getText().toString().trim());
        // The title panel's delete button empties the display in one step.
        gate.findViewById(R.id.applock_protect_psw_title_panel_btn_del).performClick();
        assertEquals("", shown.getText().toString());
        type(keys, "00");
        // The delete key's long-click listener is called directly, with the key's position as both
        // position and id.
        keys.getOnItemLongClickListener().onItemLongClick(keys, keys.getChildAt(DELETE), DELETE, DELETE);
        assertEquals(gate.getString(R.string.str_privacy_applock_appprotectpswactivity_title_default),
                shown.getText().toString());
        // the digits typed before the long press are gone: the password alone opens the gate
        type(keys, "00");
        assertFalse(gate.isFinishing());
        type(keys, "00");
        assertTrue(gate.isFinishing());
    }

    @Test
    public void cancelKeyClosesAndBackGoesHome() throws Exception {
        // Cancel closes the gate without starting anything, while back also sends the user to the
        // home screen.
        press(keys, CANCEL);
        assertTrue(gate.isFinishing());
        assertEquals(null, shadowOf(gate).getNextStartedActivity());

        gate = AppState.openGate();
        gate.onBackPressed();
        assertTrue(gate.isFinishing());
        assertTrue(shadowOf(gate).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
