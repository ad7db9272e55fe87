/*
 * Binds synonym entries into list rows and plays each entry's pronunciation when its audio icon is
 * tapped. Each row shows the word, the part of speech joined to the sense, and a synonym line
 * whose " | " separators are drawn in a muted colour. Every row shares one AudioPlayer and one
 * FrameAnimator. The player's listener drives the animator, and each tap re-targets the animator
 * to the tapped row's icon, so only the most recently tapped icon animates. The US or UK accent is
 * read from settings once, when the adapter is built.
 */
package comment

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import audio.AudioPlayer
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioFileUtils
import com.solvilix.biz.common.utils.BdcSettingUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemReplaceSynonymBinding
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener
import app.media.Md5Util
import app.media2.MediaSource
import app.ui.widget.FrameAnimator
import java.io.File

class SynonymAdapter(context: Context) : BaseListAdapter<SynonymAdapter.SynonymViewHolder, OnItemClickListener, SynonymAdapter.ViewModel>(context) {

    /**
     * Read only at construction, so a later change to the setting takes effect only in a newly
     * created adapter.
     */
    private var audioType: AudioType = BdcSettingUtils.getAudioType(context)
    private var audioPlayer = AudioPlayer(context)
    private var audioIcon = FrameAnimator(context, R.drawable.icon_ws_audio, R.drawable.icon_ws_audio_03)

    init {
        // Maps player state to the shared icon: start animates it, while pause, stop and finish
        // restore the static image. Seek is ignored.
        audioPlayer.setListener(object : AudioPlayer.PlayerListener {
            override fun onStart() {
                audioIcon.playAnimation()
            }

            override fun onPause() {
                audioIcon.showStaticImage()
            }

            override fun onStop() {
                audioIcon.showStaticImage()
            }

            override fun onFinish() {
                audioIcon.showStaticImage()
            }

            override fun onSeek(position: Long, duration: Long) {
            }
        })
    }

    /**
     * Example: ["big", "large", "huge"] gives "big | large | huge", with each 3-character
     * separator coloured. An empty list gives "", and a single word is returned with no span.
     */
    private fun buildSynonymText(list: List<CrossLearnApi.Synonym>): CharSequence {
        if (list.isEmpty()) return ""
        if (list.size == 1) return list[0].word
        val builder = SpannableStringBuilder()
        list.forEachIndexed { index, synonym ->
            builder.append(synonym.word)
            if (index != list.size - 1) {
                builder.append(" | ")
                // The span covers only the separator just appended. EXCLUSIVE_EXCLUSIVE keeps the
                // next appended word from inheriting the colour.
                builder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_cccccc_545454)), builder.length - 3, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    override fun onBindViewHolder(holder: SynonymViewHolder, position: Int) {
        val viewModel = items[position]
        holder.bind(viewModel)
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): SynonymViewHolder {
        val binding = ItemReplaceSynonymBinding.inflate(layoutInflater, viewGroup, false)
        return SynonymViewHolder(binding)
    }

    inner class SynonymViewHolder(private val binding: ItemReplaceSynonymBinding) : BaseViewHolder<OnItemClickListener>(binding.root) {

        fun bind(viewModel: ViewModel) {
            binding.tvWord.text = viewModel.data.word
            // Part of speech and sense are concatenated with no separator between them.
            binding.tvPos.text = viewModel.data.pos + viewModel.data.sense
            binding.tvSynonym.text = buildSynonymText(viewModel.data.synonyms)
            // Holders are recycled, so the listener is replaced on every bind to capture the
            // current entry.
            binding.ivAudio.setOnClickListener {
                playAudio(viewModel.data)
            }
        }

        private fun playAudio(wrapper: CrossLearnApi.SynonymWrapper) {
            // Only one sound plays at a time. The previous clip is stopped before the animator is
            // moved to this row's icon.
            if (audioPlayer.isPlaying) {
                audioPlayer.stop()
            }
            audioIcon.setImageView(binding.ivAudio)
            val audioUkName = wrapper.sound.audioUkName
            // US selects the US name and URLs, and any other accent falls back to the UK ones.
            val name = if (audioType == AudioType.US) wrapper.sound.audioUsName else audioUkName
            val audioUkUrls = wrapper.sound.audioUkUrls
            val urls = if (audioType == AudioType.US) wrapper.sound.audioUsUrls else audioUkUrls
            // The clip is stored locally under a name derived from the word name and accent,
            // inside storage directory 1.
            val fileName = AudioFileUtils.getWordFileName(name, audioType)
            val dir = StorageUtils.getDirPath(itemContext, 1)
            val file = File(dir, fileName)
            // The source combines the remote URLs with the local file, plus a second directory and
            // an MD5 key of the file name.
            val source = MediaSource.MediaSourceBuilder()
                .addUrls(urls)
                .setFile(file)
                .setUrlAndKey(StorageUtils.getDirPath(itemContext, 8), Md5Util.md5(fileName))
                .build()
            audioPlayer.play(source)
        }
    }

    data class ViewModel constructor(val data: CrossLearnApi.SynonymWrapper)
}
