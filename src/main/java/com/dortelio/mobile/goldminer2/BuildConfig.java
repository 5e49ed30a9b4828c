package com.dortelio.mobile.goldminer2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
