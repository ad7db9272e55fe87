/*
 * Shows a user's favorite lessons grouped under date headers and closed by an end row, with an
 * edit mode in which rows show check boxes and a tap selects them. Item subclasses fix view type
 * codes 1, 2 and 3, which createViewHolder maps to the lesson, date and end holders. The selection
 * lives in the adapter's selectedIds set, keyed by favorite id, so it survives holder recycling,
 * and each change is reported to FavoriteListener.onSelectionChanged with that same set.
 * updateItems either replaces the list and clears the selection or appends a page of items.
 */
package com.solvilix.listen.home.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserFavorite;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.misc.image.ImageLoader;
import listen.list.BaseListAdapter;

import java.util.HashSet;
import java.util.List;

public class UserFavoriteAdapter
    extends BaseListAdapter<UserFavoriteAdapter.FavoriteBaseViewHolder,
    UserFavoriteAdapter.FavoriteListener, UserFavoriteAdapter.FavoriteItem> {

  private final ImageLoader imageLoader;
  /**
   * Read at bind and click time, so rows must be bound again after it changes before the check
   * boxes appear or hide.
   */
  private boolean editMode;
  /**
   * Being a set, checking the same favorite twice keeps one id; the listener receives this
   * instance itself, not a copy.
   */
  private final HashSet<String> selectedIds = new HashSet<>();

  public UserFavoriteAdapter(Context context) {
    super(context);
    imageLoader = new ImageLoader(getContext());
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position).viewType;
  }

  @Override
  public void onBindViewHolder(@NonNull FavoriteBaseViewHolder holder, int position) {
    holder.bind(getItem(position));
  }

  @Override
  protected FavoriteBaseViewHolder createViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new LessonViewHolder(inflater.inflate(R.layout.item_album_favorite_lesson, parent, false));
    } else if (viewType == 2) {
      return new DateViewHolder(inflater.inflate(R.layout.item_album_favorite_date, parent, false));
    } else if (viewType == 3) {
      return new LessonEndViewHolder(inflater.inflate(R.layout.item_album_favorite_end, parent, false));
    }
    throw new IllegalArgumentException("unknown type:" + viewType);
  }

  /**
   * With reload the list and selection are cleared, the listener hears the now empty selection,
   * and the whole list is redrawn; otherwise items are appended and only the new range is
   * announced.
   */
  public void updateItems(@NonNull List<FavoriteItem> items, boolean reload) {
    if (reload) {
      getItems().clear();
      selectedIds.clear();
      if (getListener() != null) {
        getListener().onSelectionChanged(selectedIds);
      }
    }
    // Read after any clear, so a reload gives 0; appending 5 items to 10 rows announces an
    // insertion starting at 10 with count 5.
    int lastIndex = getItemCount();
    getItems().addAll(items);
    if (reload) {
      notifyDataSetChanged();
    } else {
      notifyItemRangeInserted(lastIndex, items.size());
    }
  }

  public static class FavoriteItem {

    public int viewType;

    public FavoriteItem(int viewType) {
      this.viewType = viewType;
    }
  }

  public static class LessonItem extends FavoriteItem {
    public UserFavorite favorite;

    public LessonItem(UserFavorite favorite) {
      super(1);
      this.favorite = favorite;
    }
  }

  public static class DateItem extends FavoriteItem {

    public String date;

    public DateItem(String date) {
      super(2);
      this.date = date;
    }
  }

  public static class LessonEndItem extends FavoriteItem {

    public LessonEndItem() {
      super(3);
    }
  }

  public abstract static class FavoriteBaseViewHolder<D extends FavoriteItem>
      extends BaseViewHolder<FavoriteListener> {

    public FavoriteBaseViewHolder(View itemView) {
      super(itemView);
    }

    public abstract void bind(D favoriteItem);
  }

  private class LessonViewHolder extends FavoriteBaseViewHolder<LessonItem> {
    private final CheckBox checkBox;
    private final ImageView cover;
    private final ImageView memberOnlyIcon;
    private final TextView duration;
    private final TextView title;
    private final TextView courseTitle;

    public LessonViewHolder(View itemView) {
      super(itemView);
      checkBox = findView(R.id.check_box);
      cover = findView(R.id.iv_cover);
      memberOnlyIcon = findView(R.id.iv_member_only);
      duration = findView(R.id.tv_duration);
      title = findView(R.id.tv_title);
      courseTitle = findView(R.id.tv_course_title);
    }

    @Override
    public void bind(LessonItem item) {
      UserFavorite favorite = item.favorite;
      // A null favorite hides the row; a later bind with a valid favorite shows it again.
      if (favorite == null) {
        itemView.setVisibility(View.GONE);
        return;
      }
      itemView.setVisibility(View.VISIBLE);
      imageLoader.loadUrl(favorite.shownCoverUrl).intoView(cover);
      memberOnlyIcon.setVisibility(favorite.memberOnly ? View.VISIBLE : View.GONE);
      // The left drawable on the duration marks audio or video; the finish mark on the course
      // title appears only when hasFinished, and 0 clears it on a recycled row.
      duration.setCompoundDrawablesWithIntrinsicBounds(
              favorite.isAudio() ? R.drawable.icon_album_favorite_audio : R.drawable.icon_album_favorite_video,
              0, 0, 0);
      title.setText(favorite.title);
      courseTitle.setText(favorite.courseTitle);
      courseTitle.setCompoundDrawablesWithIntrinsicBounds(
              0, 0, favorite.hasFinished ? R.drawable.icon_album_favorite_finish_mark : 0, 0);
      // The duration is split into its quotient and remainder by 60 for the format string, e.g.
      // 125 gives 2 and 5.
      duration.setText(
              getItemContext().getString(
                      R.string.hms_format_style_2,
                      favorite.duration / 60,
                      favorite.duration % 60
              ));
      if (editMode) {
        checkBox.setVisibility(View.VISIBLE);
        // The old listener is removed first because it was bound to the favorite this holder
        // showed before and would otherwise add or remove that id when the state is restored.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedIds.contains(favorite.id));
      } else {
        checkBox.setVisibility(View.GONE);
      }
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (editMode) {
            // In edit mode a row tap toggles the check box, whose listener then updates the
            // selection.
            checkBox.toggle();
          } else if (LessonViewHolder.this.getListener() != null) {
            LessonViewHolder.this.getListener().onLessonClick(Lesson.to(favorite));
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // Returning false leaves the long press unhandled in edit mode; outside edit mode it is
          // consumed and the id passed on whenever a listener is set.
          if (editMode) return false;
          if (LessonViewHolder.this.getListener() != null) {
            LessonViewHolder.this.getListener().onItemLongClick(favorite.id);
          }
          return true;
        }
      });
      // Set after setChecked so the state restored from selectedIds is not counted as a user
      // change.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            selectedIds.add(favorite.id);
          } else {
            selectedIds.remove(favorite.id);
          }
          if (LessonViewHolder.this.getListener() != null) {
            LessonViewHolder.this.getListener().onSelectionChanged(selectedIds);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
      });
    }
  }

  public static class LessonEndViewHolder extends FavoriteBaseViewHolder<LessonEndItem> {

    public LessonEndViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(LessonEndItem favoriteItem) {
      // no-op
    }
  }

  private static class DateViewHolder extends FavoriteBaseViewHolder<DateItem> {

    private final TextView dateText;

    public DateViewHolder(View itemView) {
      super(itemView);
      dateText = findView(R.id.tv_date);
      // The typeface does not depend on the item, so it is set once when the holder is created.
      dateText.setTypeface(FontUtils.getTypeface(getItemContext(), "Oswald-Medium.otf"));
    }

    @Override
    public void bind(DateItem favoriteItem) {
      String date = favoriteItem.date;
      dateText.setText(date);
    }
  }

  public interface FavoriteListener extends BaseListAdapter.OnItemClickListener {

    void onLessonClick(Lesson lesson);

    void onSelectionChanged(@NonNull HashSet<String> ids);

    void onItemLongClick(String id);
  }
}
