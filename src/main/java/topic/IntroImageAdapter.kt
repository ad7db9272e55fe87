package topic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.listen.R
import com.solvilix.listen.misc.image.ImageLoader
import com.solvilix.ui.cview.iv.ImageView
import glide.transform.ImageLoadListenerAdapter
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.OnItemClickListener

/**
 * Lists image URLs, loading each into its row and sizing the image view by the bitmap's aspect
 * ratio once the bitmap arrives.
 */
class IntroImageAdapter(context: Context) :
    BaseListAdapter<IntroImageAdapter.ImageHolder, OnItemClickListener, String>(context) {
    /**
     * One loader, shared by every holder through the inner ImageHolder class.
     */
    private val imageLoader = ImageLoader(context)
    override fun onBindViewHolder(holder: IntroImageAdapter.ImageHolder, position: Int) {
        // A null item loads nothing, so the holder keeps whatever image it last showed.
        getItem(position)?.let {
            holder.loadImage(it)
        }
    }

    protected override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup, viewType: Int,
    ): IntroImageAdapter.ImageHolder {
        val view = inflater!!.inflate(R.layout.item_grammy_intro_img, viewGroup, false)
        return ImageHolder(view)

    }

    /**
     * Inner, so it can reach the adapter's imageLoader.
     */
    inner class ImageHolder(itemView: View) : BaseListAdapter.BaseViewHolder<OnItemClickListener>(itemView) {
        private val imageView = itemView.findViewById<ImageView>(com.arialyy.aria.R.id.image)


        /**
         * Loads asynchronously, and the view is updated only in the callback.
         */
        fun loadImage(url: String) {
            imageLoader.loadUrl(url)
                .intoBitmap(object : ImageLoadListenerAdapter<Bitmap>() {

                    override fun onResourceReady(loader: ImageLoader?, bitmap: Bitmap?) {
                        // A missing bitmap or one with a zero dimension is ignored, which also
                        // keeps the ratio from dividing by a zero width.
                        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                            // The ratio is height over width; for example, a bitmap 600 wide and
                            // 300 high gives 0.5.
                            imageView.setRatio(bitmap.height.toFloat() / bitmap.width)
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                })
        }
    }
}
