package com.talmerix.appcontroler;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
