/*
 * Renders one course row of the search results and turns taps into listener calls. The adapter
 * creates it for view type 3 and calls bind with a CourseItem. bind caches the course, fills the
 * cover, highlighted title, lesson count, subscriber count, type tag and join button, then
 * registers this holder for clicks on the row and on the join button. onClick acts on the course
 * cached by the last bind.
 */
package app.search;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserCourseSlim;
import com.solvilix.listen.misc.image.ImageLoader;

import app.util2.NumberFormatUtils;
import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class AlbumViewHolder extends
      TypedViewHolder<AlbumViewHolder.CourseItem, SearchResultAdapter.ResultActionListener>
      implements View.OnClickListener {

  private final ImageView coverView = findView(R.id.iv_cover);
  private final TextView titleView = findView(R.id.tv_title);
  private final TextView descView = findView(com.arialyy.aria.R.id.tv_desc);
  private final TextView subscriptionView = findView(R.id.tv_subscription);
  private final TextView albumTagView = findView(R.id.tv_tag_album);
  private final TextView vipTagView = findView(R.id.tv_tag_vip);
  private final View joinView = findView(R.id.join);
  private final TextView joinTextView = findView(R.id.tv_join);

  private final ImageLoader imageLoader = new ImageLoader(getItemContext());

  /**
   * Accent color as an HTML color string: the alpha byte is masked off and the rest is printed as
   * hex, e.g. 0xFF12AB34 gives "#12ab34".
   */
  private final String highlightColorHex = String.format("#%x",
        ContextCompat.getColor(getItemContext(), com.arialyy.aria.R.color.color_28bea0) & 0xFFFFFF);

  private UserCourseSlim album;


  public AlbumViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Turns <em> markers into font tags in the accent color so Html.fromHtml colors the matched
   * words; text without <em> comes back unchanged.
   */
  private String highlightKeyword(String s) {
    if (!s.contains("<em>")) {
      return s;
    }
    return s.replace("<em>", String.format("<font color=\"%s\">", highlightColorHex)).replace(
          "</em>", "</font>");
  }

  @Override
  public void bind(CourseItem item) {
    album = item.getAlbum();
    imageLoader.loadUrl(album.coverUrl).intoView(coverView);
    titleView.setText(Html.fromHtml(highlightKeyword(album.title)));
    descView.setText(getItemContext().getResources().getString(
          R.string.home_extensive_membership_album_count, album.publishedLessonCount));
    subscriptionView.setText(NumberFormatUtils.formatWanCount(album.subscriberCount));
    // Exactly one tag is visible: the member tag for member-only courses, the album tag otherwise.
    if (album.memberOnly) {
      vipTagView.setVisibility(View.VISIBLE);
      albumTagView.setVisibility(View.GONE);
    } else {
      albumTagView.setVisibility(View.VISIBLE);
      vipTagView.setVisibility(View.GONE);
    }
    // 课程类型切换
    if (album.isOral) {
      // Both tags get the same label, so whichever one is visible is right; isOral wins over
      // isListen when both are set.
      albumTagView.setText("口语跟练");
      vipTagView.setText("口语跟练");
    } else if (album.isListen) {
      albumTagView.setText("精听训练");
      vipTagView.setText("精听训练");
    } else {
      albumTagView.setText(R.string.home_extensive_album_tag);
      vipTagView.setText(R.string.home_extensive_membership_tag);
    }

    // Subscribed courses get a selected join button with color_8f8f8f text, no icon and the joined
    // label; others get the accent color, an add icon and the join label.
    joinView.setSelected(album.hasSubscribed);
    joinTextView.setTextColor(ContextCompat
          .getColor(getItemContext(),
                album.hasSubscribed ? R.color.color_8f8f8f : com.arialyy.aria.R.color.color_28bea0));
    joinTextView.setCompoundDrawablesWithIntrinsicBounds(
          album.hasSubscribed ? 0 : R.drawable.icon_search_result_add, 0,
          0, 0);
    joinTextView.setText(album.hasSubscribed
          ? R.string.listen_search_joined : R.string.listen_search_album_join);

    itemView.setOnClickListener(this);
    joinView.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // Without a listener the click is only tracked. A join tap on a subscribed course opens it
    // instead of joining again; the join callback also receives the row's adapter position.
    if (getListener() == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    if (view == joinView) {
      if (album.hasSubscribed) {
        getListener().onAlbumClicked(album);
      } else {
        getListener().onAlbumJoinClicked(getAdapterPosition(), album);
      }
    } else if (view == itemView) {
      getListener().onAlbumClicked(album);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public static class CourseItem extends TypedItem {

    private final UserCourseSlim album;

    public CourseItem(UserCourseSlim album) {
      // 3 matches the viewType that SearchResultAdapter.buildViewHolder maps to this holder.
      super(3);
      this.album = album;
    }

    public UserCourseSlim getAlbum() {
      return album;
    }
  }
}
