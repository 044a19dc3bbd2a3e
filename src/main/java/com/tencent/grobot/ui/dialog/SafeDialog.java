/*
 * Base for the dialogs here that builds its content only when the given context is an Activity
 * that is neither finishing nor destroyed. It routes show and dismiss through methods that log
 * exceptions and swallow them. Subclasses supply initView and may override initData and
 * destoryView. The constructor calls initView and then initData, and dismissCustomDialog calls
 * destoryView before dismiss.
 */
package com.tencent.grobot.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.grobot.common.TLog;

public abstract class SafeDialog extends Dialog {
    protected Context context;
    protected int contentType;

    public SafeDialog(@NonNull Context context) {
        this(context, 0);
    }

    public SafeDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, -1);
    }

    /**
     * An early return skips initView and initData, which leaves context and every subclass view
     * null; this is why subclasses null-check their fields. These hooks run inside this
     * constructor, so subclass field initializers run afterwards and overwrite any value the hooks
     * gave those fields. An exception thrown by the checks is logged, and the views are still
     * built.
     */
    public SafeDialog(@NonNull Context context, int themeResId, int contentType) {
        super(context, themeResId);
        this.contentType = contentType;
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (!(context instanceof Activity)) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ((Activity) context).isDestroyed()) {
                return;
            }
        } catch (Exception e) {
            TLog.d("TGClubDialog", ".isFinishing " + e);
        }

        this.context = context;
        initView();
        initData();
    }

    /**
     * Passing false leaves the window as it is; it does not undo an earlier true.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 释放view资源
     */
    protected void destoryView() {

    }

    /**
     * 打开dialog
     */
    public void showCustomDialog() {
        try {
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            TLog.e("TGClubVDialog", "mDialog.show();" + e);
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissCustomDialog() {
        try{
            TLog.d("TGClubVDialog", "dismissCustomDialog");
            destoryView();
            dismiss();
        } catch (Exception e) {
            TLog.e("TGClubVDialog", "mDialog.dismiss();" + e);
        }
    }

    @Override
    public void onBackPressed() {
        // The extra call makes sure a subclass's destoryView still runs when the back key closes
        // the dialog.
        super.onBackPressed();
        dismissCustomDialog();
    }
}
