/*
 * Holds the data for one share: a URL marked non-null plus an optional title and description, all
 * public and mutable.
 */
package app.share.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareContent {

  public @NonNull String url;
  public @Nullable String title;
  public @Nullable String description;

  public ShareContent(@NonNull String url, @Nullable String title,
                      @Nullable String description) {
    this.url = url;
    this.title = title;
    this.description = description;
  }
}
