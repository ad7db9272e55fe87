/*
 * Fills a word row from the item's wrapped VocabularyInfo, treating a missing wrapper, info or
 * sub-field as empty text. It routes three taps (row, play button, add button) to a listener by
 * adapter position. The listeners are reattached on every bind and read the position only when
 * clicked. The add button's label and clickability both come from learningId at bind time, so the
 * button state switches only when the wrapper changes and the row is bound again.
 */
package com.solvilix.biz.elevator.task.summary.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.sdk.VocabularyInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 单词行: 单词, 音标, 中文释义, 发音按钮, 加入生词本按钮; 点击回报 adapter 的位置
 */
public class VocabularyBinder extends ItemViewBinder<VocabularyItem, VocabularyBinder.ViewHolder> {

    public interface VocabularyBinderListener {
        void onPlayClick(int index, ImageView audioPlayButton);

        void onItemClick(int index);

        void onAddClick(int index, TextView addButton);
    }

    private final VocabularyBinderListener listener;

    public VocabularyBinder(VocabularyBinderListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.biz_elevator_item_summary_vocabulary, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull VocabularyItem item) {
        // A null wrapper or null info gives a row with empty word, pronunciation and definition
        // text.
        VocabularyInfo info = item.wrapper == null ? null : item.wrapper.vocabularyInfo;
        holder.content.setText(info == null ? "" : info.content);
        // The US pronunciation is wrapped in slashes, so "kat" shows as "/kat/". A missing or
        // empty one shows nothing, not bare slashes.
        holder.pronunciation.setText(info == null || info.pronunciations == null || TextUtils.isEmpty(info.pronunciations.us)
                ? "" : "/" + info.pronunciations.us + "/");
        StringBuilder definition = new StringBuilder();
        // Each Chinese definition becomes one "pos defn" line, joined by newlines: entries (n.,
        // 苹果) and (v., 吃) give "n. 苹果\nv. 吃". The length check keeps the text from starting with a
        // blank line.
        if (info != null && info.definitions != null && info.definitions.cn != null) {
            for (VocabularyInfo.Definition d : info.definitions.cn) {
                if (definition.length() > 0) {
                    definition.append('\n');
                }
                definition.append(d.pos).append(' ').append(d.defn);
            }
        }
        holder.definition.setText(definition);
        // 已在学的词不能再加
        boolean added = item.wrapper != null && item.wrapper.learningId > 0;
        holder.add.setText(added ? R.string.biz_elevator_label_add_already : R.string.biz_elevator_label_add_vocabulary);
        // These are set on each bind but read getAdapterPosition at click time, so a moved row
        // reports its current index, or -1 while it is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(holder.getAdapterPosition(), holder.play);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(holder.getAdapterPosition(), holder.add);
            }
        });
        // This must come after setOnClickListener, which makes a view clickable again. In the
        // other order, an added word's button would stay tappable.
        holder.add.setClickable(!added);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView pronunciation;
        final TextView definition;
        final ImageView play;
        final TextView add;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.summary_vocabulary_content);
            pronunciation = itemView.findViewById(R.id.summary_vocabulary_pronunciation);
            definition = itemView.findViewById(R.id.summary_vocabulary_definition);
            play = itemView.findViewById(R.id.summary_vocabulary_play);
            add = itemView.findViewById(R.id.summary_vocabulary_add);
        }
    }
}
