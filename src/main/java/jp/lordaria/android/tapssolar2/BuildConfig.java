package jp.lordaria.android.tapssolar2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
