/*
 * Stand-in for the game's native side (libALittleWar2.so) of ZalreNixActivity's native methods:
 * each call is recorded, in order, in sGameCalls (shared with ShadowZalreNixBillingCore).
 */
package stubs;

import com.ZalreNix.lib.ZalreNixActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ZalreNixActivity.class)
public class ShadowZalreNixActivity extends ShadowNativeActivity {
    public static final List<String> sGameCalls = new ArrayList<>();

    @Implementation
    protected static void nativeMsgBtn(int Idx) {
        sGameCalls.add("nativeMsgBtn(" + Idx + ")");
    }

    @Implementation
    protected static void nativeEditDidEnd(String text, boolean doneKey) {
        sGameCalls.add("nativeEditDidEnd(" + text + ", " + doneKey + ")");
    }
}
