/*
 * Billing backend built on the purchase SDK's Purchase singleton. initPayment must run first: it
 * creates the listener and initialises the SDK with the activity. tryPurchase then shows a
 * progress dialog and places an order for a SKU. The listener's onBillingFinish reports the
 * outcome to ZalreNixBillingCore and closes the dialog. Products registered through addProduct are
 * stored by id so that the purchase callbacks can look up their price string.
 */
package com.ZalreNix.lib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class ZalreNixBillingMM implements  ZalreNixBillingInterface{
    /**
     * Static and public; set in initPayment, and tryPurchase needs it to be set.
     */
    public static Purchase mPurchase;

    private IAPListener mListener;
    private ProgressDialog mProgressDialog;

    /**
     * Keyed by product id; adding an existing id replaces its entry.
     */
    private HashMap<String, Product> mProductsInfo  = new HashMap<String, Product>();

    public class IAPHandler extends Handler {
        /**
         * Message codes for SDK events; only INIT_FINISH is sent in this file.
         */
        public static final int INIT_FINISH = 10000;
        public static final int BILL_FINISH = 10001;
        public static final int QUERY_FINISH = 10002;
        public static final int UNSUB_FINISH = 10003;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_FINISH:
                    break;
                case BILL_FINISH:
                    break;
                case QUERY_FINISH:
                    break;
                case UNSUB_FINISH:
                    break;
            }
        }
    }

    /**
     * Callbacks from the Purchase SDK; init, billing and unsubscribe are the only events that
     * produce output.
     */
    public class IAPListener implements OnPurchaseListener {
        private final String TAG = "IAPListener";

        private IAPHandler iapHandler;

        public IAPListener(IAPHandler iapHandler) {
            this.iapHandler = iapHandler;
        }

        @Override
        public void onAfterApply() {
        }

        @Override
        public void onAfterDownload() {
        }

        @Override
        public void onBeforeApply() {
        }

        @Override
        public void onBeforeDownload() {
        }

        @Override
        public void onInitFinish(int code) {
            Log.d(TAG, "Init finish, status code = " + code);

            // obtainMessage ties the message to iapHandler, so sendToTarget delivers it on that
            // handler's thread.
            Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);

            // The fixed prefix is joined with the SDK's reason text for the code.
            String result = "\u521d\u59cb\u5316\u7ed3\u679c\uff1a";
            result += Purchase.getReason(code);
            message.obj = result;
            message.sendToTarget();
        }

        @Override
        public void onBillingFinish(int code, HashMap arg1) {
            Log.d(TAG, "billing finish, status code = " + code);
            // Starts as the success text; the failure branch replaces it with a prefix plus the
            // SDK's reason.
            String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\u529f";

            iapHandler.obtainMessage(IAPHandler.BILL_FINISH);

            // codes 102 and 104 are treated as a successful order
            if (code == 102
                    || code == 104) {
                // Success reaches the core only when the SDK passes a result map; Paycode and
                // TradeID are appended only when they are non-blank.
                if (arg1 != null) {
                    String paycode = (String) arg1.get("Paycode");
                    if (paycode != null && paycode.trim().length() != 0) {

                        result += ",Paycode:" + paycode;
                    }

                    String tradeID = (String) arg1.get("TradeID");
                    if (tradeID != null && tradeID.trim().length() != 0) {
                        result += ",tradeid:" + tradeID;
                    }

                    onPurchaseOkay(paycode);
                    // Status 0 with empty strings tells ZalreNixBillingCore the purchase
                    // succeeded; the failure branch sends 1 with the result text.
                    ZalreNixBillingCore.billingSetPurchaseResult(0,"", "");
                }
            }
            else {
                result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a";
                result += Purchase.getReason(code);
                ZalreNixBillingCore.billingSetPurchaseResult(1,result, "");
            }
            // The progress dialog closes whatever the code was.
            dismissProgressDialog();

            System.out.println(result);
        }

        @Override
        public void onQueryFinish(int code, HashMap arg1) {
        }

        @Override
        public void onUnsubscribeFinish(int code) {
            // The unsubscribe result is only printed; nothing is sent to the core.
            String result = "\u9000\u8ba2\u7ed3\u679c\uff1a";
            result += Purchase.getReason(code);

            System.out.println(result);
        }
    }

    @Override
    public void initPayment(String pOfflineName, String pOfflineVer,String pReleaseKey, String pGameId,String pDeveloperId, boolean pIsProductionMode) {
        // IAPHandler uses the no-argument Handler constructor, so it binds to the looper of the
        // thread that calls initPayment.
        IAPHandler iapHandler = new IAPHandler();
        mListener = new IAPListener(iapHandler);
        mPurchase   =   Purchase.getInstance();
        // A failure in either SDK call is only printed, so initPayment never throws and init is
        // still attempted after setAppInfo fails.
        try {
            mPurchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            mPurchase.init(ZalreNixActivity.getInstance(), mListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyPayment() {
    }

    private void showProgressDialog(){
        // The dialog is created once and reused, and show is skipped when it is already up, so
        // repeated purchases don't stack dialogs.
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ZalreNixActivity.getInstance());
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("\u8bf7\u7a0d\u5019.....");
        }
        if(!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void dismissProgressDialog(){
        // Does nothing when no dialog exists or it is already hidden.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void queryProducts(String pPids) {
    }

    @Override
    public void addProduct(String pPid, String pTitle, String pDesc, String pPriceStr, float pPriceVal ) {
        Product pProduct = new Product(pPid, pTitle, pDesc, pPriceStr, pPriceVal);
        mProductsInfo.put(pPid, pProduct);
    }

    @Override
    public void tryPurchase(String pSku, String Payload) {
        Log.d("ccLOG", "Launching purchase flow for " + pSku);
        showProgressDialog();
        try {
            // The result arrives later through mListener.onBillingFinish, not from this call.
            mPurchase.order(ZalreNixActivity.getInstance(), pSku, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onPurchaseOkay(String itemCode){
        // Looks the product up by the pay code from the SDK, so products must be registered with
        // addProduct under that code.
        Product pProduct = mProductsInfo.get(itemCode);
        Log.d("ccLOG","onBuyOkay " + itemCode + " " + pProduct.mPriceStr);
    }

    public void onPurchaseFailed(String itemCode){
        // Same lookup as onPurchaseOkay, logged as a failed purchase.
        Product pProduct = mProductsInfo.get(itemCode);
        Log.d("ccLOG","onBuyFailed " + itemCode + " " + pProduct.mPriceStr);
    }
}
