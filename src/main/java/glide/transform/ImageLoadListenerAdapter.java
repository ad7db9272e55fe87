/*
 * Gives empty start, failure and clear callbacks, so subclasses need to implement only
 * onResourceReady, left abstract.
 */
package glide.transform;

import com.solvilix.listen.misc.image.ImageLoader;

public abstract class ImageLoadListenerAdapter<T> implements ImageLoadListener<T>{
    @Override
    public void onLoadStarted(ImageLoader imageLoader) {

    }

    @Override
    public void onLoadFailed(ImageLoader imageLoader) {

    }

    @Override
    public void onLoadCleared(ImageLoader imageLoader) {

    }
}
