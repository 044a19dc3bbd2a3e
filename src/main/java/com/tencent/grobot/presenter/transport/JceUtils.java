package com.tencent.grobot.presenter.transport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class JceUtils {

    public static byte[] jceObj2Bytes(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * A new instance of cls read from bytes, or null when they don't decode as one.
     */
    public static <T extends JceStruct> T bytes2JceObj(byte[] bytes, Class<T> cls) {
        try {
            T obj = cls.newInstance();
            obj.readFrom(new JceInputStream(bytes));
            return obj;
        } catch (Exception e) {
            return null;
        }
    }
}
