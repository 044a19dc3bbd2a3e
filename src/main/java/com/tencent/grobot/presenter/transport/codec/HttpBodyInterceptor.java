/*
 * Wraps serialized requests in a flagged, length-prefixed packet and unwraps replies into response
 * objects. encoderProcess builds the header around a JceUtils-encoded PkgReq, and decoderProcess
 * strips it via skipAndCheck and decodes a PkgRsp. Both use the shared static flag and version.
 */
package com.tencent.grobot.presenter.transport.codec;

import com.tencent.grobot.presenter.jce.PkgReq;
import com.tencent.grobot.presenter.jce.PkgRsp;
import com.tencent.grobot.presenter.transport.JceUtils;
import com.tencent.grobot.presenter.transport.OutContext;

import java.nio.ByteBuffer;

public class HttpBodyInterceptor implements IInterceptor {
    public static byte ProtocolVer = 1;
    public static String ProtocolFlag = "XIAOYUE";

    // Packet layout: protocol flag, version byte, 4-byte body length, jce body
    @Override
    public OutContext encoderProcess(int nPkgId, Object reqObj) {
        if (reqObj instanceof PkgReq) {
            byte[] buffer = JceUtils.jceObj2Bytes((PkgReq) reqObj);
            byte[] flag = ProtocolFlag.getBytes();
            byte[] bytes = new byte[flag.length + buffer.length + 5];
            System.arraycopy(flag, 0, bytes, 0, flag.length);
            bytes[flag.length] = ProtocolVer;
            int posPtr = flag.length + 1;
            // ByteBuffer writes the length big-endian; with the 7-byte flag the header is 12
            // bytes, so a 100-byte body gives a 112-byte packet.
            System.arraycopy(ByteBuffer.allocate(4).putInt(buffer.length).array(), 0, bytes, posPtr, 4);
            System.arraycopy(buffer, 0, bytes, posPtr + 4, buffer.length);
            return new OutContext(0, bytes);
        }
        // Input that is not a PkgReq yields null, not an error context.
        return null;
    }

    @Override
    public OutContext decoderProcess(Object rspObj) {
        if (rspObj == null) {
            return null;
        }
        byte[] buffer = skipAndCheck((byte[]) rspObj);
        if (buffer != null) {
            PkgRsp pkgRsp = JceUtils.bytes2JceObj(buffer, PkgRsp.class);
            if (pkgRsp != null) {
                return new OutContext(0, pkgRsp);
            }
        }
        // Reached when the header check fails or the body does not decode.
        return new OutContext(-204, null);
    }

    private byte[] skipAndCheck(byte[] bytes) {
        byte[] flag = ProtocolFlag.getBytes();
        for (int i = 0; i < flag.length; i++) {
            // A reply shorter than the flag leaves the loop here, then fails the header-length
            // check.
            if (i >= bytes.length) {
                break;
            }
            if (flag[i] != bytes[i]) {
                return null;
            }
        }
        // Only the flag is compared; the version and length bytes are skipped and the rest is
        // taken as the body.
        int nHeadLen = flag.length + 1 + 4;
        if (bytes.length < nHeadLen) {
            return null;
        }
        byte[] buffer = new byte[bytes.length - nHeadLen];
        System.arraycopy(bytes, nHeadLen, buffer, 0, bytes.length - nHeadLen);
        return buffer;
    }
}
