/*
 * Robolectric tests of the settings screen reached through the gate: tab switching, closing on
 * home or back, saving the unlock time and password, and the two address lists together with the
 * rule strings that ShadowLocalSocket.rules collects. Helpers render list rows through the real
 * adapter and press their buttons, and every step that starts app threads is followed by
 * AppState.settle, so stored and displayed state agree before the asserts.
 */
package com.galdarix.appcontroler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.util.Settings;

import java.util.ArrayList;
import java.util.List;

import stubs.rootproxy.ShadowLocalSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlerActivityTest {
    private ControlerActivity screen;

    @Before
    public void open() throws Exception {
        AppState.restart();
        screen = AppState.openSettingsScreen();
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Each tab has a panel and an indicator view; both must be visible for the chosen tab and gone
     * for the other two.
     */
    private void assertTab(int panel) {
        for (int[] tab : new int[][] {{R.id.appList, R.id.index_applock},
                {R.id.net_lock_layout, R.id.index_net}, {R.id.settings_layout, R.id.index_psw}}) {
            int expected = tab[0] == panel ? View.VISIBLE : View.GONE;
            assertEquals(expected, shown(tab[0]));
            assertEquals(expected, shown(tab[1]));
        }
    }

    @Test
    public void tabsShowTheirPanelsAndHomeOrBackCloses() throws Exception {
        assertTab(R.id.appList);
        screen.findViewById(R.id.net_lock).performClick();
        assertTab(R.id.net_lock_layout);
        screen.findViewById(R.id.change_password).performClick();
        assertTab(R.id.settings_layout);
        screen.findViewById(R.id.app_lock).performClick();
        assertTab(R.id.appList);

        // Only the home-key reason of a close-system-dialogs broadcast finishes the screen; the
        // recent-apps reason leaves it open.
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        AppState.settle();
        assertFalse(screen.isFinishing());
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppState.settle();
        assertTrue(screen.isFinishing());

        screen = AppState.openSettingsScreen();
        // Back is checked on a newly opened screen because the previous one has already finished.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsTabStoresGoodValuesAndPutsBadOnesBack() throws Exception {
        screen.findViewById(R.id.change_password).performClick();
        View switchButton = screen.findViewById(R.id.switch_app_lock);
        EditText minutes = screen.findViewById(R.id.unlock_app_use_time);
        EditText password = screen.findViewById(R.id.applock_psw_edit);
        View save = screen.findViewById(R.id.btn_save);
        // App locking starts on, and each press of the switch flips the stored setting at once,
        // without Save.
        assertTrue(Settings.isLockApp());
        switchButton.performClick();
        assertFalse(Settings.isLockApp());
        switchButton.performClick();
        assertTrue(Settings.isLockApp());
        // Save stays hidden until a field is edited.
        assertEquals(View.GONE, save.getVisibility());

        // An empty time is rejected with a toast, and the field is put back to the stored 30
        // minutes.
        minutes.setText("");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(screen.getString(R.string.str_set_unlock_time_error), ShadowToast.getTextOfLatestToast());
        assertEquals("30", minutes.getText().toString());

        // A three-digit password is refused, and the field returns to the stored 0000.
        password.setText("123");
        save.performClick();
        assertEquals(screen.getString(R.string.str_set_password_error), ShadowToast.getTextOfLatestToast());
        assertEquals("0000", password.getText().toString());

        // With both values valid, the time is stored as the number 15 and the password changes.
        minutes.setText("15");
        password.setText("4321");
        save.performClick();
        assertEquals(screen.getString(R.string.str_set_save_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(15, Settings.getUnlockUseTime());

        // A new gate then refuses the old password and opens with the new one.
        AppLockActivityDialog gate = AppState.openGate();
        AppState.type(gate.findViewById(R.id.applock_protect_psw_key_gridview), "0000");
        assertFalse(gate.isFinishing());
        AppState.type(gate.findViewById(R.id.applock_protect_psw_key_gridview), "4321");
        assertTrue(gate.isFinishing());
    }

    /**
     * Builds each row fresh with a null convertView and reads its link text, so addresses come
     * back with the scheme the adapter adds.
     */
    private List<String> list() {
        ListView list = screen.findViewById(R.id.http_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.http_addr)).getText().toString());
        }
        return rows;
    }

    /**
     * Fills the address field and presses add, then waits for the threads the add starts.
     */
    private void add(String address) throws Exception {
        ((EditText) screen.findViewById(R.id.http_addr_edit)).setText(address);
        screen.findViewById(R.id.http_addr_add).performClick();
        AppState.settle();
    }

    /**
     * A freshly built row carries the real handler, so its button sends the same message a visible
     * row would.
     */
    private void removeRow(int position) throws Exception {
        ListView list = screen.findViewById(R.id.http_list);
        list.getAdapter().getView(position, null, list).findViewById(R.id.http_action).performClick();
        AppState.settle();
    }

    private void chooseList(int id) throws Exception {
        screen.findViewById(id).performClick();
        AppState.settle();
    }

    @Test
    public void addressListsAddMoveRemoveAndSurviveRestart() throws Exception {
        screen.findViewById(R.id.net_lock).performClick();
        EditText edit = screen.findViewById(R.id.http_addr_edit);
        add("www.example.com");
        assertEquals(List.of("http://www.example.com"), list());
        assertEquals("", edit.getText().toString());

        // A repeat is refused with a toast, and the typed text stays in the field.
        add("www.example.com");
        assertEquals(screen.getString(R.string.str_http_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("www.example.com", edit.getText().toString());
        add("not a host");
        assertEquals(screen.getString(R.string.str_http_input_error), ShadowToast.getTextOfLatestToast());

        // This entry goes to the list shown first, the white list, which chooseList later shows
        // again.
        add("http://www.example.org/a/b");
        chooseList(R.id.lock_ip_list);
        assertEquals(List.of(), list());
        add("www.example.com");
        assertEquals(List.of("http://www.example.com"), list());
        chooseList(R.id.white_ip_list);
        assertEquals(List.of("http://www.example.org/a/b"), list());
        removeRow(0);
        assertEquals(List.of(), list());

        // After the restart, the removed white-list entry stays gone and the lock-list entry is
        // read back from storage.
        AppState.restart();
        screen = AppState.openSettingsScreen();
        assertEquals(List.of(), list());
        chooseList(R.id.lock_ip_list);
        assertEquals(List.of("http://www.example.com"), list());
    }

    @Test
    public void typedAddressRemovedFromLockListStaysRemovedAfterRestart() throws Exception {
        chooseList(R.id.lock_ip_list);
        add("www.example.com");
        assertEquals(List.of("http://www.example.com"), list());
        removeRow(0);
        assertEquals(List.of(), list());

        AppState.restart();
        screen = AppState.openSettingsScreen();
        chooseList(R.id.lock_ip_list);
        assertEquals(List.of(), list());
        ShadowLocalSocket.rules.clear();
        screen.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppState.settle();
        // Boot sends only the tcp port 53 rule; the removed address adds nothing.
        assertEquals(List.of("iptables -A OUTPUT -p tcp --dport 53 -j DROP"), ShadowLocalSocket.rules);
    }

    @Test
    public void addressRulesReachTheRootProxy() throws Exception {
        // The host appears as length-prefixed labels, the form names take inside DNS queries.
        String rule = " OUTPUT -p udp -m udp --dport 53 -m string --hex-string "
                + "\"|03|www|07|example|03|com|00|\" --algo bm -j DROP";
        ShadowLocalSocket.rules.clear();
        chooseList(R.id.lock_ip_list);
        add("www.example.com");
        removeRow(0);
        chooseList(R.id.white_ip_list);
        add("http://www.example.com/a");
        // Adding to the lock list appends the rule with -A, removing it deletes it with -D, and
        // adding the same host to the white list deletes it again; the path /a plays no part in
        // the rule.
        assertEquals(List.of("iptables -A" + rule, "iptables -D" + rule, "iptables -D" + rule),
                ShadowLocalSocket.rules);
    }
}
