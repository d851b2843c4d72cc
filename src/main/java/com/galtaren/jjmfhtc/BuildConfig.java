package com.galtaren.jjmfhtc;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.galtaren.jjmfhtc";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 25;
    public static final String VERSION_NAME = "1.1.1";
}
