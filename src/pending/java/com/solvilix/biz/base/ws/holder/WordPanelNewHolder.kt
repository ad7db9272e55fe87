/*
 * Fills a word-lookup panel from one vocabulary entry. It shows the word, the IPA pronunciation,
 * favorite buttons, an optional precise definition with a frequency rating, a list of all
 * definitions, and colored labels. The constructor styles the word and pronunciation views and
 * wires the click handlers once. bind2 stores the entry those handlers read and rebuilds the
 * dynamic rows on each call. Clicks are forwarded to whatever listener setListener installed, and
 * setFavorStatus toggles the favorite views by status.
 */
package com.solvilix.biz.base.ws.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemDefintionBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemLabelBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsNewBinding
import com.solvilix.biz.base.ktx.applyDefCnStyle
import com.solvilix.biz.base.ktx.applyDefPosStyle
import com.solvilix.biz.base.ktx.applyPronStyle
import com.solvilix.biz.base.ktx.applyWordStyle
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.onClick
import com.solvilix.biz.base.ktx.setShown
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.ws.api.pg.model.Definition
import com.solvilix.biz.base.ws.api.pg.model.FavorStatus
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import mi.DrawableTintUtils
import java.util.Locale

internal class WordPanelNewHolder(viewRoot: View): WordPanelView {
    /**
     * Stays null until setListener runs; clicks before that are ignored through the safe calls.
     */
    private var listener: WordPanelListeners? = null
    private val binding = BizTpBaseLayoutPgWsNewBinding.bind(viewRoot)
    /**
     * Assigned by bind2, which must run before the audio button is tapped, because its handler
     * reads this property.
     */
    private lateinit var vocab: PgVocabulary

    init {
        hidePronAndWord()
        initEvents()
    }

    // Falls back to green when the color string cannot be parsed
    private fun parseHexColor(hexColor: String): Int {
        return try {
            // The '#' is prepended here, so callers pass bare hex such as "FF0000".
            Color.parseColor("#$hexColor")
        } catch (e : Exception){
            Color.GREEN
        }
    }
    
    private fun initEvents() {
        binding.pgWsIvAudio.setOnClickListener {
            // Passes the tapped view plus an AudioData built from the bound entry's audio name and
            // a one-element URL list.
            listener?.audioAction?.invoke(binding.pgWsIvAudio, AudioData(vocab.audioName, listOf(vocab.audioUrl), "tp-base"))
        }
        binding.pgWsTvFavorite.onClick {
            // Both favorite buttons invoke collectAction with the same false argument.
            listener?.collectAction?.invoke(false)
        }
        binding.pgWsTvFavoriteAgain.onClick {
            listener?.collectAction?.invoke(false)
        }
    }

    private fun hidePronAndWord() {
        binding.pgWsTvPron.applyPronStyle()
        binding.pgWsTvWord.applyWordStyle()
    }

    private fun bindDefinition(itemBinding: BizTpBaseLayoutPgWsItemDefintionBinding, definition: Definition) {
        itemBinding.pgWsTvDefPos.applyDefPosStyle()
        itemBinding.pgWsTvDefCn.applyDefCnStyle()
        // A blank part of speech hides its view, leaving only the definition text visible.
        if (definition.pos.isBlank()) {
            itemBinding.pgWsTvDefPos.hide()
        } else {
            itemBinding.pgWsTvDefPos.show()
            itemBinding.pgWsTvDefPos.text = definition.pos
        }
        itemBinding.pgWsTvDefCn.text = definition.definition
    }

    private fun bindAllDefinitions(list: List<Definition>) {
        binding.pgWsLayoutAllDef.show()
        // Clearing first makes rebinding replace the rows instead of appending to those from the
        // previous entry.
        binding.pgWsLayoutAllDef.removeAllViews()
        for (definition in list) {
            val inflater = binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated unattached; the row is added explicitly once its texts are set.
            val itemBinding = BizTpBaseLayoutPgWsItemDefintionBinding.inflate(inflater, binding.pgWsLayoutAllDef, false)
            bindDefinition(itemBinding, definition)
            binding.pgWsLayoutAllDef.addView(itemBinding.root)
        }
    }

    override fun bind2(isFullView: Boolean, vocab: PgVocabulary) {
        this.vocab = vocab
        binding.pgWsTvWord.text = vocab.word
        if (vocab.ipa.isNotBlank()) {
            binding.pgWsTvPron.show()
            binding.pgWsTvPron.text = String.format(Locale.US, "/%s/", vocab.ipa)
        } else {
            binding.pgWsTvPron.hide()
        }

        if (!isFullView) {
            // The stored int is used as an index into FavorStatus.values(), so it must be a valid
            // ordinal. In full view the favorite views are left as they were.
            setFavorStatus(FavorStatus.values()[vocab.favorite])
        }
        if (vocab.preciseDefinition == null) {
            binding.pgWsPreciseTag.hide()
            binding.pgWsLayoutPreciseDef.root.hide()
            binding.pgWsLayoutWordFrequency.root.hide()
        } else {
            binding.pgWsPreciseTag.show()
            binding.pgWsLayoutPreciseDef.root.show()
            bindDefinition(binding.pgWsLayoutPreciseDef, vocab.preciseDefinition)
            // The rating is capped at 5, so a star value of 7.5 shows as 5. A value of zero or
            // below hides the frequency row.
            if (vocab.preciseDefinition.star > 0F) {
                binding.pgWsLayoutWordFrequency.root.show()
                binding.pgWsLayoutWordFrequency.pgWordFrequencyTip.setRating(Math.min(vocab.preciseDefinition.star, 5F))
            } else {
                binding.pgWsLayoutWordFrequency.root.hide()
            }
        }

        // Full view always lists every definition. The compact view lists them only when no
        // precise definition exists and hides the list otherwise.
        if (isFullView) {
            binding.pgWsAllTag.show()
            bindAllDefinitions(vocab.structuredDefinitions)
        } else {
            binding.pgWsAllTag.hide()
            if (vocab.preciseDefinition == null) {
                bindAllDefinitions(vocab.structuredDefinitions)
            } else {
                binding.pgWsLayoutAllDef.hide()
            }
        }

        // Label chips are rebuilt on each bind, and each chip's background is tinted with its own
        // hex color.
        if (vocab.labels.isNullOrEmpty().not()) {
            binding.pgWsLayoutLabel.show()
            binding.pgWsLayoutLabel.removeAllViews()
            val labels = vocab.labels!!
            for (l in labels) {
                val inflater = binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val labelBinding = BizTpBaseLayoutPgWsItemLabelBinding.inflate(inflater, binding.pgWsLayoutLabel, false)
                labelBinding.wsItemLabelTv.text = l.text
                labelBinding.wsItemLabelTv.background = DrawableTintUtils.tint(labelBinding.wsItemLabelTv.background, parseHexColor(l.color))
                binding.pgWsLayoutLabel.addView(labelBinding.root)
            }
        } else {
            binding.pgWsLayoutLabel.hide()
        }

        binding.pgWsLayoutAllDef.requestLayout()
    }

    override fun setPanelVisible(isVisible: Boolean) {
        binding.root.setShown(isVisible)
    }

    override fun setFavorStatus(favoriteStatus: FavorStatus) {
        // NONE shows only the add button. ALREADY shows the in-book text plus the add-again
        // button. FAVORED, or any other status, shows a confirmation text without the add-again
        // button.
        if (favoriteStatus == FavorStatus.NONE) {
            binding.pgWsTvFavorite.show()
            binding.pgWsTvAlreadyFavorite.hide()
            binding.pgWsTvFavoriteAgain.hide()
        } else {
            binding.pgWsTvFavorite.hide()
            binding.pgWsTvAlreadyFavorite.show()
            if (favoriteStatus == FavorStatus.ALREADY) {
                binding.pgWsTvFavoriteAgain.show()
                binding.pgWsTvAlreadyFavorite.text = "已在生词本"
            } else {
                binding.pgWsTvFavoriteAgain.hide()
                binding.pgWsTvAlreadyFavorite.text = if (favoriteStatus == FavorStatus.FAVORED) "已加入生词本" else "已重新加入生词本"
            }
        }
    }

    /**
     * Each call builds a fresh WordPanelListeners and applies the builder to it, replacing any
     * previous listener completely.
     */
    fun setListener(listenerBuilder: WordPanelListeners.() -> Unit) {
        val listeners = WordPanelListeners()
        listenerBuilder(listeners)
        this.listener = listeners
    }
}
