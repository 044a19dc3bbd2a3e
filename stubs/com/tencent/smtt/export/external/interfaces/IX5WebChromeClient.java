// Stand-in for the maker's X5 web SDK (a browser engine, not rebuilt here).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
