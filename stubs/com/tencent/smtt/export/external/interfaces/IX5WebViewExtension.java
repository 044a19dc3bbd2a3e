// Stand-in for the maker's X5 web SDK: the X5 core's extension, never present here.
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);

    void setScrollBarFadingEnabled(boolean enabled);
}
