/*
 * Checks HttpBodyInterceptor's framing through its public encode and decode calls. packet builds
 * the expected frame by hand: a 12-byte header, then the JCE-encoded body. Bad input must come
 * back as code -204 with no object.
 */
package com.tencent.grobot.presenter.transport.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.grobot.presenter.jce.PkgReq;
import com.tencent.grobot.presenter.jce.PkgRsp;
import com.tencent.grobot.presenter.transport.JceUtils;
import com.tencent.grobot.presenter.transport.OutContext;

import org.junit.Test;

import java.util.Arrays;

public class HttpBodyInterceptorTest {
    private final HttpBodyInterceptor interceptor = new HttpBodyInterceptor();

    private static byte[] packet(byte[] body) {
        // The header is the 7-byte flag, a version byte of 1, and a 4-byte big-endian length. Only
        // the last length byte is set, so this helper only suits bodies under 256 bytes.
        byte[] packet = Arrays.copyOf("XIAOYUE\1\0\0\0\0".getBytes(), 12 + body.length);
        packet[11] = (byte) body.length;
        System.arraycopy(body, 0, packet, 12, body.length);
        return packet;
    }

    @Test
    public void encodesRequestAsFlagVersionLengthAndJceBody() {
        // 200 is over 127, the largest signed byte, so the encoded list length must take a short.
        byte[] payload = new byte[200];
        payload[199] = 7;
        OutContext out = interceptor.encoderProcess(1, new PkgReq(payload));

        // body: simple list head at tag 0, byte element head, length 200 as a short, then the payload
        byte[] body = new byte[205];
        // 0x0D is tag 0 with type 13, a simple list. body[1] stays 0, the byte element head. 0x01
        // is tag 0 with type short, and bytes 3 and 4 hold 200. Five header bytes plus 200 make
        // 205.
        body[0] = 0x0D;
        body[2] = 0x01;
        body[4] = (byte) 200;
        System.arraycopy(payload, 0, body, 5, 200);
        assertEquals(0, out.code);
        assertArrayEquals(packet(body), (byte[]) out.object);
        // Null or a non-PkgReq request gives null itself, not an OutContext carrying an error
        // code.
        assertNull(interceptor.encoderProcess(1, null));
        assertNull(interceptor.encoderProcess(1, "not a PkgReq"));
    }

    @Test
    public void decodesResponseBody() {
        byte[] payload = "hello".getBytes();
        OutContext out = interceptor.decoderProcess(packet(JceUtils.jceObj2Bytes(new PkgRsp(payload))));
        assertEquals(0, out.code);
        assertArrayEquals(payload, ((PkgRsp) out.object).body);
    }

    @Test
    public void badPacketsGiveMinus204() {
        // Encodes as 0x0D, 0x00, then a byte-typed length head 0x00 and 3, then three payload
        // bytes: seven bytes in all.
        byte[] body = JceUtils.jceObj2Bytes(new PkgRsp(new byte[3]));
        byte[] wrongFlag = packet(body);
        wrongFlag[0] = 'Y';
        // a packet shorter than the header, a body that isn't a PkgRsp, a list cut short
        for (byte[] bad : new byte[][]{wrongFlag, Arrays.copyOf(packet(body), 11),
                packet("hello".getBytes()), packet(Arrays.copyOf(body, 5))}) {
            OutContext out = interceptor.decoderProcess(bad);
            assertEquals(-204, out.code);
            assertNull(out.object);
        }
    }
}
