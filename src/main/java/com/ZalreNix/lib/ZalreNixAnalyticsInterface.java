package com.ZalreNix.lib;

public interface ZalreNixAnalyticsInterface {
    // the type that ZalreNixActivity.analyticsStartSession asks for, e.g. "FLURRY"
    String getType();
    /**
     * One object per type is kept by ZalreNixComponents, keyed by getType.
     */
    void startSession(String pApiKey);
    void endSession();
    void logForEvent(String pKey, String pInfo);
    void traceBegin(String pKey, String pInfo);
    void traceEnd(String pKey);
    void onPause();
    void onResume();
}
