package com.tencent.grobot.presenter.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A response packet: its payload is a required byte[] at tag 0.
 */
public final class PkgRsp extends JceStruct {
    public byte[] body = new byte[0];

    public PkgRsp() {
    }

    public PkgRsp(byte[] body) {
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
