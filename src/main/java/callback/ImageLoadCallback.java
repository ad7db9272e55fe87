/*
 * Stage callbacks for an image load, each given the ImageLoader that fired it; only
 * onResourceReady carries the resource.
 */
package callback;

import com.solvilix.listen.misc.image.ImageLoader;

/**
 * 图片加载各阶段的回调, 来源是发起加载的 ImageLoader
 */
public interface ImageLoadCallback<T> {

    void onLoadStarted(ImageLoader loader);

    void onResourceReady(ImageLoader loader, T resource);

    void onLoadFailed(ImageLoader loader);

    void onLoadCleared(ImageLoader loader);
}
