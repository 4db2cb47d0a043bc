/*
 * Robolectric tests that launch MainActivity, call the static bridge methods, and check the
 * resulting dialogs, intents, preferences, log lines and calls into the game. Shadows record each
 * call into the game as text in a shared static list that the tests compare in order. The main
 * looper runs posted work only when a test calls idle(), so each check of a posted dialog or game
 * call follows one.
 */
package com.welvedex.DayDayHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixBillingCore;
import com.ZalreNix.lib.ZalreNixBillingInterface;
import com.ZalreNix.lib.ZalreNixComponents;
import com.ZalreNix.lib.ZalreNixStartupDialog;
import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.purchasesdk.Purchase;
import stubs.ShadowZalreNixActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same list object as the shadow's static field, so it outlives each test and must be
     * cleared before each launch.
     */
    private final List<String> mGameCalls = ShadowZalreNixActivity.sGameCalls;
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void launch() {
        mGameCalls.clear();
        // setup() takes the activity through create, start and resume to visible, which brings up
        // the startup dialog.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    private static void idle() {
        // Runs every task queued so far on the main looper, such as dialogs the handler posts and
        // billing callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T content(Dialog pDialog) {
        // The first child of a dialog's content frame is the view passed to setContentView; the
        // caller's target type picks the cast.
        return (T) ((ViewGroup) pDialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private List<String> ccLog() {
        // Gathers the messages logged under the ccLOG tag, where the Flurry adapter and the
        // purchase flow write.
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ccLOG"))
            msgs.add(item.msg);
        return msgs;
    }

    @Test
    public void launchShowsStartupImageUntilGameHidesIt() {
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof ZalreNixStartupDialog);
        assertTrue(dlg.isShowing());
        ImageView img = content(dlg);
        // The image comes from R.drawable.startup, decodes to a positive width, and sits on a
        // black background.
        assertEquals(R.drawable.startup, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertTrue(img.getDrawable().getIntrinsicWidth() > 0);
        assertEquals(Color.BLACK, ((ColorDrawable) img.getBackground()).getColor());
        assertEquals("CHINA_MM", ZalreNixActivity.getAppParam("PAY_TYPE"));
        assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(new File(ZalreNixActivity.getFilesDirPath()).isDirectory());

        ZalreNixActivity.hideStartupDlg();
        idle();
        assertFalse(dlg.isShowing());
    }

    @Test
    public void appFactsParamsAndPreferences() {
        assertEquals("com.welvedex.DayDayHero", ZalreNixActivity.getAppName());
        assertEquals("DayDayHero", ZalreNixActivity.getAppTitle());
        assertEquals("1.0", ZalreNixActivity.getAppVersion());
        assertTrue(ZalreNixActivity.getScreenWidth() > 0);
        ZalreNixActivity.writePreference("hero", "Ann");
        ZalreNixActivity.writePreference("level", "7");
        assertEquals("Ann", ZalreNixActivity.readPreference("hero"));
        assertEquals("7", ZalreNixActivity.readPreference("level"));
        // A key never written reads back as an empty string rather than null, as does an unknown
        // app param.
        assertEquals("", ZalreNixActivity.readPreference("gold"));
        assertEquals("", ZalreNixActivity.getAppParam("NO_SUCH_PARAM"));

        // After a bare ZalreNixActivity is created, the static getAppName is expected to return
        // DayDayHero, no longer the package name read above.
        Robolectric.buildActivity(ZalreNixActivity.class).create();
        assertEquals("DayDayHero", ZalreNixActivity.getAppName());
    }

    @Test
    public void exitUrlAndLifecycle() {
        // showExit returns 0 while no exit interface is set, and 1 once one is, after running its
        // callback once.
        assertEquals(0, ZalreNixActivity.showExit());
        final List<String> shown = new ArrayList<>();
        mActivity.setExitInterface(() -> shown.add("onShow"));
        assertEquals(1, ZalreNixActivity.showExit());
        assertEquals(Arrays.asList("onShow"), shown);

        ZalreNixActivity.openURL("http://example.com/hero");
        // Robolectric records the started intent rather than opening it, so the action and exact
        // URL can be checked.
        Intent web = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com/hero", web.getDataString());

        // Pause, resume and state saving must pass through the activity's hooks without throwing;
        // terminateProcess is expected to finish the activity.
        mController.pause().resume().saveInstanceState(new Bundle());
        ZalreNixActivity.terminateProcess();
        assertTrue(mActivity.isFinishing());
        mController.pause().stop().destroy();
    }

    @Test
    public void messageBoxButtonsReachTheGame() {
        ZalreNixActivity.showMessageBox("Save?", "Keep your progress?", "Yes", "No");
        idle();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save?", shadowOf(box).getTitle());
        assertEquals("Keep your progress?", shadowOf(box).getMessage());
        // The positive click on the first box and the negative click on the second must reach the
        // game as buttons 0 then 1.
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ZalreNixActivity.showMessageBox("Save?", "Keep your progress?", "Yes", "No");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("nativeMsgBtn(0)", "nativeMsgBtn(1)"), mGameCalls);

        ZalreNixActivity.showMessageBox("Saved", "Done.", "Yes", "");
        idle();
        box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(box.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertFalse(box.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void editDialogDoneKeyReachesTheGame() {
        // Text, hint, keyboard type 0, password 0, max length 8, then left 10, top 20 and right
        // 300, so the expected width is 300 - 10 = 290.
        ZalreNixActivity.showEditDlg("Hero", "Your name", 0, 0, 8, 10, 20, 300);
        idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText edit = content(dlg);
        assertEquals("Hero", edit.getText().toString());
        assertEquals("Your name", edit.getHint().toString());
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        assertEquals(Arrays.asList(10, 20, 290), Arrays.asList(lp.x, lp.y, lp.width));

        edit.setText("Alexander");
        // Done dismisses the box; the game gets the text cut to 8 letters and done true.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertFalse(dlg.isShowing());
        assertEquals(Arrays.asList("nativeEditDidEnd(Alexande, true)"), mGameCalls);
    }

    @Test
    public void editDialogClosedByBackIsNotDone() {
        ZalreNixActivity.showEditDlg("secret", "", 0, 1, 0, 0, 0, 200);
        idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText edit = content(dlg);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Back closes the box without Done, so the game still gets the text, with done false.
        dlg.onBackPressed();
        idle();
        assertEquals(Arrays.asList("nativeEditDidEnd(secret, false)"), mGameCalls);
    }

    @Test
    public void analyticsReachFlurry() {
        ZalreNixActivity.analyticsStartSession("FLURRY", "TESTKEY");
        assertTrue(FlurryAgent.isSessionActive());
        String session = FlurryAgent.getSessionId();
        // A second start with the same type and key must keep the session id, so no new session
        // opens.
        ZalreNixActivity.analyticsStartSession("FLURRY", "TESTKEY");
        assertEquals(session, FlurryAgent.getSessionId());

        ZalreNixActivity.analyticsLogEvent("level_up", "3");
        ZalreNixActivity.analyticsTraceBegin("battle", "stage 1");
        ZalreNixActivity.analyticsTraceEnd("battle");
        assertTrue(ccLog().contains("Flurry logEvent level_up = kFlurryEventRecorded"));
        assertTrue(ccLog().contains("Flurry traceBegin battle = kFlurryEventRecorded"));
        mController.pause().resume();
        ZalreNixActivity.analyticsEndSession();
    }

    @Test
    public void analyticsOfUnknownTypeStartsNothing() {
        // An unknown type such as NONE must start nothing: no log line should mention Flurry, not
        // even for the event that follows.
        ZalreNixActivity.analyticsStartSession("NONE", "x");
        ZalreNixActivity.analyticsLogEvent("level_up", "3");
        assertFalse(ccLog().toString().contains("Flurry"));
    }

    @Test
    public void purchaseResultReachesTheGame() {
        ZalreNixBillingCore.billingInitPayment("", "", "", "", "", false);
        ZalreNixBillingCore.billingAddProduct("30000000000001", "Gold", "100 gold", "\u00a51", 1.0f);
        ZalreNixBillingCore.billingAddProduct("30000000000002", "Gems", "10 gems", "\u00a52", 2.0f);
        // Runs the init callback Purchase posts, before the first order is placed.
        idle();
        ZalreNixBillingCore.billingTryPurchase("30000000000001", "");
        // The test thread is the UI thread, so tryPurchase runs at once and its progress dialog is
        // already up; the answer is posted, so the dialog closes only after idle().
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        // An unpaid order reaches the game as result 1, a fixed prefix followed by Purchase's
        // reason text, and an empty receipt.
        assertEquals(Arrays.asList("nativeSetPurchaseResult(1, \u8ba2\u8d2d\u7ed3\u679c\uff1a" + Purchase.getReason(Purchase.NOT_PAID) + ", )"), mGameCalls);

        mGameCalls.clear();
        // payNextOrder makes only the next order paid: the game then gets result 0 with empty
        // message and receipt, and the product id and price text are logged.
        Purchase.payNextOrder();
        ZalreNixBillingCore.billingTryPurchase("30000000000001", "");
        idle();
        assertEquals(Arrays.asList("nativeSetPurchaseResult(0, , )"), mGameCalls);
        assertTrue(ccLog().contains("onBuyOkay 30000000000001 \u00a51"));
    }

    @Test
    public void activityResultAndDestroyReachTheBillingObject() {
        final List<String> calls = new ArrayList<>();
        // A proxy backend records each method name called on it, returning false for boolean
        // methods and null for the rest.
        ZalreNixComponents.getInstance().setBillingObject((ZalreNixBillingInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ZalreNixBillingInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        Intent pick = new Intent(Intent.ACTION_PICK);
        mActivity.startActivityForResult(pick, 7);
        // The result for request code 7 and the destroy must reach the backend as
        // handleActivityResult then destroyPayment, with no other call.
        shadowOf(mActivity).receiveResult(pick, 0, null);
        mController.pause().stop().destroy();
        assertEquals(Arrays.asList("handleActivityResult", "destroyPayment"), calls);
    }
}
