/*
 * Turns two message codes, handled on the looper this handler was created on, into dialogs: 257
 * carries a MsgBoxMessage and shows an alert, 258 carries an EditDialogMessage and shows
 * ZalreNixEditDialog; other codes are ignored. The nested classes are plain holders that carry
 * every dialog setting in msg.obj.
 */
package com.ZalreNix.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class ZalreNixHandler extends Handler {
    public static class MsgBoxMessage {
        public String mTitle;
        public String mMsg;
        public String mOkay;
        public String mCancel;

        public MsgBoxMessage(String pTitle, String pMsg, String pOkay, String pCancel) {
            mTitle = pTitle;
            mMsg = pMsg;
            mOkay = pOkay;
            mCancel = pCancel;
        }
    }

    public static class EditDialogMessage {
        public String mText;
        public String mHint;
        /**
         * 0 selects plain text; other values are InputType flags.
         */
        public int mKbType;
        /**
         * 1 masks the text; any other value leaves it readable.
         */
        public int mPassword;
        /**
         * Above 0 caps the text length; otherwise the text is unbounded.
         */
        public int mMaxLength;
        public int mLeft;
        public int mTop;
        public int mRight;

        public EditDialogMessage(String pText, String pHint, int pKbType, int pPassword, int pMaxLength, int pLeft, int pTop, int pRight) {
            mText = pText;
            mHint = pHint;
            mKbType = pKbType;
            mPassword = pPassword;
            mMaxLength = pMaxLength;
            mLeft = pLeft;
            mTop = pTop;
            mRight = pRight;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                showMsgBox((MsgBoxMessage) msg.obj);
                break;
            case 258:
                new ZalreNixEditDialog(ZalreNixActivity.getInstance(), (EditDialogMessage) msg.obj).show();
                break;
        }
    }

    private void showMsgBox(MsgBoxMessage pMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZalreNixActivity.getInstance());
        // Not cancelable, so back and outside taps don't close it; it closes only through a
        // button, and each button reports its index to the game.
        builder.setTitle(pMsg.mTitle).setMessage(pMsg.mMsg).setCancelable(false);
        builder.setPositiveButton(pMsg.mOkay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZalreNixActivity.handleMsgBtn(0);
            }
        });
        // A null or empty cancel label leaves a one-button box.
        if (!TextUtils.isEmpty(pMsg.mCancel)) {
            builder.setNegativeButton(pMsg.mCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZalreNixActivity.handleMsgBtn(1);
                }
            });
        }
        builder.show();
    }
}
