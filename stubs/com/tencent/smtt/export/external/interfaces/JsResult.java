// Stand-in for the maker's X5 web SDK: the answer to a JS alert or confirm.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
