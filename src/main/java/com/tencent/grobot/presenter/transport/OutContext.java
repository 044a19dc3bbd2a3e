package com.tencent.grobot.presenter.transport;

/**
 * A codec result: code 0 with the encoded or decoded object, or an error code.
 */
public class OutContext {
    public final int code;
    public final Object object;

    public OutContext(int code, Object object) {
        this.code = code;
        this.object = object;
    }
}
