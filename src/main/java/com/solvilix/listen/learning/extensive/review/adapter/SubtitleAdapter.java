/*
 * Backs the lesson text list, which mixes a head, subtitle cue rows, a recommended course and a
 * foot in one Object list. The view type comes from each item's class. One RenderConfig is shared
 * by all cue rows, so setters that change it, such as the vocab data, levels and selected
 * sequence, affect every cue on its next bind. Some setters notify the adapter and others don't,
 * so callers must refresh where needed. Row clicks and word clicks go to a single Listener, gated
 * by the selectable and selectionEnabled flags.
 */
package com.solvilix.listen.learning.extensive.review.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.RenderElement;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.api.KtListenApi;
import com.solvilix.listen.databinding.ItemExtensiveSubtitleBinding;
import com.solvilix.listen.databinding.ItemExtensiveSubtitleHeadBinding;
import com.solvilix.listen.databinding.ItemExtensiveSubtitleRecommandCourseBinding;
import com.solvilix.listen.databinding.ItemExtensiveSubtitleTrialFootBinding;
import com.solvilix.listen.learning.extensive.review.widget.RepeatManager;
import com.solvilix.listen.learning.grammy.model.CourseSelection;
import com.solvilix.listen.learning.grammy.model.MemberUnlockInfo;
import com.solvilix.listen.learning.grammy.model.SubtitleFoot;

import java.util.ArrayList;
import java.util.List;

import app.subtitle.vocab.BaseSubtitleRenderer;
import app.subtitle.vocab.RenderConfig;

/**
 * The lesson text of the listen tab (NativeSubtitleWidget): a header (MemberUnlockInfo), one row
 * per subtitle cue, an optional recommended course and a foot. The cue the player is on is the
 * render config's selected sequence; a cue's position is its content width.
 */
public class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onWordLongClick(int position, String vocabId);

        void onWordClick(int position, String vocabId);

        void onSentenceClick(int position);

        void onSentenceSelected(int position);

        void onCommentClick();

        void onPlay();

        void onPause();

        void onFavoriteClick(String vocabId, int position);

        void onRepeatChanged(RepeatManager repeatManager);

        void onSentenceRange(int position, long start, long end);

        void onBuyVipClick();

        void onAdClick(String text);
    }

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CUE = 1;
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_FOOT = 3;

    private final Context context;
    private final RenderConfig renderConfig;
    /**
     * Item order is the display order. The class of each item, not a stored type, decides how it
     * is drawn.
     */
    private final List<Object> items = new ArrayList<>();
    private Listener listener;
    private boolean completed;
    private boolean englishVisible = true;
    private boolean chineseVisible = true;
    private boolean selectable = true;
    private boolean selectionEnabled = true;
    private boolean playable = true;
    private boolean compact;
    private boolean scrolledToEnd;
    private int displayMode;

    public SubtitleAdapter(Context context) {
        this.context = context;
        // Each cue's English and translation renderers are built from this config during binding.
        this.renderConfig = new RenderConfig(context, Typeface.DEFAULT);
        renderConfig.setTextSizes(context, 16, 14);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Out-of-range positions, including -1, return null instead of throwing.
     */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Resetting the selected sequence to -1 means no cue shows as current until setPosition is
     * called again.
     */
    public void setItems(List<Object> items, boolean completed) {
        this.items.clear();
        this.items.addAll(items);
        this.completed = completed;
        renderConfig.setSelectedSequence(-1);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        // Only the last row is redrawn, on the assumption that the completed state belongs to the
        // final item.
        notifyItemChanged(items.size() - 1);
    }

    /**
     * This changes flags and the translation setting but does not notify, so rows already bound
     * keep their old visibility until they are bound again.
     */
    public void setSubtitleVisible(boolean englishVisible, boolean chineseVisible) {
        this.englishVisible = englishVisible;
        this.chineseVisible = chineseVisible;
        renderConfig.setTranslationEnabled(chineseVisible);
    }

    public void addVocab(String vocabId) {
        // Every row is rebound because any cue may contain the added word.
        renderConfig.addVocabId(vocabId);
        notifyDataSetChanged();
    }

    public void clearWordSelection() {
        // Rebinding all rows builds fresh renderers, which drops any word highlight the old ones
        // held.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // This turns off selection mode in the RenderConfig only. The selectionEnabled flag stays
        // as it was, so word click callbacks still fire.
        renderConfig.setSelectionMode(false);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        renderConfig.setSelectionMode(selectionEnabled);
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setScrolledToEnd(boolean scrolledToEnd) {
        this.scrolledToEnd = scrolledToEnd;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setPosition(int position) {
        // No notify here, so the row highlight changes only on the next bind.
        renderConfig.setSelectedSequence(position);
    }

    /**
     * 单句循环: the selected sentence becomes the repeat range (RepeatManager's page param, which the
     * control panel's sentence box shows), and the listener is told.
     */
    public void repeatSelected() {
        // The selected sequence is used directly as an adapter position. At -1, or when it points
        // at a non-cue row, getItem gives no cue and nothing happens.
        int position = renderConfig.getSelectedSequence();
        Object item = getItem(position);
        if (item instanceof BaseSubtitleRenderer) {
            BaseSubtitleRenderer cue = (BaseSubtitleRenderer) item;
            RepeatManager.getInstance().setPageParam(
                    new RepeatManager.RepeatParam(true, position, position, cue.startTime, cue.endTime));
            if (listener != null) {
                listener.onRepeatChanged(RepeatManager.getInstance());
            }
        }
    }

    public void setCrossLearning(boolean crossLearning, boolean inUse) {
        // Only the crossLearning flag reaches the RenderConfig.
        renderConfig.setHighlightEnabled(crossLearning);
    }

    public void setVocabLevels(List<ExtensiveApi.VocabLevel> levels) {
        renderConfig.setLevels(levels);
        notifyDataSetChanged();
    }

    public void setVocabExplanations(ExtensiveApi.VocabExplanations explanations) {
        // The config is updated without a notify, so the explanations show up on the next bind.
        renderConfig.setExplanations(explanations);
    }

    public void setVocabs(List<KtListenApi.LessonVocab> vocabs) {
        renderConfig.setLessonVocabs(vocabs);
        notifyDataSetChanged();
    }

    public void updateRecommendCourse(CourseSelection courseSelection) {
        // indexOf matches by equals(), so the argument must equal the stored CourseSelection for
        // its row to redraw.
        int position = items.indexOf(courseSelection);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void updateCourseState(Object event) {
        // Every CourseSelection row is redrawn, whatever the event.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CourseSelection) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so two equal-hashing items share an id.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof MemberUnlockInfo) {
            return TYPE_HEAD;
        } else if (item instanceof CourseSelection) {
            return TYPE_COURSE;
        } else if (item instanceof SubtitleFoot) {
            return TYPE_FOOT;
        }
        // Anything other than the three known classes falls through to the cue type and is cast to
        // BaseSubtitleRenderer when bound.
        return TYPE_CUE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(ItemExtensiveSubtitleHeadBinding.inflate(inflater, parent, false));
            case TYPE_COURSE:
                return new CourseHolder(ItemExtensiveSubtitleRecommandCourseBinding.inflate(inflater, parent, false));
            case TYPE_FOOT:
                return new FootHolder(ItemExtensiveSubtitleTrialFootBinding.inflate(inflater, parent, false));
            default:
                return new CueHolder(ItemExtensiveSubtitleBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder checks follow the same type split as getItemViewType, so each cast matches the
        // item placed at that position.
        Object item = items.get(position);
        if (holder instanceof HeadHolder) {
            MemberUnlockInfo info = (MemberUnlockInfo) item;
            HeadHolder head = (HeadHolder) holder;
            head.binding.title.setText(info.title);
            // The open-member prompt is hidden once the content is unlocked, and tapping it calls
            // onBuyVipClick.
            head.binding.tvOpenMember.setVisibility(info.isUnlocked ? View.GONE : View.VISIBLE);
            head.binding.tvOpenMember.setText(info.unlockMessage);
        } else if (holder instanceof CourseHolder) {
            CourseSelection course = (CourseSelection) item;
            ((CourseHolder) holder).binding.title.setText(course.category != null ? course.category.title : null);
        } else if (holder instanceof FootHolder) {
            SubtitleFoot foot = (SubtitleFoot) item;
            FootHolder footHolder = (FootHolder) holder;
            footHolder.binding.tvTip.setText(foot.getUgcNotice());
            footHolder.binding.btnListenCarefully.setVisibility(foot.isShowListenCarefullyBtn() ? View.VISIBLE : View.GONE);
        } else {
            bindCue((CueHolder) holder, (BaseSubtitleRenderer) item);
        }
    }

    private void bindCue(CueHolder holder, BaseSubtitleRenderer cue) {
        // Visibility is applied on every bind because holders are reused across rows.
        holder.binding.subtitleEn.setVisibility(englishVisible ? View.VISIBLE : View.GONE);
        holder.binding.subtitleCn.setVisibility(chineseVisible ? View.VISIBLE : View.GONE);
        // New renderers are created from the shared config on each bind, which is how vocab, level
        // and selection changes reach the text.
        holder.binding.subtitleEn.setSource(cue.createHighlightRenderer(renderConfig));
        holder.binding.subtitleCn.setSource(cue.createTranslationRenderer(renderConfig));
        holder.binding.getRoot().setSelected(renderConfig.getSelectedSequence() == cue.getContentWidth());
        holder.binding.cbLike.setSelected(cue.isBold());
    }

    /**
     * Inner, not static, so the click handler can read the adapter's current listener.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        final ItemExtensiveSubtitleHeadBinding binding;

        HeadHolder(ItemExtensiveSubtitleHeadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.tvOpenMember.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBuyVipClick();
                }
            });
        }
    }

    private class CueHolder extends RecyclerView.ViewHolder {
        final ItemExtensiveSubtitleBinding binding;

        CueHolder(ItemExtensiveSubtitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Row taps are dropped while selectable is false. The position is read at click time
            // and can be -1 if the holder is no longer bound.
            View.OnClickListener click = v -> {
                if (listener != null && selectable) {
                    listener.onSentenceClick(getBindingAdapterPosition());
                }
            };
            binding.getRoot().setOnClickListener(click);
            binding.subtitleEn.setOnClickedListener(new ParagraphView.OnClickedListener() {
                @Override
                public void onSpanLongClicked(ParagraphView view, RenderElement element, Object span) {
                    if (listener != null && selectionEnabled) {
                        // The span object becomes the vocab id through String.valueOf, so a null
                        // span arrives as "null". Word callbacks need selectionEnabled.
                        listener.onWordLongClick(getBindingAdapterPosition(), String.valueOf(span));
                    }
                }

                @Override
                public void onLongClicked(ParagraphView view, RenderElement element) {
                }

                @Override
                public void onSpanClicked(ParagraphView view, RenderElement element, Object span) {
                    if (listener != null && selectionEnabled) {
                        listener.onWordClick(getBindingAdapterPosition(), String.valueOf(span));
                    }
                }

                @Override
                public void onClicked(ParagraphView view, RenderElement element) {
                    // A tap on the paragraph outside any span goes through the row click, so it is
                    // under the same selectable check.
                    click.onClick(view);
                }
            });
            binding.cbLike.setOnClickListener(v -> {
                if (listener != null) {
                    // The like box reports only the row position, with no vocab id.
                    listener.onFavoriteClick(null, getBindingAdapterPosition());
                }
            });
        }
    }

    /**
     * The recommended course row (ItemSpacingDecoration gives it only top spacing).
     */
    public static class CourseHolder extends RecyclerView.ViewHolder {
        final ItemExtensiveSubtitleRecommandCourseBinding binding;

        CourseHolder(ItemExtensiveSubtitleRecommandCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {
        final ItemExtensiveSubtitleTrialFootBinding binding;

        FootHolder(ItemExtensiveSubtitleTrialFootBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The foot's more button leads to the comment screen through onCommentClick.
            binding.more.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCommentClick();
                }
            });
        }
    }
}
