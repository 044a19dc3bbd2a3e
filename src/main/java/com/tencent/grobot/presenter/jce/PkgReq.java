package com.tencent.grobot.presenter.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A request packet: its payload is a required byte[] at tag 0.
 */
public final class PkgReq extends JceStruct {
    public byte[] body = new byte[0];

    public PkgReq() {
    }

    public PkgReq(byte[] body) {
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(body, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        body = is.read(body, 0, true);
    }
}
