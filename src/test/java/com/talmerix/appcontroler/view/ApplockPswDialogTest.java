/*
 * Shows the password dialog over a bare activity and types on its key grid, recording each
 * listener callback in order. A wrong code calls nothing, 0000 calls onEnter and the cancel key
 * calls onCancel.
 */
package com.talmerix.appcontroler.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.talmerix.appcontroler.AppState;
import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.api.ILockPswBtnListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplockPswDialogTest {
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void dialogTellsItsListener() throws Exception {
        AppState.restart();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplockPswDialog dialog = new ApplockPswDialog(new ILockPswBtnListener() {
            public void onEnter() {
                calls.append("enter ");
            }

            public void onCancel() {
                calls.append("cancel ");
            }
        }, host);
        dialog.show();
        AppState.settle();
        GridView keys = dialog.findViewById(R.id.applock_protect_psw_key_gridview);

        AppState.type(keys, "1234");
        AppState.type(keys, "0000");
        AppState.press(keys, AppState.CANCEL);
        // The single enter shows that 1234 was rejected without any callback.
        assertEquals("enter cancel ", calls.toString());
    }
}
