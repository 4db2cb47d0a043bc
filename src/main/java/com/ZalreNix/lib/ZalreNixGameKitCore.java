package com.ZalreNix.lib;

import android.content.Intent;

// this app registers no game kit, so the hooks have nothing to act on
public class ZalreNixGameKitCore {
    private static ZalreNixGameKitCore mCore = new ZalreNixGameKitCore();

    public static ZalreNixGameKitCore getCore() {
        return mCore;
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
