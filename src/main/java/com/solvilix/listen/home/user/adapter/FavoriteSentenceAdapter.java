/*
 * Shows a list of liked sentences mixed with date headers and an end row, with each row's type
 * chosen by a numeric code carried on the item. createViewHolder maps codes 1, 2 and 3 to the
 * sentence, date and end holders. The item subclass constructors fix the same codes, so
 * onBindViewHolder hands each holder the item class it draws. Sentence rows keep their expanded
 * state on the item, pass info and content taps to the SentenceListener, and record each tap with
 * the analytics click helper.
 */
package com.solvilix.listen.home.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.databinding.ItemAlbumFavoriteSentenceBinding;
import listen.list.BaseListAdapter;

public class FavoriteSentenceAdapter extends BaseListAdapter<FavoriteSentenceAdapter.SentenceBaseViewHolder,
    FavoriteSentenceAdapter.SentenceListener, FavoriteSentenceAdapter.SentenceItem> {

  public FavoriteSentenceAdapter(Context context) {
    super(context);
  }

  @Override
  public int getItemViewType(int position) {
    // The row type comes straight from the item, so it matches the code set by that item's
    // constructor.
    return getItem(position).viewType;
  }

  @Override
  public void onBindViewHolder(@NonNull FavoriteSentenceAdapter.SentenceBaseViewHolder holder, int position) {
    // The position is passed along so that a sentence row can check the next row when deciding on
    // its divider.
    holder.bind(getItem(position), position);
  }

  @Override
  protected FavoriteSentenceAdapter.SentenceBaseViewHolder createViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    // Codes must match the constructors: 1 for LikeSentenceItem, 2 for SentenceDateItem and 3 for
    // SentenceEndItem; any other code throws when the holder is created.
    if (viewType == 1) {
      return new SentenceViewHolder(ItemAlbumFavoriteSentenceBinding.inflate(inflater, parent, false));
    } else if (viewType == 2) {
      return new SentenceDateViewHolder(inflater.inflate(R.layout.item_album_favorite_date, parent, false));
    } else if (viewType == 3) {
      return new SentenceEndViewHolder(inflater.inflate(R.layout.item_album_favorite_end, parent, false));
    }
    throw new IllegalArgumentException("unknown type:" + viewType);
  }

  public static class SentenceItem {
    public int viewType;

    public SentenceItem(int viewType) {
      this.viewType = viewType;
    }
  }

  public static class SentenceDateItem extends FavoriteSentenceAdapter.SentenceItem {
    public String date;

    public SentenceDateItem(String date) {
      super(2);
      this.date = date;
    }
  }

  public static class LikeSentenceItem extends FavoriteSentenceAdapter.SentenceItem {
    private final ExtensiveApi.LikeSentence sentence;
    /**
     * The flag is kept on the item rather than the holder, so a recycled holder restores the open
     * or closed translation when it binds this item again.
     */
    private boolean expanded = false;

    public LikeSentenceItem(ExtensiveApi.LikeSentence sentence) {
      super(1);
      this.sentence = sentence;
    }
  }

  public static class SentenceEndItem extends SentenceItem {
    public SentenceEndItem() {
      super(3);
    }
  }

  /**
   * Generic over the item subclass it draws; the adapter uses it raw, so the pairing of item and
   * holder rests only on viewType.
   */
  public abstract static class SentenceBaseViewHolder<D extends SentenceItem>
      extends BaseListAdapter.BaseViewHolder<FavoriteSentenceAdapter.SentenceListener> {

    public SentenceBaseViewHolder(View itemView) {
      super(itemView);
    }

    public abstract void bind(D item, int position);
  }

  public interface SentenceListener extends BaseListAdapter.OnItemClickListener {

    void onSentenceInfoClick(ExtensiveApi.LikeSentence sentence);

    void onSentenceContentClick(ExtensiveApi.LikeSentence sentence);
  }

  private class SentenceViewHolder extends SentenceBaseViewHolder<LikeSentenceItem> {

    private final ItemAlbumFavoriteSentenceBinding binding;

    public SentenceViewHolder(ItemAlbumFavoriteSentenceBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    @SensorsDataInstrumented
    private void toggleTranslation(LikeSentenceItem item, View v) {
      // Flips the stored state first, then updates the translation visibility and arrow icon from
      // it, so a tap and a later bind show the same thing.
      item.expanded = !item.expanded;
      binding.tvTranslation.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
      binding.btnExpand.setImageResource(item.expanded ? R.drawable.icon_extensive_favorite_sentence_up :
          R.drawable.icon_extensive_favorite_sentence_down);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onInfoClick(LikeSentenceItem item, View v) {
      SentenceListener listener = getListener();
      // With no listener the tap is only recorded for analytics.
      if (listener != null) {
        listener.onSentenceInfoClick(item.sentence);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onContentClick(LikeSentenceItem item, View v) {
      SentenceListener listener = getListener();
      if (listener != null) {
        listener.onSentenceContentClick(item.sentence);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bind(LikeSentenceItem item, int position) {
      ExtensiveApi.LikeSentence sentence = item.sentence;
      // A missing sentence hides the row and skips all setup; a later bind with a sentence makes
      // the row visible again.
      if (sentence == null) {
        itemView.setVisibility(View.GONE);
        return;
      }
      itemView.setVisibility(View.VISIBLE);
      binding.tvContent.setText(item.sentence.content);
      binding.tvTranslation.setText(item.sentence.translation);
      // Visibility and icon are reapplied on every bind because the holder may last have shown
      // another item's expanded state.
      binding.tvTranslation.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
      binding.btnExpand.setImageResource(item.expanded ? R.drawable.icon_extensive_favorite_sentence_up :
          R.drawable.icon_extensive_favorite_sentence_down);
      // Listeners are set again on every bind so the lambdas capture the current item, not the one
      // this recycled holder showed before.
      binding.btnExpand.setOnClickListener(v -> toggleTranslation(item, v));
      binding.tvInfo.setText(String.format("%s｜%s", item.sentence.lessonTitle, item.sentence.courseTitle));
      binding.tvInfo.setOnClickListener(v -> onInfoClick(item, v));
      binding.tvContent.setOnClickListener(v -> onContentClick(item, v));

      // The divider shows only when the next row is also a sentence; before a date header, before
      // the end row or on the last row it is INVISIBLE, which keeps its space in the layout.
      if (position + 1 < FavoriteSentenceAdapter.this.getItemCount()
          && FavoriteSentenceAdapter.this.getItem(position + 1) instanceof LikeSentenceItem) {
        binding.baseLine.setVisibility(View.VISIBLE);
      } else {
        binding.baseLine.setVisibility(View.INVISIBLE);
      }
    }
  }

  private static class SentenceDateViewHolder extends FavoriteSentenceAdapter.SentenceBaseViewHolder<SentenceDateItem> {

    private final TextView dateText;

    public SentenceDateViewHolder(View itemView) {
      super(itemView);
      dateText = findView(R.id.tv_date);
      // The typeface does not depend on the item, so it is set once when the holder is created.
      dateText.setTypeface(FontUtils.getTypeface(getItemContext(), "Oswald-Medium.otf"));
    }

    @Override
    public void bind(SentenceDateItem favoriteItem, int position) {
      String date = favoriteItem.date;
      dateText.setText(date);
    }
  }

  public static class SentenceEndViewHolder extends FavoriteSentenceAdapter.SentenceBaseViewHolder<SentenceEndItem> {

    public SentenceEndViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(SentenceEndItem item, int position) {
      // no-op
    }
  }
}
