/*
 * Full-screen, title-less splash showing the activity's startup image over the given background
 * color, stretched to fill the screen when pStretch is true, otherwise scaled to fit and centered.
 */
package com.ZalreNix.lib;

import android.app.Dialog;
import android.widget.ImageView;

public class ZalreNixStartupDialog extends Dialog {
    public ZalreNixStartupDialog(ZalreNixActivity pActivity, int pBgClr, boolean pStretch) {
        super(pActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(pActivity);
        view.setBackgroundColor(pBgClr);
        view.setImageResource(pActivity.getStartupImgId());
        view.setScaleType(pStretch ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        setContentView(view);
    }
}
