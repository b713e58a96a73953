/*
 * Shows the ApplockProtectPswView keypad as a dialog's content and passes the listener through, so
 * cancel and correct-entry events reach the caller. Both constructors only store the listener and
 * context; the keypad is built in onCreate.
 */
package com.talmerix.appcontroler.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talmerix.appcontroler.api.ILockPswBtnListener;

/**
 * the psw dialog
 *
 */
public class ApplockPswDialog extends Dialog {

	private Context context;
    private ILockPswBtnListener mListener;

	public ApplockPswDialog(ILockPswBtnListener listener, Context context) {
		super(context);
		this.context = context;
        mListener = listener;
	}

	public ApplockPswDialog(ILockPswBtnListener listener, Context context, int theme) {
		super(context, theme);
		this.context = context;
        mListener = listener;
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A new keypad each time onCreate runs, so the entry starts empty.
        ApplockProtectPswView appProtectPswView = new ApplockProtectPswView(mListener,context,null);
        View view = appProtectPswView.getView();
        setContentView(view);
    }
}
