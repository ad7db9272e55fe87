/*
 * Lists PaperDownloadItem titles in a RecyclerView and forwards row clicks to a callback
 * registered through a small builder block. configureListeners must run for clicks to do anything,
 * and ResourceViewHolder looks up the callback at click time.
 */
package app.post.download

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui2.ClickableRecyclerAdapter
import com.solvilix.biz.post.graduate.common.api.model.PaperDownloadItem
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateItemResourceDownloadBinding

class ResourceDownloadAdapter(context: Context) :
    ClickableRecyclerAdapter<ResourceDownloadAdapter.ResourceViewHolder,
            ClickableRecyclerAdapter.OnItemClickListener,
            PaperDownloadItem>(context) {

    /**
     * Stays null until configureListeners runs; rows clicked before then do nothing.
     */
    private var listeners: ItemClickListeners? = null

    /**
     * Each call builds a fresh ItemClickListeners, discarding any callback set by an earlier call.
     */
    fun configureListeners(listenerBuilder: (ItemClickListeners).() -> Unit) {
        listeners = ItemClickListeners().apply {
            listenerBuilder()
        }
    }

    override fun onBindViewHolder(viewHolder: ResourceViewHolder, position: Int) {
        val item = getItems()[position]
        viewHolder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = BizPostGraduateItemResourceDownloadBinding.inflate(
            LayoutInflater.from(context),parent,false)
        return ResourceViewHolder(binding)
    }

    inner class ItemClickListeners {
        var action: ((PaperDownloadItem) -> Unit)? = null
            private set

        /**
         * A later call replaces the stored action rather than adding a second one.
         */
        fun onItemClick(action: (PaperDownloadItem) -> Unit) {
            this.action = action
        }
    }

    inner class ResourceViewHolder(private val binding: BizPostGraduateItemResourceDownloadBinding) :
        ClickViewHolder(binding.root) {
        fun bind(data: PaperDownloadItem, position: Int) {
            binding.run {
                resourceItemTvTitle.text = data.title
                itemView.setOnClickListener {
                    listeners?.action?.invoke(data)
                }
            }
        }
    }
}
