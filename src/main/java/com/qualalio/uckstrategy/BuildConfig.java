package com.qualalio.uckstrategy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
