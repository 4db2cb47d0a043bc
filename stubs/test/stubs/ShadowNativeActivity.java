/*
 * Stand-in for android.app.NativeActivity under Robolectric: its onCreate casts the class loader to
 * dalvik's and loads the game's native library. This runs Activity's own onCreate and loads nothing.
 */
package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @RealObject
    private NativeActivity mRealActivity;

    @Implementation
    protected void onCreate(Bundle pSavedInstanceState) {
        // Unlike NativeActivity, no surface or input queue is taken.
        reflector(ActivityReflector.class, mRealActivity).onCreate(pSavedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle pSavedInstanceState);
    }
}
