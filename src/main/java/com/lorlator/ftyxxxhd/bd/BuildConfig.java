package com.lorlator.ftyxxxhd.bd;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
