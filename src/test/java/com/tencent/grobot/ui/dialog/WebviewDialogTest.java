/*
 * Tests WebviewDialog in Robolectric. loadUrl shows the dialog and hands the url to its WebView. A
 * page title fills the title view, and the window is sized from the screen in dp. Closing reports
 * the seconds the dialog was open to LogBridge, read back from ShadowLog.
 */
package com.tencent.grobot.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.grobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebviewDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsThePageAndReportsTheSecondsOpenOnClose() throws Exception {
        // Whole seconds, taken before the dialog exists, so the measured span can't fall short of
        // the reported one.
        long before = System.currentTimeMillis() / 1000;
        WebviewDialog dialog = new WebviewDialog(activity, WebviewDialog.NORMAL_STYLE);
        dialog.loadUrl("file:///android_asset/help.html");
        WebView webView = dialog.findViewById(R.id.dialog_webview);
        assertTrue(dialog.isShowing());
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());

        // Robolectric loads no page, so the title callback is called by hand to see the title
        // reach the title view.
        webView.getWebChromeClient().onReceivedTitle(webView, "Help");
        assertEquals("Help", ((TextView) dialog.findViewById(R.id.title_layout)).getText().toString());

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the screen less 32dp and height the screen less 240dp. At density 2, a
        // 720-pixel-wide screen gives 720 - 64 = 656.
        assertEquals(metrics.widthPixels - Math.round(32 * metrics.density), lp.width);
        assertEquals(metrics.heightPixels - Math.round(240 * metrics.density), lp.height);

        // More than a second, so a whole-second count of the time open is at least 1.
        Thread.sleep(1100);
        dialog.findViewById(R.id.closeBtn).performClick();
        long seconds = System.currentTimeMillis() / 1000 - before;
        assertFalse(dialog.isShowing());
        String report = ShadowLog.getLogsForTag("LogBridge").get(0).msg;
        // Event 27, with the dialog's style as the type and the seconds open as the value.
        assertTrue(report, report.startsWith("report 27 type " + WebviewDialog.NORMAL_STYLE + " value "));
        long value = Long.parseLong(report.substring(report.lastIndexOf(' ') + 1));
        // The reported seconds must be at least 1 and no more than the floored span measured since
        // before.
        assertTrue(report, value >= 1 && value <= seconds);
    }

    @Test
    public void emptyUrlShowsTheDialogAndLoadsNothing() {
        WebviewDialog dialog = new WebviewDialog(activity, WebviewDialog.NORMAL_STYLE);
        // An empty url still shows the dialog but loads nothing.
        dialog.loadUrl("");
        assertTrue(dialog.isShowing());
        assertNull(shadowOf((WebView) dialog.findViewById(R.id.dialog_webview)).getLastLoadedUrl());
    }
}
