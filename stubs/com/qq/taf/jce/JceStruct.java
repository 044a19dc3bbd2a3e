// Stand-in for the maker's JCE codec: the base of an encodable struct, with the wire types in use.
package com.qq.taf.jce;

public abstract class JceStruct {
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
