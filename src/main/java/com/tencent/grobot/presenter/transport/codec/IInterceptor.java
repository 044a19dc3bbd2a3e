package com.tencent.grobot.presenter.transport.codec;

import com.tencent.grobot.presenter.transport.OutContext;

/**
 * Frames an outgoing request for the transport and unframes an incoming response.
 */
public interface IInterceptor {
    OutContext encoderProcess(int nPkgId, Object reqObj);

    OutContext decoderProcess(Object rspObj);
}
