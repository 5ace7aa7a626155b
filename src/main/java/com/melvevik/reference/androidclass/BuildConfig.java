package com.melvevik.reference.androidclass;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melvevik.reference.androidclass";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 817;
    public static final String VERSION_NAME = "7.6";
}
