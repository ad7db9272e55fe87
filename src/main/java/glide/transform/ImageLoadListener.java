/*
 * Callbacks for an ImageLoader request: start, failure, ready resource and clearing, each
 * receiving the loader.
 */
package glide.transform;

import com.solvilix.listen.misc.image.ImageLoader;

public interface ImageLoadListener<T> extends callback.ImageLoadCallback<T> {
    void onLoadStarted(ImageLoader imageLoader);

    void onLoadFailed(ImageLoader imageLoader);

    void onResourceReady(ImageLoader imageLoader, T resource);

    void onLoadCleared(ImageLoader imageLoader);
}
