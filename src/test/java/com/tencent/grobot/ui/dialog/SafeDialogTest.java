/*
 * Tests the common rules of the SafeDialog family with Robolectric. The loading dialog closes on
 * back but not on an outside touch. The confirm dialog's buttons close it before calling their
 * listener. Dialogs built on a finishing Activity or a non-Activity context skip their views
 * without throwing. A theme given to the constructor reaches the dialog's context.
 */
package com.tencent.grobot.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.grobot.R;
import com.tencent.grobot.common.model.BaseNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogClosesOnBackButNotOnOutsideTouch() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showCustomDialog();
        // Runs the main looper's pending work before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // A touch outside the window leaves the loading dialog open.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogButtonsCloseItThenCallTheirListener() {
        final ConfirmTwoBtnDialog dialog = new ConfirmTwoBtnDialog(activity);
        final List<String> calls = new ArrayList<>();
        dialog.setContentText("Leave the chat?");
        // Each listener records isShowing when it runs. "showing false" in the calls proves the
        // dialog closes before the listener is called.
        dialog.setConform("Leave", v -> calls.add("conform, showing " + dialog.isShowing()));
        dialog.setCancle("Stay", v -> calls.add("exit, showing " + dialog.isShowing()));
        dialog.showCustomDialog();
        assertEquals("Leave the chat?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        Button conform = dialog.findViewById(R.id.dialog_conform);
        Button exit = dialog.findViewById(R.id.dialog_exit);
        assertEquals("Leave", conform.getText().toString());
        assertEquals("Stay", exit.getText().toString());

        conform.performClick();
        assertFalse(dialog.isShowing());
        dialog.showCustomDialog();
        exit.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[conform, showing false, exit, showing false]", calls.toString());

        // A null listener is allowed: the button still closes the dialog.
        dialog.setConform("Leave", null);
        dialog.showCustomDialog();
        conform.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initViewIsSkippedWithoutALiveActivity() {
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() leaves an Activity that is finishing but still exists, which the dialogs must
        // treat as not live.
        finishing.finish();
        for (ConfirmTwoBtnDialog dialog : new ConfirmTwoBtnDialog[]{
                new ConfirmTwoBtnDialog(activity.getApplicationContext()), new ConfirmTwoBtnDialog(finishing)}) {
            dialog.setContentText("ignored");
            dialog.setConform("ignored", null);
            dialog.setCancle("ignored", null);
            // No layout was inflated, so the setters above had no views to fill and found nothing
            // to fail on.
            assertNull(dialog.findViewById(R.id.dialog_title));
        }
        BaseNode.PicStyleElement picture = new BaseNode.PicStyleElement();
        // Showing on a finishing Activity must not throw, whether photos or a web page.
        new PhotoBrowsingDialog(finishing).setImagesAndShow(Arrays.asList(picture), 0);
        new WebviewDialog(finishing, WebviewDialog.NORMAL_STYLE).loadUrl("file:///android_asset/help.html");
    }

    @Test
    public void themeGivenToTheConstructorIsUsed() {
        // initView is overridden empty so only the theme is under test.
        SafeDialog dialog = new SafeDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            protected void initView() {
            }
        };
        TypedValue floating = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowIsFloating, floating, true);
        // That theme's windowIsFloating is false. A 0 here shows it replaced the default floating
        // dialog theme.
        assertEquals(0, floating.data);
    }
}
