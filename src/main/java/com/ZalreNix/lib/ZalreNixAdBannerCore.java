package com.ZalreNix.lib;

// this app shows no ad banner, so the hooks have nothing to act on
public class ZalreNixAdBannerCore {
    /**
     * Created eagerly, so getCore never returns null.
     */
    private static ZalreNixAdBannerCore mCore = new ZalreNixAdBannerCore();

    public static ZalreNixAdBannerCore getCore() {
        return mCore;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
