/*
 * Drives a pager of practice sentences, one page per SpeakData, on top of the recycling adapter.
 * Each page shows its index and the total, a translation, the English text, a score panel when the
 * sentence has a record, a next button and a purchase prompt for pages beyond the free limit. The
 * adapter keeps every holder it ever created in holders. Its per-position setters scan that list
 * and update only the holder whose position matches, so the host can change one page (score,
 * recognizing animation, shadow, next button) without notifyDataSetChanged. Shared flags such as
 * mode, showChinese, vipFree and completed are read on each bind, and some setters also push them
 * to existing holders.
 */
package pager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.solvilix.listen.databinding.ActivityExtensiveSpeakPracticeItemBinding
import com.solvilix.listen.learning.extensive.practice.speak.ScoreSpanRenderer
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.practice.speak.SpeakSentenceAdapter.SpeakData
import com.solvilix.listen.misc.cview.WordSelectionView.WordSelectionListener

/**
 * Description :顺序跟读 练习
 */
internal class SpeakPracticeAdapter(private val context: Context, private var mode: SpeakMode) :
    RecyclingPagerAdapter<SpeakPracticeAdapter.ItemHolder>() {

    /**
     * Renders a record's detail onto the English text view; one instance serves every page.
     */
    private val highlighter = ScoreSpanRenderer(context)
    /**
     * Sizes are in sp and are applied only at bind time, so setTextSizes affects pages bound after
     * the call.
     */
    private var cnTextSize = 14F
    private var enTextSize = 17F
    private var showChinese = true
    /**
     * Marks the whole practice as done; on the last page it switches the next label to the finish
     * label and lets the next button show.
     */
    private var completed: Boolean = false
    private var vipFree: Boolean = false
    private var wordListener: WordSelectionListener? = null
    private var nextListener: ((position: Int) -> Unit)? = null
    private var buyVipListener:((position: Int)->Unit)? = null
    private val sentences: MutableList<SpeakData> = mutableListOf()

    /**
     * Only stores the flag; unlike updateCompletion it touches no holder, so it takes effect on
     * the next bind.
     */
    fun setCompleted(value:Boolean){
        this.completed = value
    }

    fun isCompleted() = completed

    fun setSentences(data: List<SpeakData>) {
        this.sentences.clear()
        this.sentences.addAll(data)
        // Because the base class returns POSITION_NONE, this rebinds every page against the new
        // list.
        notifyDataSetChanged()
    }

    fun getSentence(index: Int) = this.sentences[index]

    fun getSentences(): List<SpeakData> = this.sentences

    fun setTextSizes(cnSizeSp: Int, enSizeSp: Int) {
        this.cnTextSize = cnSizeSp.toFloat()
        this.enTextSize = enSizeSp.toFloat()
    }

    /**
     * Stores the flag for later binds only, while applyVipFree also updates every created holder.
     */
    fun setVipFree(free: Boolean) {
        this.vipFree = free
    }

    fun applyVipFree(free: Boolean) {
        this.vipFree = free
        holders.forEach {
            it.setVipLocked(free)
        }
    }

    /**
     * Holds every holder made by createViewHolder, whether attached or pooled, and is never
     * pruned, so per-position setters can also match a detached holder that still carries its old
     * position.
     */
    private val holders = mutableListOf<ItemHolder>()

    fun setWordListener(listener: WordSelectionListener) {
        wordListener = listener
    }

    fun setMode(mode: SpeakMode) {
        this.mode = mode
        // Only pages without a record change their shadow; scored pages keep it hidden.
        refreshShadows()
    }

    fun setNextListener(callBack: (position: Int) -> Unit) {
        nextListener = callBack
    }

    fun setBuyVipListener(callBack: (position: Int) -> Unit) {
        buyVipListener = callBack
    }
    fun setShowChinese(show: Boolean) {
        showChinese = show
        holders.forEach {
            it.setChineseVisible(show)
        }
    }

    fun setShadowVisible(position: Int, visible: Boolean) {
        holders.forEach {
            if (it.position == position) {
                it.setShadowVisible(visible)
            }
        }
    }

    fun setNextEnabled(position: Int, enable: Boolean) {
        holders.forEach {
            if (it.position == position) {
                it.setNextEnabled(enable)
            }
        }
    }

    fun updateCompletion(position: Int, completed: Boolean) {
        // The flag is set for the whole adapter before the matching page is relabelled, so pages
        // bound later see the same value.
        this.completed = completed
        holders.forEach {
            if (it.position == position) {
                it.updateNextLabel(position, completed)
            }
        }
    }

    private fun refreshShadows() {
        holders.forEach {
            it.refreshShadow()
        }
    }

    fun refreshScore(position: Int) {
        holders.forEach {
            if (it.position == position) {
                it.refreshScore(position)
            }
        }
    }

    /**
     * When recognizing is true, the page's animation starts and its score hides; when false, the
     * animation stops and the score returns only if a record exists.
     */
    fun setRecognizing(position: Int, recognizing: Boolean) {
        holders.forEach {
            if (it.position == position) {
                if (recognizing) {
                    it.showRecognizing()
                } else {
                    it.hideRecognizing(position)
                }
            }
        }
    }

    fun refreshRecord(position: Int) {
        holders.forEach {
            if (it.position == position) {
                it.refreshHighlight(position)
            }
        }
    }

    fun updateShadow(position: Int) {
        holders.forEach {
            if (it.position == position) {
                it.updateShadow()
            }
        }
    }

    override fun getItemCount(): Int {
        return sentences.size
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = ActivityExtensiveSpeakPracticeItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        val holder = ItemHolder(binding)
        // The holder is registered here so the per-position setters can reach it; the base pool
        // keeps its own separate list.
        holders.add(holder)
        return holder
    }

    override fun bindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(position)
    }

    inner class ItemHolder(private val binding: ActivityExtensiveSpeakPracticeItemBinding) :
        ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        fun bind(position: Int) {
            // Keeps position in step with the bound data, since the per-position setters match on
            // this value.
            this.position = position
            val sentence = sentences[position].data
            val record = sentences[position].record
            //序号
            binding.tvPos.text = "${(position + 1)}"
            binding.tvTotal.text = "/${sentences.size}"
            binding.ivRecognizing.isGone = true
            //中文
            binding.tvCn.setTextSize(TypedValue.COMPLEX_UNIT_SP, cnTextSize)
            binding.tvCn.isVisible = showChinese
            binding.tvCn.text = sentence.translation
            //英文
            binding.tvEn.setTextSize(TypedValue.COMPLEX_UNIT_SP, enTextSize)
            binding.tvEn.setContent(sentence.content)

            // Pages past the first five are locked without VIP: index 4 shows no prompt, while
            // index 5, the sixth sentence, shows it.
            if (!vipFree && position > 4) {
                binding.llGotoBuyVip.isVisible = true
            } else {
                binding.llGotoBuyVip.isGone = true
            }

            // Only the last page gets the finish label, and only once practice is completed; with
            // 10 sentences that is index 9.
            if (position == sentences.size - 1 && isCompleted()) {
                binding.tvNext.text = "完成练习"
            } else {
                binding.tvNext.text = "下一句"
            }

            binding.flNext.setOnClickListener {
                // The lambda captures the bound position, so a recycled view reports the position
                // it was most recently bound to.
                nextListener?.invoke(position)
            }

            binding.llGotoBuyVip.setOnClickListener {
                buyVipListener?.invoke(position)
            }

            //判断是否有测试结果，有就显示【结果面板】
            if (record != null) {
                // Scores of 60 and above use the first color and lower scores the second, so 60
                // gets the first and 59 the second.
                if (record.score >= 60) {
                    binding.tvScore.setTextColor(Color.parseColor("#14CCA7"))
                } else {
                    binding.tvScore.setTextColor(Color.parseColor("#F17E7E"))
                }
                binding.tvScore.text = record.score.toString()
                binding.groupScore.isVisible = true
                highlighter.renderDetailText(sentence.content, record, binding.tvEn)
                // Once a score exists the shadow is hidden, whatever the mode.
                binding.tvEn.setShowShadow(false)
                // A scored page shows the next button unless it is the last page and practice is
                // not completed; isInvisible keeps the button's layout space so the page does not
                // shift.
                if (position != (sentences.size - 1) || isCompleted()) {
                    binding.flNext.isVisible = true
                } else {
                    binding.flNext.isInvisible = true
                }
            } else {
                // Without a record the shadow shows only in REPEAT mode, and the next button stays
                // hidden until a score arrives.
                binding.tvEn.setShowShadow(mode == SpeakMode.REPEAT)
                binding.flNext.isInvisible = true
                binding.groupScore.isGone = true
            }

            binding.tvEn.setOnWordSelectedListener(wordListener)
        }

        fun refreshHighlight(position: Int) {
            val record = sentences[position].record
            // The text is reset first so a page without a record falls back to plain content
            // instead of keeping an earlier rendering.
            binding.tvEn.resetText()
            if (record != null) {
                val sentence = sentences[position].data
                highlighter.renderDetailText(sentence.content, record, binding.tvEn)
            }
        }

        fun setShadowVisible(visible: Boolean) = binding.tvEn.setShowShadow(visible)

        /**
         * Acts only in REPEAT mode, and only when the shadow state differs from what the record
         * implies, so repeated calls change nothing.
         */
        fun updateShadow() {
            if (mode == SpeakMode.REPEAT) {
                if (sentences[position].record == null) {
                    if (!binding.tvEn.mShowShadow) {
                        binding.tvEn.setShowShadow(true)
                    }
                } else {
                    if (binding.tvEn.mShowShadow) {
                        binding.tvEn.setShowShadow(false)
                    }
                }
            }
        }

        fun setChineseVisible(visible: Boolean) {
            if (visible) binding.tvCn.isVisible = true else binding.tvCn.isGone = true
        }

        fun showRecognizing() {
            binding.ivRecognizing.isVisible = true
            binding.groupScore.isGone = true
            (binding.ivRecognizing.drawable as? AnimationDrawable)?.start()
        }

        fun hideRecognizing(position: Int) {
            (binding.ivRecognizing.drawable as? AnimationDrawable)?.stop()
            binding.ivRecognizing.isGone = true
            if (sentences[position].record != null) {
                binding.groupScore.isVisible = true
            }
        }

        fun refreshShadow() {
            // Holders bound under an older list may carry a position past the current end;
            // getOrNull skips them instead of throwing.
            val data = sentences.getOrNull(position) ?: return
            if (data.record == null) {
                binding.tvEn.setShowShadow(mode == SpeakMode.REPEAT)
            }
        }

        fun setNextEnabled(enable: Boolean) {
            binding.flNext.isEnabled = enable
        }

        /**
         * The label uses the passed completed flag, while the button uses isCompleted();
         * updateCompletion sets both to the same value before calling this.
         */
        fun updateNextLabel(position: Int, completed: Boolean) {
            val record = sentences[position].record
            if (position == sentences.size - 1 && completed) {
                binding.tvNext.text = "完成练习"
            } else {
                binding.tvNext.text = "下一句"
            }
            if (record != null) {
                if (position != (sentences.size - 1) || isCompleted()) {
                    binding.flNext.isVisible = true
                } else {
                    binding.flNext.isInvisible = true
                }
            } else {
                binding.flNext.isInvisible = true
            }
        }

        @SuppressLint("SetTextI18n")
        fun refreshScore(position: Int) {
            val record = sentences[position].record
            val sentence = sentences[position].data
            if (record != null) {
                if (record.score >= 60) {
                    binding.tvScore.setTextColor(Color.parseColor("#14CCA7"))
                } else {
                    binding.tvScore.setTextColor(Color.parseColor("#F17E7E"))
                }
                binding.tvScore.text = record.score.toString()
                binding.groupScore.isVisible = true
                highlighter.renderDetailText(sentence.content, record, binding.tvEn)
                binding.tvEn.setShowShadow(false)
            } else {
                binding.tvEn.setShowShadow(mode == SpeakMode.REPEAT)
                binding.groupScore.isGone = true
            }
        }

        fun setVipLocked(vipFree: Boolean) {
            // Applies the same five-page rule as bind with the passed flag; for example,
            // applyVipFree(true) hides the prompt on every created holder.
            if ((!vipFree) && position > 4) {
                binding.llGotoBuyVip.isVisible = true
            } else {
                binding.llGotoBuyVip.isGone = true
            }
        }
    }
}
