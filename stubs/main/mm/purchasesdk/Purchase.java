/*
 * Stand-in for China Mobile MM's billing SDK (mm.purchasesdk), which no registry serves.
 * It reaches no payment service and makes no key: init reports its code, and every order is
 * answered unpaid, later on the main looper, unless a test's own call to payNextOrder() came first.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int NOT_INIT = 110;
    public static final int NOT_PAID = 401;

    private static Purchase mInstance = new Purchase();
    private static boolean mPayNext = false;
    private boolean mInitDone = false;
    private int mTradeCount = 0;

    public static Purchase getInstance() {
        return mInstance;
    }

    // for tests only: the next order is answered paid
    public static void payNextOrder() {
        mPayNext = true;
    }

    public static String getReason(int pCode) {
        switch (pCode) {
            case INIT_OK: return "init ok";
            case ORDER_OK: return "order ok";
            case NOT_INIT: return "not initialised";
            case NOT_PAID: return "not paid: no payment service";
            default: return "unknown code " + pCode;
        }
    }

    public void setAppInfo(String pAppId, String pAppKey) {
    }

    public void init(Context pContext, final OnPurchaseListener pListener) {
        mInitDone = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pListener.onInitFinish(INIT_OK);
            }
        });
    }

    public void order(Context pContext, final String pPaycode, final OnPurchaseListener pListener) {
        final int code = !mInitDone ? NOT_INIT : mPayNext ? ORDER_OK : NOT_PAID;
        mPayNext = false;
        final HashMap<String, String> map = new HashMap<>();
        if (code == ORDER_OK) {
            map.put("Paycode", pPaycode);
            map.put("TradeID", "T" + (++mTradeCount));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pListener.onBillingFinish(code, code == ORDER_OK ? map : null);
            }
        });
    }
}
