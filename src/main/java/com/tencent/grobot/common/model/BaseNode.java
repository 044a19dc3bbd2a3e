package com.tencent.grobot.common.model;

public class BaseNode {

    /** A picture: imageUrl is a file path, or a file or http url. */
    public static class PicStyleElement {
        public String imageUrl;
    }
}
