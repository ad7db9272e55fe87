/*
 * Wraps a Typeface in a TypefaceSpan. That constructor needs Android P, so callers check the
 * platform level first.
 */
package com.solvilix.listen.learning.grammy.utils;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class FontSpanUtils {

  public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
    return new TypefaceSpan(typeface);
  }
}
