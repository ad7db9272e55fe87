/*
 * Lists the training sentences on the summary page, and each row shows the English and Chinese
 * sentence with a play button. The first row also shows a heading icon and title, and the last row
 * hides its divider. Tapping play asks the adapter's listener, looked up at tap time, to play that
 * row's audio key and URL.
 */
package com.solvilix.listen.learning.grammy.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;

import listen.list.BaseListAdapter;

/**
 * Training sentences
 */

public class GrammyTrainSentenceAdapter extends  BaseListAdapter<GrammyTrainSentenceAdapter.SentenceViewHolder,
        GrammyTrainSentenceAdapter.OnSentenceAudioListener,
        TopicInfoRes.Training> {

    public GrammyTrainSentenceAdapter(Context context){
        super(context);
    }

    @Override
    protected GrammyTrainSentenceAdapter.SentenceViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        return new GrammyTrainSentenceAdapter.SentenceViewHolder(inflater.inflate(R.layout.item_grammy_train_sentence_summy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SentenceViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    public class SentenceViewHolder extends BaseListAdapter.BaseViewHolder<OnSentenceAudioListener> {

        View iconView, dividerView;
        TextView titleView, sentenceCnView, sentenceEnView;
        ImageView playAudioButton;


        public SentenceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            playAudioButton = (ImageView) itemView.findViewById(R.id.play_audio);
            sentenceEnView = (TextView)itemView.findViewById(R.id.sentence_en);
            sentenceCnView = (TextView)itemView.findViewById(R.id.sentence_cn);
            dividerView = itemView.findViewById(R.id.line);
        }

        @SuppressLint("DefaultLocale")
        public void bind(final TopicInfoRes.Training item) {
            if (item == null) {
                return;
            }

            // Both branches set visibility because holders are reused; a holder that once showed
            // the first row would otherwise keep its heading.
            if (getAdapterPosition() == 0){
                iconView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }else {
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }


            sentenceEnView.setText(item.sentenceEn);
            sentenceCnView.setText(item.sentenceCh);

            playAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched on each tap, so one set after binding still receives
                    // clicks.
                    OnSentenceAudioListener listener = getListener();
                    if (listener != null) {
                        // The row's own button is passed so the page can animate the icon that was
                        // tapped.
                        listener.playAudio(playAudioButton, item.originalAudioKey, item.originalAudio);
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the divider's space on the last row.
            if (getAdapterPosition() + 1 == getItemCount()){
                dividerView.setVisibility(View.INVISIBLE);
            }else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds audio playback to the base item-click callback, and the summary page implements both.
     */
    public interface OnSentenceAudioListener extends OnItemClickListener {
        void playAudio(ImageView imageView, String audioKey, String audioUrl);
    }
}
