package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

// the activity's hooks that ZalreNixSocialCore hands on; an object that needs none keeps these
public interface ZalreNixSocialInterface {
    default void onPause() {
    }

    default void onResume() {
    }

    /**
     * Called for every activity result, including requests the object did not start.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }
}
