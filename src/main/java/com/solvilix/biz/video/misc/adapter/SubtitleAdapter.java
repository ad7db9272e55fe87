/*
 * Lays out each subtitle row with its English line split into tappable words and its Chinese line
 * below. Words in the highlight list are bold, and the one tapped word is marked by its row and
 * start offset. Spans are rebuilt on every bind, so changing the highlight words, the data or the
 * selection only takes effect through the notify calls these methods make. A tap updates the
 * selection, redraws the old and new rows, and reports the word to the listener.
 */
package com.solvilix.biz.video.misc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The subtitle detail's rows (SubtitleDetailActivity): one row a subtitle, its English line with
 * each word tappable and the highlighted words in bold, its Chinese line below. A tapped word
 * stays marked until clearSelection.
 */
public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.SubtitleHolder> {

    /**
     * Receives the tapped word's text, and the row position when a row itself is tapped.
     */
    public interface OnWordClickListener {
        void onWordClick(String wordId);

        void onSubtitleClick(int position);
    }

    /**
     * One subtitle of the video: the English sentence and its translation.
     */
    public static class SubtitleItem extends Model {
        public String english;
        public String chinese;
    }

    private final Context context;
    private final List<SubtitleItem> items = new ArrayList<>();
    /**
     * Stored lowercased so the lookup in words ignores case.
     */
    private final List<String> highlightWords = new ArrayList<>();
    private OnWordClickListener listener;
    /**
     * The marked word is identified by row and start offset; -1 in both means nothing is marked.
     */
    private int selectedPosition = -1;
    private int selectedStart = -1;

    public SubtitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Words to show in bold, compared without case; null highlights none.
     */
    public void setHighlightWords(List<String> words) {
        highlightWords.clear();
        if (words != null) {
            for (String word : words) {
                // Locale.US keeps the lowercasing independent of the device locale.
                highlightWords.add(word.toLowerCase(Locale.US));
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<SubtitleItem> subtitles) {
        items.clear();
        if (subtitles != null) {
            items.addAll(subtitles);
        }
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * The old position is saved before resetting, so only the previously marked row is redrawn.
     */
    public void clearSelection() {
        int position = selectedPosition;
        selectedPosition = -1;
        selectedStart = -1;
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public SubtitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_video_item_subtitle, parent, false);
        return new SubtitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubtitleHolder holder, int position) {
        SubtitleItem item = items.get(position);
        // A null English line is shown as empty text.
        holder.englishView.setText(words(item.english == null ? "" : item.english, position));
        holder.chineseView.setText(item.chinese);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the row's current position at tap time, which can differ from the bound
                // position, or be NO_POSITION while the row is being removed.
                listener.onSubtitleClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private CharSequence words(String sentence, final int position) {
        SpannableString text = new SpannableString(sentence);
        int i = 0;
        while (i < sentence.length()) {
            if (!Character.isLetter(sentence.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            while (i < sentence.length() && (Character.isLetter(sentence.charAt(i)) || sentence.charAt(i) == '\'')) {
                i++;
            }
            final String word = sentence.substring(start, i);
            final int wordStart = start;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Records the new selection, redraws the previously marked row if it is a
                    // different row, and then redraws this one.
                    int old = selectedPosition;
                    selectedPosition = position;
                    selectedStart = wordStart;
                    if (old >= 0 && old != position) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onWordClick(word);
                    }
                }

                // Leaving this empty keeps link color and underline off.
                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    // Words read as plain text, not as links.
                }
            }, start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (highlightWords.contains(word.toLowerCase(Locale.US))) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the word whose row and start match the selection gets the marking background.
            if (position == selectedPosition && start == selectedStart) {
                text.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE082")), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    static class SubtitleHolder extends RecyclerView.ViewHolder {
        final TextView englishView;
        final TextView chineseView;

        SubtitleHolder(View view) {
            super(view);
            englishView = (TextView) view.findViewById(R.id.subtitle_english);
            chineseView = (TextView) view.findViewById(R.id.subtitle_chinese);
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            englishView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
