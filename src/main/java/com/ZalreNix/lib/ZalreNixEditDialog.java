/*
 * Shows a one-line text box over the game, configured by an EditDialogMessage, and reports when it
 * closes through two static fields. mDoneKey is reset to false here and set only by the IME Done
 * action; mInputBoxValue is taken from the box on every dismissal, Done or back alike, just before
 * ZalreNixActivity.handleEditDidEnd runs, so that call can read both.
 */
package com.ZalreNix.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class ZalreNixEditDialog extends Dialog {
    public static String mInputBoxValue = "";
    public static boolean mDoneKey = false;

    public ZalreNixEditDialog(Context pContext, ZalreNixHandler.EditDialogMessage pMsg) {
        super(pContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDoneKey = false;

        final EditText edit = new EditText(pContext);
        // A keyboard type of 0 falls back to plain text; any other value is used as the InputType
        // flags unchanged.
        edit.setInputType(pMsg.mKbType == 0 ? InputType.TYPE_CLASS_TEXT : pMsg.mKbType);
        if (pMsg.mPassword == 1)
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Zero or a negative length leaves the text unbounded; with 8, setting "Alexander" keeps
        // only "Alexande", since filters also apply to setText.
        if (pMsg.mMaxLength > 0)
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pMsg.mMaxLength)});
        edit.setText(pMsg.mText);
        edit.setHint(pMsg.mHint);
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the view handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_DONE)
                    return false;
                mDoneKey = true;
                dismiss();
                return true;
            }
        });
        setContentView(edit);

        // over the game at (left, top), right - left wide, in screen pixels
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = pMsg.mLeft;
        lp.y = pMsg.mTop;
        lp.width = pMsg.mRight - pMsg.mLeft;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mInputBoxValue = edit.getText().toString();
                ZalreNixActivity.handleEditDidEnd();
            }
        });
    }
}
