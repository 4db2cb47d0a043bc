/*
 * Stand-in for the game's native side (libALittleWar2.so) of ZalreNixBillingCore's purchase result:
 * each call is recorded in ShadowZalreNixActivity.sGameCalls, in order with the others.
 */
package stubs;

import com.ZalreNix.lib.ZalreNixBillingCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZalreNixBillingCore.class)
public class ShadowZalreNixBillingCore {
    @Implementation
    protected static void nativeSetPurchaseResult(int pResult, String pMsg, String pReceipt) {
        ShadowZalreNixActivity.sGameCalls.add("nativeSetPurchaseResult(" + pResult + ", " + pMsg + ", " + pReceipt + ")");
    }
}
