/*
 * Shows a loading layout on a transparent background that a tap outside cannot close; it has no
 * setters, so callers only show and dismiss it through SafeDialog.
 */
package com.tencent.grobot.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.tencent.grobot.R;

/**
 * Desc: 加载
 */
public class LoadingDialog extends SafeDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        final Window window = getWindow();
        window.setContentView(R.layout.dialog_loading);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }
}
