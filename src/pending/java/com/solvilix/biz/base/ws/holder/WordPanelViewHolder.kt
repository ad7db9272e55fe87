/*
 * Shows one PgVocabulary in a word panel: the word, its pronunciation, a favorite icon, an
 * optional precise definition, the full definition list and coloured labels. Click handlers are
 * attached once in init and read vocab and listeners only when a click happens. So
 * setListenerBuilder can be called at any time, and bindVocab can be called again to reuse the
 * same views. The favorite flag is shared by bindVocab, setFavorStatus and the collect click, and
 * it always matches the icon shown.
 */
package com.solvilix.biz.base.ws.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemDefintionBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemLabelBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsWordBinding
import com.solvilix.biz.base.ktx.defCnStyle
import com.solvilix.biz.base.ktx.defPosStyle
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.gone
import com.solvilix.biz.base.ktx.onClick
import com.solvilix.biz.base.ktx.pronStyle
import com.solvilix.biz.base.ktx.visible
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.base.ktx.wordStyle
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.ws.api.pg.model.Definition
import com.solvilix.biz.base.ws.api.pg.model.FavorStatus
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import k9.R
import mi.DrawableTintUtils
import java.util.Locale

internal class WordPanelViewHolder(viewRoot: View) : WordPanelView {
    private val binding = BizTpBaseLayoutPgWsWordBinding.bind(
        viewRoot
    )
    /**
     * Set only by bindVocab; an audio click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vocab: PgVocabulary
    /**
     * Set only by bindVocab and setFavorStatus; the collect click passes this value to the
     * callback without changing it.
     */
    private var favorite: Boolean = false
    /**
     * Stays null until setListenerBuilder runs, and clicks do nothing until then.
     */
    private var listeners: WordPanelListeners? = null

    init {
        initViews()
        initEvents()
    }

    // Falls back to green when the label color cannot be parsed
    private fun parseColorOrDefault(color: String): Int {
        // A colour given without "#" gets the prefix added; any text parseColor rejects gives
        // green instead of an exception.
        return try {
            Color.parseColor("#$color")
        } catch (e: Exception) {
            Color.GREEN
        }
    }

    private fun initEvents() {
        binding.pgWsIvAudio.setOnClickListener {
            // A new AudioData with a single URL is built on each click from the vocab bound at
            // that moment.
            listeners?.audioAction?.invoke(
                binding.pgWsIvAudio,
                AudioData(
                    fileName = vocab.audioName,
                    urls = listOf(vocab.audioUrl),
                    bizId = "tp-base"
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.pgWsIvCollectToggle.onClick {
            // Passes the favorite state from before the click; the icon changes only when
            // setFavorStatus or bindVocab is called.
            listeners?.collectAction?.invoke(favorite)
        }
    }

    private fun initViews() {
        binding.pgWsTvPron.pronStyle()
        binding.pgWsTvWord.wordStyle()
        binding.pgWsTvWord.paint.apply {
            isFakeBoldText = true
        }
    }


    private fun bindDefinition(binding: BizTpBaseLayoutPgWsItemDefintionBinding, definition: Definition) {
        binding.pgWsTvDefPos.defPosStyle()
        binding.pgWsTvDefCn.defCnStyle()

        // Both branches set visibility, so a reused view never keeps the state from an earlier
        // definition.
        if (definition.pos.isBlank()) {
            binding.pgWsTvDefPos.gone()
        } else {
            binding.pgWsTvDefPos.visible()
            binding.pgWsTvDefPos.text = definition.pos
        }
        binding.pgWsTvDefCn.text = definition.definition
    }

    private fun bindAllDefinitions(definitions: List<Definition>) {
        binding.pgWsLayoutAllDef.visible()
        // Clearing first stops rebinding from adding rows on top of the old ones.
        binding.pgWsLayoutAllDef.removeAllViews()
        definitions.forEach {
            val layoutInflater =
                binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The row is inflated with the container for layout params but not attached; addView
            // below attaches it.
            val defBinding = BizTpBaseLayoutPgWsItemDefintionBinding.inflate(
                layoutInflater,
                binding.pgWsLayoutAllDef,
                false
            )
            bindDefinition(defBinding, it)
            binding.pgWsLayoutAllDef.addView(defBinding.root)
        }
    }

    override fun bindVocab(showAll: Boolean, vocab: PgVocabulary) {
        this.vocab = vocab
        this.favorite = vocab.favorite == 1
        binding.pgWsTvWord.text = vocab.word
        if (vocab.ipa.isNotBlank()) {
            binding.pgWsTvPron.visible()
            // For example, an ipa of "abc" shows as "/abc/".
            binding.pgWsTvPron.text = String.format(Locale.US, "/%s/", vocab.ipa)
        } else {
            binding.pgWsTvPron.gone()
        }

        // Picks the FavorStatus by ordinal, so favorite 0 gives the first constant; a value
        // outside the enum's range throws.
        setFavorStatus(FavorStatus.values()[vocab.favorite])

        val preciseDefinition = vocab.preciseDefinition
        if (preciseDefinition != null) {
            binding.pgWsPreciseTag.visible()
            bindDefinition(binding.pgWsLayoutPreciseDef, preciseDefinition)
            binding.pgWsLayoutPreciseDef.root.visible()
        } else {
            binding.pgWsPreciseTag.gone()
            binding.pgWsLayoutPreciseDef.root.gone()
        }

        // Three cases: with showAll, every definition shows and the pull-up is hidden. Without
        // showAll and with no precise definition, every definition still shows. Without showAll
        // and with a precise definition, the list is hidden and the pull-up shows.
        if (showAll) {
            binding.pgWsAllTag.visible()
            bindAllDefinitions(vocab.structuredDefinitions)
            binding.pgWsLayoutPullUp.gone()
        } else {
            binding.pgWsAllTag.gone()
            if (preciseDefinition == null) {
                bindAllDefinitions(vocab.structuredDefinitions)
                binding.pgWsLayoutPullUp.gone()
            } else {
                binding.pgWsLayoutAllDef.gone()
                binding.pgWsLayoutPullUp.visible()
            }
        }

        val labels = vocab.labels
        // A null or empty label list hides the label container.
        if (!labels.isNullOrEmpty()) {
            binding.pgWsLayoutLabel.visible()
            binding.pgWsLayoutLabel.removeAllViews()

            labels.forEach { pgLabel ->
                val layoutInflater =
                    binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val labelBinding = BizTpBaseLayoutPgWsItemLabelBinding.inflate(
                    layoutInflater,
                    binding.pgWsLayoutLabel,
                    false
                )
                labelBinding.wsItemLabelTv.text = pgLabel.text
                // Each label's own background is tinted with that label's colour.
                labelBinding.wsItemLabelTv.background = DrawableTintUtils.tint(
                    labelBinding.wsItemLabelTv.background,
                    parseColorOrDefault(pgLabel.color)
                )
                binding.pgWsLayoutLabel.addView(labelBinding.root)
            }
        } else {
            binding.pgWsLayoutLabel.gone()
        }
    }

    override fun setVisible(visible: Boolean) {
        binding.root.visibleIf(visible)
    }

    override fun setFavorStatus(favoriteStatus: FavorStatus) {
        // Every status except NONE counts as a favorite and shows the collected icon.
        favorite = favoriteStatus != FavorStatus.NONE
        binding.pgWsIvCollectToggle.setImageDrawable(
            if (favorite) binding.root.context.getDrawableCompat(
                R.drawable.biz_tp_base_icon_ws_collected
            ) else binding.root.context.getDrawableCompat(R.drawable.biz_tp_base_icon_ws_cancel_collect)
        )
    }

    internal fun setListenerBuilder(listenerBuilder: (WordPanelListeners) -> Unit) {
        // Each call replaces the earlier listeners with a new set, so a callback the builder does
        // not set becomes null.
        this.listeners = WordPanelListeners().apply(listenerBuilder)
    }
}
