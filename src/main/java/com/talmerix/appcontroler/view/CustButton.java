/*
 * A Button created from XML through the two-argument inflation constructor, with no behaviour of
 * its own added.
 */
package com.talmerix.appcontroler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The lock button on each app tile.
 */
public class CustButton extends Button {

    public CustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
