// Stand-in for the maker's JCE codec: reads what JceOutputStream writes.
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public class JceInputStream {
    private final ByteBuffer bs;
    private int type;

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /** Reads the next head when its tag is the one asked for and keeps its type; else leaves it. */
    private boolean readHead(int tag, boolean isRequire) {
        // Only the very next head is checked here; the library skips fields of other tags to reach
        // the one asked for.
        if (bs.hasRemaining()) {
            int mark = bs.position();
            int head = bs.get() & 0xFF;
            int headTag = head >> 4 == 15 ? bs.get() & 0xFF : head >> 4;
            if (headTag == tag) {
                type = head & 0x0F;
                return true;
            }
            bs.position(mark);
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private int readInt(int tag) {
        readHead(tag, true);
        switch (type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + type);
        }
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        if (!readHead(tag, isRequire)) {
            return l;
        }
        // Only a simple list is taken here; the library also reads a byte[] written as a general
        // list.
        if (type != JceStruct.SIMPLE_LIST || bs.get() != JceStruct.BYTE) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + type);
        }
        int size = readInt(0);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
        }
        byte[] data = new byte[size];
        bs.get(data);
        return data;
    }
}
