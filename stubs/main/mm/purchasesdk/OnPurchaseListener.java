/*
 * Stand-in for China Mobile MM's billing SDK (mm.purchasesdk), which no registry serves:
 * the listener that Purchase answers; only the members that ZalreNixBillingMM overrides.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onBeforeApply();
    void onAfterApply();
    void onBeforeDownload();
    void onAfterDownload();
    void onInitFinish(int code);
    void onBillingFinish(int code, HashMap arg1);
    void onQueryFinish(int code, HashMap arg1);
    void onUnsubscribeFinish(int code);
}
