package com.solvilix.listen.learning.grammy.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

import java.util.List;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public class WordListAdapter extends TypedListAdapter<WordListAdapter.WordItemListener> {

  public WordListAdapter(@NonNull Context context) {
    super(context);
  }

  /**
   * Implemented by the activity; the position passed to onAddWord is later used to index the
   * adapter's item list directly.
   */
  public interface WordItemListener extends BaseListAdapter.OnItemClickListener {
    void onAddWord(int position, String summary, String vocId);

    void onNextStepClick();

    void onImageRequest(ImageView imageView, String vocId, List<String > urls);
  }

  /**
   * Builds a holder for each view type: type 0 is a word row inflated from item_grammy_word and
   * type 1 is the next-step row. Any other type returns null, so every item added must use type 0
   * or 1.
   */
  @Override
  protected TypedViewHolder<? extends TypedItem, ? extends WordItemListener> buildViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    // 0：单词条目，1：底部“下一步”
    if (viewType == 0) {
      return new VocabularyViewHolder(inflater.inflate(R.layout.item_grammy_word, parent, false));
    } else if (viewType == 1) {
      return new NextStepViewHolder(inflater.inflate(R.layout.layout_grammy_next_step, parent, false));
    }
    return null;
  }

}
