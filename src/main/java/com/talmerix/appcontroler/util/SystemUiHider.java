package com.talmerix.appcontroler.util;

/**
 * Hides and shows the system UI. ControlerActivity holds a field of this type and calls nothing
 * on it.
 */
public abstract class SystemUiHider {
}
