/*
 * Binds SubtitleCue items to rows that pair a WordSelectionView with a TextView and highlights one
 * selected row. Word long-presses and word taps are reported to a SubtitleListener.
 * selectedPosition marks the highlighted row and activeWordPosition marks the row whose word was
 * last long-pressed; when either moves, the affected rows are redrawn through notifyItemChanged.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.WordSelectionView;
import com.solvilix.tools.media.widget.subtitle.SubtitleCue;

import listen.list.BaseListAdapter;

public class SubtitleAdapter2
    extends BaseListAdapter<SubtitleAdapter2.SubtitleViewHolder, SubtitleAdapter2.SubtitleListener, SubtitleCue> {

  private final Typeface typeface;

  /**
   * -1 means no row is selected.
   */
  private int selectedPosition = -1;

  private int activeWordPosition = -1;

  public void notifyActiveChanged() {
    notifyItemChanged(activeWordPosition);
  }

  /**
   * Set by setSubtitleVisibility, which does not notify, so a change shows only as rows are
   * rebound.
   */
  private boolean englishVisible = true, chineseVisible = true;

  public SubtitleAdapter2(Context context) {
    super(context);
    // Loaded once per adapter and applied to every enText view at bind time.
    typeface = Typeface.createFromAsset(context.getAssets(), "listen/fonts/Roboto-Slab.ttf");
  }

  public interface SubtitleListener extends BaseListAdapter.OnItemClickListener {
    void onWordSelected(WordSelectionView view, String word);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  @Override
  public void onBindViewHolder(@NonNull SubtitleViewHolder holder, int position) {
    final SubtitleCue cue = getItem(position);
    if (cue == null) return;

    holder.cnText.setText(cue.rawText);
    // INVISIBLE keeps the row's height for the rawText line, while enText uses GONE and collapses.
    holder.cnText.setVisibility(chineseVisible ? View.VISIBLE : View.INVISIBLE);

    holder.enText.setContent(cue.text);
    holder.enText.setVisibility(englishVisible ? View.VISIBLE : View.GONE);
    holder.enText.setTypeface(typeface);

    holder.enText.setSelected(position == selectedPosition);
    holder.cnText.setSelected(position == selectedPosition);

    // Captured at bind time; the callbacks below use this value, not the holder's position when
    // they fire.
    final int layoutPosition = holder.getLayoutPosition();
    holder.enText.setOnWordSelectedListener(new WordSelectionView.WordSelectionListener() {
      @Override
      public void onPhraseSelected(WordSelectionView view, String phrase) {

      }

      @Override
      public void onWordLongPressed(WordSelectionView view, String word) {
        // Rebinds the previously active row before recording the new one, so the old row is
        // redrawn.
        if(activeWordPosition != layoutPosition) {
          notifyActiveChanged();
        }
        activeWordPosition = layoutPosition;
        SubtitleListener listener = getListener();
        if (listener != null) {
          listener.onWordSelected(view, word);
        }
      }

      @Override
      public void onBlankTapped(WordSelectionView view) {

      }

      @Override
      public void onWordTapped(WordSelectionView view, String word) {
        SubtitleAdapter2.SubtitleListener listener = getListener();

        // Rebinds the last long-pressed row, then reports the tap as a click on this row.
        notifyActiveChanged();

        if (listener != null) {
          listener.onItemClick(layoutPosition);
        }
      }
    });

  }

  @Override
  protected SubtitleViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    return new SubtitleViewHolder(inflater.inflate(R.layout.item_grammy_subtitle, parent, false));
  }

  public static class SubtitleViewHolder extends BaseListAdapter.BaseViewHolder<SubtitleListener> {

    private final WordSelectionView enText;
    private final TextView cnText;

    public SubtitleViewHolder(View itemView) {
      super(itemView);

      enText = (WordSelectionView) findView(R.id.subtitle_en);

      cnText = (TextView) findView(R.id.subtitle_cn);
    }
  }


  public void setSelectedPosition(int position) {
    // Both rows are rebound; for example, moving from 2 to 5 redraws rows 5 and 2.
    if (selectedPosition == position) {
      return;
    }
    int oldPosition = selectedPosition;
    selectedPosition = position;
    notifyItemChanged(position);
    notifyItemChanged(oldPosition);
  }

  public void setSubtitleVisibility(boolean englishVisibility, boolean chineseVisibility) {
    this.englishVisible = englishVisibility;
    this.chineseVisible = chineseVisibility;
  }
}
