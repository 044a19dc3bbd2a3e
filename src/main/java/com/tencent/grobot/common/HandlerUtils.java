/*
 * Makes a new Handler on the main looper per call, for UI-thread posts.
 */
package com.tencent.grobot.common;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
