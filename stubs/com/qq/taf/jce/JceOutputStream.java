// Stand-in for the maker's JCE codec: writes the JCE wire format for ints and byte arrays.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;

public class JceOutputStream {
    private final ByteArrayOutputStream bs = new ByteArrayOutputStream();

    /** A head is one byte (tag << 4 | type), or 0xF0 | type followed by the tag from tag 15 on. */
    private void writeHead(int type, int tag) {
        if (tag < 15) {
            bs.write(tag << 4 | type);
        } else {
            bs.write(0xF0 | type);
            bs.write(tag);
        }
    }

    /** Big-endian, in the fewest bytes of zero (no payload), byte, short or int. */
    private void write(int n, int tag) {
        int size;
        if (n == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
            return;
        } else if (n == (byte) n) {
            writeHead(JceStruct.BYTE, tag);
            size = 1;
        } else if (n == (short) n) {
            writeHead(JceStruct.SHORT, tag);
            size = 2;
        } else {
            writeHead(JceStruct.INT, tag);
            size = 4;
        }
        for (int i = size - 1; i >= 0; i--) {
            bs.write(n >> (8 * i));
        }
    }

    /** A simple list: its head, a byte-type head with tag 0, the length as an int at tag 0, the bytes. */
    public void write(byte[] l, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(l.length, 0);
        bs.write(l, 0, l.length);
    }

    public byte[] toByteArray() {
        return bs.toByteArray();
    }
}
