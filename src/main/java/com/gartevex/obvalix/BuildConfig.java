package com.gartevex.obvalix;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
