/*
 * Operations a billing backend supplies; ZalreNixBillingCore forwards the game's init, product and
 * purchase calls and the activity's result and destroy hooks to them.
 */
package com.ZalreNix.lib;

import android.content.Intent;

public interface ZalreNixBillingInterface {
    void initPayment(String pOfflineName, String pOfflineVer, String pReleaseKey, String pGameId, String pDeveloperId, boolean pIsProductionMode);
    void destroyPayment();
    void queryProducts(String pPids);
    void addProduct(String pPid, String pTitle, String pDesc, String pPriceStr, float pPriceVal);
    void tryPurchase(String pSku, String Payload);
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
