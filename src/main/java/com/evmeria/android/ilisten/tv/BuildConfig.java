package com.evmeria.android.ilisten.tv;

/** Build settings of the TV app (the Gradle-generated class of its build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evmeria.android.ilisten.tv";
    public static final boolean IS_TV_MODEL = true;
}
