/*
 * Tests the boot receiver against the root-proxy shadow. Entries stored through AppLockHelper
 * before boot must reach ShadowLocalSocket as iptables rules, and the lock service must be stopped
 * and started again. A second test switches the shadow's listening flag off to check that the
 * Settings senders report failure.
 */
package com.talmerix.appcontroler.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.service.AppLockService;
import com.talmerix.appcontroler.util.AppLockHelper;
import com.talmerix.appcontroler.util.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.rootproxy.ShadowLocalSocket;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootSendsPortAndLockListRulesAndStartsTheService() throws Exception {
        AppState.restart();
        Application app = RuntimeEnvironment.getApplication();
        AppLockHelper helper = AppLockHelper.getAppLockHelper(app);
        helper.addHttpAddr(false, "www.example.com");
        AppState.settle();
        helper.addHttpAddr(false, "http://news.examplestore.org/today");
        helper.addHttpAddr(true, "www.example.net");
        AppState.settle();
        AppState.restart();
        // The capture list is cleared after the entries are stored, so the assertion sees only the
        // rules sent by the boot handler.
        ShadowLocalSocket.rules.clear();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppState.settle();

        String drop = " --algo bm -j DROP";
        // Hosts are matched in DNS wire form: each label is preceded by its length in hex and a
        // zero byte ends the name, so examplestore (12 letters) gets |0c|. The URL entry is sent
        // by its host alone, and the entry added with true gives no rule.
        assertEquals(List.of("iptables -A OUTPUT -p tcp --dport 53 -j DROP",
                "iptables -A OUTPUT -p udp -m udp --dport 53 -m string --hex-string \"|03|www|07|example|03|com|00|\"" + drop,
                "iptables -A OUTPUT -p udp -m udp --dport 53 -m string --hex-string \"|04|news|0c|examplestore|03|org|00|\"" + drop),
                ShadowLocalSocket.rules);
        assertEquals(AppLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(AppLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rulesAreReportedUnsentWhileTheRootProxyIsDown() {
        ShadowLocalSocket.listening = false;
        try {
            assertFalse(Settings.lockTcpPort());
            assertFalse(Settings.lockUrl("-A", "www.example.com"));
        } finally {
            // The flag is restored in finally because it is static and shared by every later test.
            ShadowLocalSocket.listening = true;
        }
        assertTrue(Settings.lockTcpPort());
    }
}
