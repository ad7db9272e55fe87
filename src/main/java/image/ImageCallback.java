/*
 * Turns the image loader's four-step callback into two abstract hooks: a ready resource goes to
 * onLoaded and a failed load to onFailed, while the start and clear steps are dropped.
 */
package image;

import com.solvilix.listen.misc.image.ImageLoader;

import callback.ImageLoadCallback;

/**
 * 只关心加载结果的回调: 成功交出图片, 失败只告知失败
 */
public abstract class ImageCallback<T> implements ImageLoadCallback<T> {

    public abstract void onFailed(ImageLoader il);

    public abstract void onLoaded(ImageLoader il, T result);

    /**
     * Empty, so subclasses need not handle the start of a load.
     */
    @Override
    public void onLoadStarted(ImageLoader loader) {
    }

    @Override
    public void onResourceReady(ImageLoader loader, T resource) {
        onLoaded(loader, resource);
    }

    @Override
    public void onLoadFailed(ImageLoader loader) {
        onFailed(loader);
    }

    @Override
    public void onLoadCleared(ImageLoader loader) {
    }
}
