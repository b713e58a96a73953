/*
 * Stand-in for the outside SwitchButton widget (me.imid.view), which no registry serves: a
 * compound button that toggles on each tap and shows its state.
 */
package me.imid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class SwitchButton extends ToggleButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
