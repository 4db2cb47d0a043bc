/*
 * Fans each activity hook it receives out to every social object in ZalreNixComponents, in
 * registration order, fetching the collection on each call so objects added later are reached.
 * With none registered each hook does nothing, and objects that keep the interface's empty
 * defaults ignore it.
 */
package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

public class ZalreNixSocialCore {
    private static ZalreNixSocialCore mCore = new ZalreNixSocialCore();

    public static ZalreNixSocialCore getCore() {
        return mCore;
    }

    public void onPause() {
        for (ZalreNixSocialInterface obj : ZalreNixComponents.getInstance().getSocialObjects())
            obj.onPause();
    }

    public void onResume() {
        for (ZalreNixSocialInterface obj : ZalreNixComponents.getInstance().getSocialObjects())
            obj.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ZalreNixSocialInterface obj : ZalreNixComponents.getInstance().getSocialObjects())
            obj.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ZalreNixSocialInterface obj : ZalreNixComponents.getInstance().getSocialObjects())
            obj.onSaveInstanceState(outState);
    }
}
