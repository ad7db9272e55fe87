/*
 * Contract for turning a URL into an Intent, with checks for whether a URL can be handled or is
 * supported, and a fallback intent builder.
 */
package app.resolver;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 根据 url 解析跳转意图
 */
public interface ActivityResolver {
  Intent createIntent(@NonNull Context context, @NonNull String url);

  Boolean canHandle(@NonNull Context context, @NonNull String url);

  Intent createFallbackIntent(@NonNull Context context, @NonNull String url);

  Boolean isSupported(Context context, String url);
}
