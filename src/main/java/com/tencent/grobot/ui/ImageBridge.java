package com.tencent.grobot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.grobot.common.HandlerUtils;
import com.tencent.grobot.common.TLog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageBridge {

    /**
     * Decodes the image at url (a file path, or a file or http url) off the main thread and sets
     * it on view on the main thread. -1 means none: no placeholder shown first, and no width or
     * height to scale the image to.
     */
    public static void loadImage(Context context, final String url, int placeholderResId,
                                 final int width, final int height, final ImageView view) {
        if (placeholderResId != -1) {
            view.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    TLog.e("ImageBridge", "loadImage " + url + " " + e);
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap image = width > 0 && height > 0
                        ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(image);
                    }
                });
            }
        }).start();
    }
}
