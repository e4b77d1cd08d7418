package org.evrorel.temp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
