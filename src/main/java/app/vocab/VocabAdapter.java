/*
 * RecyclerView adapter for a vocabulary list with an optional multi-select mode. An empty list is
 * shown as a single blank row of view type 1; otherwise each VocabItem gets a row of type 3.
 * Selection is tracked by item key in selectedWords, which the check box listeners fill,
 * removeSelectedItems reads, and setItems with replace and setSelectMode clear. Taps on rows,
 * audio icons and sources, and check changes, go to the one OnItemActionListener when it is set.
 * The accent read once in the constructor decides which audio name, URLs and IPA every row shows.
 */
package app.vocab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.FontUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 词汇适配器
 */
public class VocabAdapter extends RecyclerView.Adapter<VocabAdapter.BaseViewHolder> {

    /**
     * Read only at construction, so a later change to the user's accent setting shows only in a
     * new adapter.
     */
    private final AudioType audioType;
    /**
     * Loaded once and shared by every holder: ukTypeface is applied to the word and usTypeface to
     * the pronunciation, whichever accent is chosen.
     */
    private final Typeface ukTypeface;
    private final Typeface usTypeface;
    private final int highlightColor;
    /**
     * May stay null; every callback below checks it before calling.
     */
    private OnItemActionListener listener;

    private List<VocabItem> items = new ArrayList<>();
    /**
     * Keys of the checked rows; as a set, a key checked twice is stored once, and getSelectedWords
     * hands out this same live set.
     */
    private Set<String> selectedWords =
            new HashSet<>();
    /**
     * When true, rows show a check box in place of the sound icon.
     */
    private boolean selectMode = false;

    /**
     * The context is used only here to resolve settings, fonts and colour, and is not kept.
     */
    public VocabAdapter(Context context) {
        audioType = BdcSettingUtils.getUserAudioType(context);
        ukTypeface = FontUtils.getTypeface(context, "Roboto-Medium.otf");
        usTypeface = FontUtils.getTypeface(context, "Roboto-Regular.otf");
        highlightColor = ContextCompat.getColor(context, R.color.color_28bea0);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * With replace false the new items are appended and only the inserted range is announced
     * unless the list was empty and showed the blank row;
     * replace also clears the selection.
     */
    public void setItems(@NonNull List<VocabItem> items, boolean replace) {
        if (replace) {
            this.items.clear();
            selectedWords.clear();
        }
        // Read after the optional clear; an empty list means the blank row was shown, so that
        // case also rebinds everything.
        int baseSize = this.items.size();
        // addAll copies the elements into the adapter's own list, so the caller's list object is
        // not retained.
        this.items.addAll(items);
        // Example: with 10 rows and 5 new items and replace false, this calls
        // notifyItemRangeInserted(10, 5); appending to a list of 0 items rebinds all rows instead.
        if (replace || baseSize == 0) {
            notifyDataSetChanged();
        } else {
            // Appended rows follow the existing ones.
            notifyItemRangeInserted(baseSize, items.size());
        }
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position: 1 is the blank row and 3 a
        // vocabulary row.
        if (items.isEmpty()) {
            return 1;
        } else {
            return 3;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These cases must match the values returned by getItemViewType.
        switch (viewType) {
            case 1:
                return new BlankViewHolder(
                        inflater.inflate(
                                com.solvilix.listen.R.layout.item_vocab_list_blank, parent, false));
            case 3:
                return new VocabViewHolder(
                        inflater.inflate(
                                com.solvilix.listen.R.layout.item_vocab_list_vocab, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder == null) return;
        // With no items, the single row is the blank holder, whose bind ignores the null item.
        if (items.isEmpty()) {
            holder.bind(null);
        } else {
            holder.bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the blank layout appears.
        return items.isEmpty() ? 1 : items.size();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Switching mode in either direction drops the previous selection and rebinds every row,
        // so each one swaps its icon for a check box or back.
        this.selectedWords.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Removes every item whose key is currently selected.
     */
    public void removeSelectedItems() {
        // Nothing is selected, so the list and views are left untouched.
        if (selectedWords.isEmpty()) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that list
        // removal inside a for-each loop would throw; items with a null key are never removed.
        Iterator<VocabItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().key;
            if (key != null && selectedWords.contains(key)) {
                iterator.remove();
            }
        }
        // A full rebind is used because the removed rows can be scattered; if every item was
        // removed, the count drops to 1 and the blank row appears.
        notifyDataSetChanged();
    }

    public Set<String> getSelectedWords() {
        return selectedWords;
    }

    /**
     * Common holder type so onBindViewHolder can call bind without knowing which layout was
     * inflated.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(VocabItem item);
    }

    public class VocabViewHolder extends BaseViewHolder {
        private final TextView wordView;
        private final TextView pronView;
        private final TextView defnView;
        private final ImageView soundView;
        private final CheckBox checkBox;
        private final View sourceContainer;
        private final TextView sourceContent;
        private final TextView sourceRef;

        public VocabViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(com.solvilix.listen.R.id.tv_word);
            pronView = itemView.findViewById(com.solvilix.listen.R.id.tv_pron);
            defnView = itemView.findViewById(com.solvilix.listen.R.id.tv_defn);
            soundView = itemView.findViewById(com.solvilix.listen.R.id.iv_sound);
            checkBox = itemView.findViewById(com.solvilix.listen.R.id.ck_select);

            // Fonts are set once per holder, because recycling reuses the same views and the
            // typefaces never change between binds.
            wordView.setTypeface(ukTypeface);
            pronView.setTypeface(usTypeface);
            sourceContainer = itemView.findViewById(com.solvilix.listen.R.id.container_source);
            sourceContent = itemView.findViewById(R.id.source_content);
            sourceRef = itemView.findViewById(com.solvilix.listen.R.id.source_ref);
        }

        @Override
        public void bind(VocabItem item) {
            // Only called when the list is non-empty, so the item here is a real entry.
            wordView.setText(item.word);

            Vocabulary.Audio audio = item.audio;
            String audioName = "";
            List<String> audioUrls = null;
            String ipa = "";
            final String key = item.key;
            // Any accent other than UK falls through to the US fields; with no audio, the name and
            // IPA stay empty and the URLs stay null.
            if (audioType == AudioType.UK) {
                if (audio != null) audioName = audio.audioUkName;
                audioUrls = audio != null ? audio.audioUkUrls : null;
                if (audio != null) ipa = audio.ipaUk;

            } else {
                if (audio != null) audioName = audio.audioUsName;
                audioUrls = audio != null ? audio.audioUsUrls : null;
                if (audio != null) ipa = audio.ipaUs;
            }

            if (!isSelectMode()) {
                // The icon is shown only when there is audio and the chosen accent has a file
                // name.
                soundView.setVisibility(
                        audio != null && !TextUtils.isEmpty(audioName)
                                ? View.VISIBLE
                                : View.GONE);
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                soundView.setVisibility(View.GONE);
                // Detaching first stops the listener from an earlier bind of this recycled row
                // from firing on setChecked and adding or removing that earlier row's key.
                checkBox.setOnCheckedChangeListener(null);
                // Checked state comes from selectedWords, so it stays right after scrolling reuses
                // the row.
                checkBox.setChecked(selectedWords.contains(key));
            }

            if (audio != null && !TextUtils.isEmpty(ipa)) {
                pronView.setVisibility(View.VISIBLE);
                // The IPA is wrapped in slashes, for example "test" is shown as "/test/".
                pronView.setText(String.format("/%s/", ipa));
            } else {
                pronView.setVisibility(View.GONE);
            }

            final List<Vocabulary.Definition> defs = item.definitions;
            // An empty joined text hides the view, the same as a null definition list.
            if (defs == null || TextUtils.isEmpty(joinDefinitions(defs))) {
                defnView.setVisibility(View.GONE);
            } else {
                defnView.setVisibility(View.VISIBLE);
                defnView.setText(joinDefinitions(defs));
            }

            // Copied into final locals because audioName and audioUrls are reassigned above, so
            // the lambda cannot capture them directly.
            final String clickName = audioName;
            final List<String> clickUrls = audioUrls;

            soundView.setOnClickListener(
                    v -> {
                        if (listener != null) {
                            listener.onAudioClick((ImageView) v, clickName, clickUrls);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

            // Attached after setChecked above, so restoring the state does not trigger it; the
            // listener is also attached when the check box is hidden.
            checkBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> {
                        if (isChecked) {
                            selectedWords.add(key);
                        } else {
                            selectedWords.remove(key);
                        }

                        if (listener != null) {
                            // getLayoutPosition gives the row's current position at the moment of
                            // the check change.
                            listener.onItemChecked(getLayoutPosition(), isChecked);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    });

            itemView.setOnClickListener(
                    v -> {
                        // The item captured here is the one bound last, so a recycled row reports
                        // its current item.
                        if (listener != null) listener.onItemClick(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

            // An empty source hides the whole container, including the reference and its click
            // target.
            if (TextUtils.isEmpty(item.sourceText)) {
                sourceContainer.setVisibility(View.GONE);
            } else {
                sourceContainer.setVisibility(View.VISIBLE);
                sourceContent.setText(item.sourceText);
                sourceRef.setText(item.sourceRef);
                sourceRef.setOnClickListener(
                        v -> {
                            if (listener != null) listener.onSourceClick(item);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
            }
        }

        /**
         * Each definition is pos followed directly by definitionCn, with a newline between entries
         * and none after the last; for example ("n.","A") and ("v.","B") give "n.A\nv.B".
         */
        private String joinDefinitions(List<Vocabulary.Definition> defs) {
            if (defs == null || defs.isEmpty()) return "";
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < defs.size(); i++) {
                Vocabulary.Definition def = defs.get(i);
                builder.append(def.pos).append(def.definitionCn);
                if (i != defs.size() - 1) builder.append("\n");
            }
            return builder.toString();
        }
    }

    /**
     * Row for the empty list; its layout is static, so bind does nothing with the item, including
     * null.
     */
    public class BlankViewHolder extends BaseViewHolder {

        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(VocabItem item) {}
    }

    /**
     * Callbacks from rows; onItemChecked fires after selectedWords has already been updated.
     */
    public interface OnItemActionListener {
        void onAudioClick(ImageView view, String audioFileName, List<String> audioUrls);

        void onSourceClick(VocabItem item);

        void onItemClick(VocabItem item);

        void onItemChecked(int position, boolean checked);
    }

    /**
     * Plain data for one row; key identifies it in the selection, so rows sharing a key are
     * checked and removed together.
     */
    public static class VocabItem {
        public String key;
        public int id;
        public String word;
        public Vocabulary.Audio audio;
        public List<Vocabulary.Definition> definitions;
        public CharSequence sourceText;
        public CharSequence sourceRef;
        public Object extra;
    }
}
