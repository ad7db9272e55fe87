/*
 * Renders one study-plan row of the search results and routes taps to the listener.
 * SearchResultAdapter creates it for view type 2. bind stores the plan and the item's joined flag,
 * then fills the cover, highlighted title, a duration/level/difficulty line and a join button
 * whose state depends on that flag and on plan.userStatus. onClick reads the same stored plan and
 * flag, so the button's label and its click action agree.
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
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.misc.image.ImageLoader;

import listen.list.TypedItem;
import listen.list.TypedViewHolder;

/**
 * 计划的 ViewHolder
 */
public class PlanViewHolder extends
      TypedViewHolder<PlanViewHolder.PlanItem, SearchResultAdapter.ResultActionListener>
      implements View.OnClickListener {

  private final ImageView coverView = findView(R.id.iv_cover);
  private final ImageView tagView = findView(R.id.iv_tag);
  private final TextView titleView = findView(R.id.tv_title);
  private final TextView descView = findView(com.arialyy.aria.R.id.tv_desc);
  private final TextView endView = findView(R.id.tv_end);
  private final View joinView = findView(R.id.join);
  private final TextView joinTextView = findView(R.id.tv_join);

  private final ImageLoader imageLoader = new ImageLoader(getItemContext());

  private StudyPlan plan;

  /**
   * Copied from the item in bind so that onClick takes the same branch that decided the button's
   * look.
   */
  private boolean joined = false;

  private final String highlightColorHex = String.format("#%x",
        ContextCompat.getColor(getItemContext(), com.arialyy.aria.R.color.color_28bea0) & 0xFFFFFF);

  public PlanViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Same conversion as in the album row: <em> markers become accent-colored font tags for
   * Html.fromHtml, and other text is returned unchanged.
   */
  private String highlightKeyword(String s) {
    if (!s.contains("<em>")) {
      return s;
    }
    return s.replace("<em>", String.format("<font color=\"%s\">", highlightColorHex)).replace(
          "</em>", "</font>");
  }

  @Override
  public void bind(PlanItem item) {
    plan = item.getPlan();
    joined = item.joined;
    imageLoader.loadUrl(plan.cover).intoView(coverView);
    titleView.setText(Html.fromHtml(highlightKeyword(plan.title)));
    StringBuilder stringBuilder = new StringBuilder();
    // The line starts with the duration, the 天 suffix, a separator and the level. Difficulties, if
    // any, follow after " (" joined by '/', e.g. [x, y] adds x/y.
    stringBuilder.append(plan.duration).append("天").append(" | ").append(plan.level);
    // endView is visible only when there is at least one difficulty; a null list and an empty list
    // both hide it.
    if (plan.difficulties != null && !plan.difficulties.isEmpty()) {
      endView.setVisibility(View.VISIBLE);
      stringBuilder.append(" (");
      for (int i = 0; i < plan.difficulties.size(); i++) {
        String end = plan.difficulties.get(i);
        if (i == plan.difficulties.size() - 1) {
          stringBuilder.append(end);
        } else {
          stringBuilder.append(end).append('/');
        }
      }
    } else {
      endView.setVisibility(View.GONE);
    }
    descView.setText(stringBuilder);

    // With joined set, userStatus decides the button: non-zero shows the joined label with no
    // icon, 0 shows the join label with an add icon in the accent color. Without joined, the
    // button is unselected and shows only the detail label, with no icon.
    if (item.joined) {
      // 已参与状态按钮置灰
      joinView.setSelected(plan.userStatus != 0);
      if (plan.userStatus != 0) {
        joinTextView.setText(R.string.listen_search_joined);
      } else {
        joinTextView.setText(R.string.listen_search_plan_join);
      }
      joinTextView.setCompoundDrawablesWithIntrinsicBounds(
            plan.userStatus != 0 ? 0 : R.drawable.icon_search_result_add, 0,
            0, 0);
      joinTextView
            .setTextColor(ContextCompat.getColor(getItemContext(),
                  plan.userStatus != 0 ? R.color.color_8f8f8f : com.arialyy.aria.R.color.color_28bea0));
    } else {
      joinView.setSelected(false);
      joinTextView.setText(R.string.listen_search_plan_detail);
      joinTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      joinTextView.setTextColor(ContextCompat.getColor(getItemContext(), com.arialyy.aria.R.color.color_28bea0));
    }
    joinView.setOnClickListener(this);
    itemView.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    if (getListener() == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    // The join button calls onPlanJoinClicked only when joined is set and userStatus is 0. Every
    // other join tap, and any row tap, opens the plan. Without a listener the click is only
    // tracked.
    if (view == joinView) {
      if (joined) {
        if (plan.userStatus != 0) {
          getListener().onPlanClicked(plan);
        } else {
          getListener().onPlanJoinClicked(getAdapterPosition(), plan);
        }
      } else {
        getListener().onPlanClicked(plan);
      }
    } else if (view == itemView) {
      getListener().onPlanClicked(plan);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public static class PlanItem extends TypedItem {
    private final StudyPlan plan;
    public final boolean joined;

    public PlanItem(StudyPlan plan, boolean joined) {
      // 2 is the viewType that SearchResultAdapter maps to PlanViewHolder.
      super(2);
      this.plan = plan;
      this.joined = joined;
    }

    public StudyPlan getPlan() {
      return plan;
    }
  }
}
