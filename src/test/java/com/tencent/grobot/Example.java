/*
 * Walks through the library's pieces as a host app would, printing what each one does. A request
 * is framed by the codec and then decoded back as a response. Then a loading dialog and a
 * two-button confirm dialog open and close, and a photo browser shows two PNGs written to a temp
 * folder. Last, a web dialog loads a local page and is closed.
 */
package com.tencent.grobot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.grobot.common.model.BaseNode;
import com.tencent.grobot.presenter.jce.PkgReq;
import com.tencent.grobot.presenter.jce.PkgRsp;
import com.tencent.grobot.presenter.transport.OutContext;
import com.tencent.grobot.presenter.transport.codec.HttpBodyInterceptor;
import com.tencent.grobot.ui.dialog.ConfirmTwoBtnDialog;
import com.tencent.grobot.ui.dialog.LoadingDialog;
import com.tencent.grobot.ui.dialog.PhotoBrowsingDialog;
import com.tencent.grobot.ui.dialog.PhotoViewPager;
import com.tencent.grobot.ui.dialog.WebviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An app using the library: run with mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // The host's part: an Activity, and the files the app has.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Real files on disk, since the photo browser and web dialog below are given file paths
        // and a file url.
        File dir = Files.createTempDirectory("grobot-example").toFile();
        // Robolectric then prints android.util.Log output, including TLog and LogBridge reports,
        // to stdout.
        ShadowLog.stream = System.out;

        HttpBodyInterceptor codec = new HttpBodyInterceptor();
        // On success the codec's OutContext holds the framed bytes, so object is cast straight to
        // byte[].
        byte[] packet = (byte[]) codec.encoderProcess(1, new PkgReq("hello robot".getBytes())).object;
        // The first 7 bytes of a packet are its flag, so they print as text.
        System.out.println("request packet: " + packet.length + " bytes, flag " + new String(packet, 0, 7));
        // The server's answer carries the same body, framed the same way.
        OutContext response = codec.decoderProcess(packet);
        System.out.println("response: code " + response.code + ", body " + new String(((PkgRsp) response.object).body));

        LoadingDialog loading = new LoadingDialog(activity);
        loading.showCustomDialog();
        System.out.println("loading dialog showing: " + loading.isShowing());
        loading.dismissCustomDialog();

        ConfirmTwoBtnDialog confirm = new ConfirmTwoBtnDialog(activity);
        confirm.setContentText("Clear the chat history?");
        confirm.setConform("Clear", v -> System.out.println("confirm dialog: Clear pressed"));
        confirm.setCancle("Keep", null);
        confirm.showCustomDialog();
        System.out.println("confirm dialog shows: " + ((TextView) confirm.findViewById(R.id.dialog_title)).getText()
                + " [" + ((TextView) confirm.findViewById(R.id.dialog_exit)).getText()
                + "] [" + ((TextView) confirm.findViewById(R.id.dialog_conform)).getText() + "]");
        // Clicking the button runs the listener given to setConform, which prints its line.
        confirm.findViewById(R.id.dialog_conform).performClick();

        List<BaseNode.PicStyleElement> photos = new ArrayList<>();
        // Two PNGs 48 pixels high, 64 and 96 wide, so the printed sizes tell the photos apart.
        for (int width : new int[]{64, 96}) {
            File file = new File(dir, width + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BaseNode.PicStyleElement photo = new BaseNode.PicStyleElement();
            photo.imageUrl = file.getPath();
            photos.add(photo);
        }
        PhotoBrowsingDialog browser = new PhotoBrowsingDialog(activity);
        // The index is zero-based: 1 opens on the second photo, printed as page 2 of 2.
        browser.setImagesAndShow(photos, 1);
        // Photos arrive asynchronously. The sleep gives the loads time, and idling the main looper
        // runs what they posted, so the pages have images before they are read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewPager pager = browser.findViewById(R.id.photoBrowsing);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable image = ((ImageView) pager.getChildAt(i)).getDrawable();
            // A page whose image has not arrived yet prints as (loading) rather than a size.
            shown.append(image == null ? " (loading)" : " " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }
        System.out.println("photo browser: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount()
                + ", dots " + ((ViewGroup) browser.findViewById(R.id.indicator)).getChildCount() + ", photos" + shown);
        browser.dismissCustomDialog();

        File page = new File(dir, "help.html");
        Files.write(page.toPath(), "<html><title>Help</title><body>Ask the robot.</body></html>".getBytes());
        WebviewDialog web = new WebviewDialog(activity, WebviewDialog.NORMAL_STYLE);
        // Uri.fromFile turns the temp path into a file: url.
        web.loadUrl(Uri.fromFile(page).toString());
        // Robolectric's WebView shadow records the url it was asked to load rather than rendering
        // it; the window is sized below the screen, as WebviewDialogTest checks.
        System.out.println("web dialog loads " + shadowOf((WebView) web.findViewById(R.id.dialog_webview)).getLastLoadedUrl()
                + " in a " + web.getWindow().getAttributes().width + "x" + web.getWindow().getAttributes().height + " window");
        // Closing the dialog reports how long it was open through LogBridge, which shows in the
        // printed log.
        web.findViewById(R.id.closeBtn).performClick();
    }
}
