/* Stand-in for the Tencent X5 (TBS) browser kernel's ValueCallback: the platform callback under the
   kernel's name. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
