/*
 * Shows a list of vocabulary rows with the word, its phonetic spelling and a play button, and
 * picks the word's background from the row's sourceType. All rows share one AudioPlayer and one
 * FrameAnimator: tapping a row's audio button points the animator at that row's icon and starts
 * playback, and the player callbacks start or stop the animation. The UK or US accent is read from
 * settings once, when the adapter is built, and decides both the phonetic shown and the audio
 * played.
 */
package comment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.AudioFileUtils
import com.solvilix.biz.common.utils.BdcSettingUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemCrossLearningWordItemBinding
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import app.media.Md5Util
import app.media2.MediaSource
import app.ui.widget.FrameAnimator
import listen.list.BaseListAdapter
import audio.AudioPlayer
import java.io.File

/**
 * 词汇列表适配器
 */
class WordsAdapter(context: Context) :
    BaseListAdapter<WordsAdapter.WordViewHolder, BaseListAdapter.OnItemClickListener, WordsAdapter.ViewModel>(
        context
    ) {
    /**
     * Read once at construction, so a later change to the setting shows only in a new adapter.
     */
    private val audioType: AudioType = BdcSettingUtils.getAudioType(context)
    private val audioPlayer: AudioPlayer = AudioPlayer(context)

    /**
     * A single animator for the whole list, so only the icon of the row tapped last is animated.
     */
    private val audioIcon: FrameAnimator =
        FrameAnimator(context, R.drawable.icon_ws_audio, R.drawable.icon_ws_audio_03)

    init {
        // Start runs the icon animation; stop, finish and pause all show the static image; seek
        // events are ignored.
        audioPlayer.setListener(object : AudioPlayer.PlayerListener {
            override fun onStop() {
                audioIcon.showStaticImage()
            }

            override fun onFinish() {
                audioIcon.showStaticImage()
            }

            override fun onPause() {
                audioIcon.showStaticImage()
            }

            override fun onSeek(position: Long, duration: Long) {}

            override fun onStart() {
                audioIcon.playAnimation()
            }
        })
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int
    ): WordViewHolder {
        return WordViewHolder(
            layoutInflater.inflate(
                R.layout.item_cross_learning_word_item,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder, i: Int) {
        holder.bindItem(items[i], i)
    }

    inner class WordViewHolder(itemView: View) :
        BaseViewHolder<OnItemClickListener>(itemView) {
        private val binding: ItemCrossLearningWordItemBinding =
            ItemCrossLearningWordItemBinding.bind(itemView)

        /**
         * US picks the US name and URLs; every other accent falls back to the UK ones. The media
         * source gets the URL list, a local file named by AudioFileUtils in the directory
         * StorageUtils gives for 1, and a cache directory for 8 keyed by the MD5 of that file
         * name.
         */
        private fun playAudio(vm: ViewModel) {
            // The animator is pointed at this row's icon before playback starts, so the onStart
            // callback animates the icon of the row that was tapped.
            audioIcon.setImageView(binding.ivAudio)
            val audioUkName = vm.data.sound.audioUkName
            val audioName = if (audioType == AudioType.US) {
                vm.data.sound.audioUsName
            } else {
                audioUkName
            }

            val audioUkUrls = vm.data.sound.audioUkUrls
            val audioUrls = if (audioType == AudioType.US) {
                vm.data.sound.audioUsUrls
            } else {
                audioUkUrls
            }
            val fileName: String = AudioFileUtils.getWordFileName(audioName, audioType)
            val sourceDir: String = StorageUtils.getDirPath(itemContext, 1)
            val audioFile = File(sourceDir, fileName)
            val mediaSource = MediaSource.MediaSourceBuilder()
                .addUrls(audioUrls)
                .setFile(audioFile)
                .setUrlAndKey(
                    StorageUtils.getDirPath(itemContext, 8),
                    Md5Util.md5(fileName)
                )
                .build()
            audioPlayer.play(mediaSource)
        }

        private fun onAudioClick(vm: ViewModel, view: View) {
            playAudio(vm)
        }

        private fun showIpa(ukIpa: String?, usIpa: String?) {
            // The view is hidden only when both spellings are empty; with the UK accent, a null
            // ukIpa and a non-empty usIpa, it stays visible with empty text.
            if (TextUtils.isEmpty(ukIpa) && TextUtils.isEmpty(usIpa)) {
                binding.tvIpa.visibility = View.GONE
            } else {
                binding.tvIpa.visibility = View.VISIBLE
            }

            // Cleared first because rows are recycled and would otherwise keep the previous word's
            // phonetic when the current one is null.
            binding.tvIpa.text = ""
            // The spelling for the chosen accent is wrapped in slashes, so "ab" becomes "/ab/"; an
            // accent that is neither UK nor US leaves the text empty.
            if (audioType == AudioType.UK) {
                if (ukIpa != null) {
                    binding.tvIpa.text = String.format("/%s/", ukIpa)
                }
            } else if (audioType == AudioType.US) {
                if (usIpa != null) {
                    binding.tvIpa.text = String.format("/%s/", usIpa)
                }
            }
        }

        fun bindItem(vm: ViewModel, i: Int) {
            // The divider is hidden only on the last row, so with 5 items only index 4 has none.
            binding.viewSplit.visibility = if (i == items.size - 1) View.GONE else View.VISIBLE
            binding.tvWord.setText(vm.data.word)
            showIpa(vm.data.sound.ipaUk, vm.data.sound.ipaUs)
            // Types 1, 6 and 7 share the same filled background, 2 uses a dashed underline and 3 a
            // solid underline; other values leave the background unchanged, so a recycled row
            // keeps whatever it had before.
            when (vm.sourceType) {
                1 -> binding.tvWord.background = ContextCompat.getDrawable(
                    itemContext, R.drawable.bg_rectangle_d3f7eb_corner_2dp
                )

                2 -> binding.tvWord.background = ContextCompat.getDrawable(
                    itemContext, R.drawable.bg_cross_learning_text_dash_underline_green
                )

                3 -> binding.tvWord.background = ContextCompat.getDrawable(
                    itemContext, R.drawable.bg_cross_learning_text_underline_green
                )

                6, 7 -> binding.tvWord.background = ContextCompat.getDrawable(
                    itemContext, R.drawable.bg_rectangle_d3f7eb_corner_2dp
                )
                else -> {}
            }
            // Set again on every bind so the click plays the word now bound to this row, not one
            // from an earlier bind.
            binding.ivAudio.setOnClickListener { view -> onAudioClick(vm, view) }
        }
    }

    /**
     * Value type whose equality and hash use both the vocabulary data and sourceType, combined
     * with the usual factor of 31.
     */
    class ViewModel(val data: CrossLearnApi.VocabData, val sourceType: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewModel) return false

            if (data != other.data) return false
            if (sourceType != other.sourceType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data.hashCode()
            result = 31 * result + sourceType
            return result
        }

        override fun toString(): String {
            return "ViewModel(data=$data, sourceType=$sourceType)"
        }

    }
}
