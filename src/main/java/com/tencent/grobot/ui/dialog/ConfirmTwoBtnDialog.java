/*
 * Shows a two-button confirmation prompt with a message line, whose texts and click handlers the
 * caller sets after construction. The SafeDialog constructor inflates the layout through initView
 * and turns off outside-touch cancel in initData. setContentText, setConform and setCancle then
 * fill in the views. Each button click dismisses the dialog first and then calls the caller's
 * listener, if one was given.
 */
package com.tencent.grobot.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.grobot.R;

/**
 * Desc: 二次确认弹框
 */
public class ConfirmTwoBtnDialog extends SafeDialog {

    /**
     * These fields have no initializers on purpose. initView assigns them from inside the
     * SafeDialog constructor, which runs before this class's field initializers, so adding one
     * such as = null would erase the views found there.
     */
    private TextView titleView;
    private Button conformBtn;
    private Button exitBtn;

    public ConfirmTwoBtnDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        final Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_two_btn);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        titleView = window.findViewById(R.id.dialog_title);
        exitBtn = window.findViewById(R.id.dialog_exit);
        conformBtn = window.findViewById(R.id.dialog_conform);
    }

    @Override
    protected void initData() {
        // Only the two buttons or the back key close the dialog; a tap outside it does nothing.
        setCanceledOnTouchOutside(false);
    }

    public void setContentText(String text){
        if(titleView != null){
            titleView.setText(text);
        }
    }

    public void setConform(String text, final View.OnClickListener conformListener){
        // Like setContentText, this is ignored when SafeDialog skipped initView.
        if (conformBtn == null) {
            return;
        }
        conformBtn.setText(text);
        conformBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
                if(conformListener != null){
                    conformListener.onClick(v);
                }
            }
        });
    }

    public void setCancle(String text, final View.OnClickListener exitListener){
        if (exitBtn == null) {
            return;
        }
        exitBtn.setText(text);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
                if(exitListener != null){
                    exitListener.onClick(v);
                }
            }
        });
    }
}
