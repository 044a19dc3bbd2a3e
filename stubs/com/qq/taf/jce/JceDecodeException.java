// Stand-in for the maker's JCE codec: thrown when bytes don't decode as the struct asked for.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
