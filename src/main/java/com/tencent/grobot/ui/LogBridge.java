package com.tencent.grobot.ui;

import com.tencent.grobot.common.TLog;

public class LogBridge {

    /**
     * There is no report server here: the event goes to the log.
     */
    public static void report(int eventId, int type, String value) {
        TLog.d("LogBridge", "report " + eventId + " type " + type + " value " + value);
    }
}
