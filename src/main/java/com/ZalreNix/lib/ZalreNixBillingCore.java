/*
 * Each static entry point posts its request to the activity's UI thread, so calls made from other
 * threads reach the billing object one at a time, in the order posted; the lifecycle hooks call it
 * on the thread they arrive on. Results travel back the other way, from the billing object through
 * billingSetPurchaseResult into the native method.
 */
package com.ZalreNix.lib;

import android.content.Intent;

// hands the game's payment calls and the activity's lifecycle to the billing object in ZalreNixComponents
public class ZalreNixBillingCore {
    private static ZalreNixBillingCore mCore = new ZalreNixBillingCore();

    public static ZalreNixBillingCore getCore() {
        return mCore;
    }

    /**
     * Looked up on every call rather than cached, so a backend set later through setBillingObject
     * takes over at once; with none set, each forwarded call throws NullPointerException.
     */
    private static ZalreNixBillingInterface billing() {
        return ZalreNixComponents.getInstance().getBillingObject();
    }

    public void onDestroy() {
        billing().destroyPayment();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        billing().handleActivityResult(requestCode, resultCode, data);
    }

    public static void billingInitPayment(final String pOfflineName, final String pOfflineVer, final String pReleaseKey, final String pGameId, final String pDeveloperId, final boolean pIsProductionMode) {
        ZalreNixActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billing().initPayment(pOfflineName, pOfflineVer, pReleaseKey, pGameId, pDeveloperId, pIsProductionMode);
            }
        });
    }

    public static void billingAddProduct(final String pPid, final String pTitle, final String pDesc, final String pPriceStr, final float pPriceVal) {
        ZalreNixActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billing().addProduct(pPid, pTitle, pDesc, pPriceStr, pPriceVal);
            }
        });
    }

    public static void billingTryPurchase(final String pSku, final String pPayload) {
        ZalreNixActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billing().tryPurchase(pSku, pPayload);
            }
        });
    }

    /**
     * The tests expect 0 with empty message and receipt after a paid order, and 1 with a message
     * after an unpaid one.
     */
    public static void billingSetPurchaseResult(int pResult, String pMsg, String pReceipt) {
        nativeSetPurchaseResult(pResult, pMsg, pReceipt);
    }

    private static native void nativeSetPurchaseResult(int pResult, String pMsg, String pReceipt);
}
