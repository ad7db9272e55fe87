/*
 * Adapter for the search result list, which mixes three row kinds. Each TypedItem's type selects
 * the holder, and all holders report taps through ResultActionListener.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserCourseSlim;

import listen.list.BaseListAdapter;
import listen.list.TypedItem;
import listen.list.TypedListAdapter;
import listen.list.TypedViewHolder;

public class SearchResultAdapter extends TypedListAdapter<SearchResultAdapter.ResultActionListener> {

  public SearchResultAdapter(Context context) {
    super(context);
  }


  @Override
  protected TypedViewHolder<? extends TypedItem, ? extends BaseListAdapter.OnItemClickListener>
  buildViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
    // Types 1, 2 and 3 give the divider, plan and album holders. Rows are inflated without
    // attaching to the parent, since the list attaches them itself. Any other type yields null.
    if (viewType == 1) {
      return new DividerViewHolder(layoutInflater.inflate(
            R.layout.item_search_result_divider, parent, false));
    } else if (viewType == 2) {
      return new PlanViewHolder(layoutInflater.inflate(
            R.layout.item_search_result_plan, parent, false));
    } else if (viewType == 3) {
      return new AlbumViewHolder(layoutInflater.inflate(
            R.layout.item_search_result_album, parent, false));
    }
    return null;
  }

  /**
   * The join callbacks carry the row's adapter position along with the plan or album; the click
   * callbacks carry only the item.
   */
  public interface ResultActionListener extends BaseListAdapter.OnItemClickListener {
    void onPlanClicked(StudyPlan plan);
    void onAlbumClicked(UserCourseSlim course);
    void onPlanJoinClicked(int position, StudyPlan plan);
    void onAlbumJoinClicked(int position, UserCourseSlim album);
  }
}
