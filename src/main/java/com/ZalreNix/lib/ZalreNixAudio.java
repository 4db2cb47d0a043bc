package com.ZalreNix.lib;

// this app plays no sound through Java, so pause and resume have nothing to act on
public class ZalreNixAudio {
    private static ZalreNixAudio mInstance = null;

    public static ZalreNixAudio getInstance() {
        // Not synchronized; after Destroy the next call makes a new instance.
        if (mInstance == null)
            mInstance = new ZalreNixAudio();
        return mInstance;
    }

    public static void Destroy() {
        mInstance = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
