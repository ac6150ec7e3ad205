package com.t11.skyviewfree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
