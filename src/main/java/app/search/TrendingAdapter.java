/*
 * Lists trending search keywords as plain text rows, one SearchCipherBean per row. Highlighted
 * entries use the accent color and all others use color_666666.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.SearchCipherBean;

import listen.list.BaseListAdapter;

public class TrendingAdapter extends
    BaseListAdapter<TrendingAdapter.TrendingSearchViewHolder, BaseListAdapter.OnItemClickListener, SearchCipherBean> {

  public TrendingAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(@NonNull TrendingSearchViewHolder holder, int position) {
    holder.bindKeyword(getItem(position));
  }

  @Override
  protected TrendingSearchViewHolder createViewHolder(
      LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int i) {
    // The row is inflated without attaching to the parent; the list adds it itself.
    return new TrendingSearchViewHolder(
        layoutInflater.inflate(R.layout.item_trending_search, viewGroup, false));
  }

  public static class TrendingSearchViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener> {

    private final TextView textView;

    public TrendingSearchViewHolder(View itemView) {
      super(itemView);
      // The inflated layout's root must itself be a TextView, or this cast fails.
      textView = (TextView) itemView;
    }

    public void bindKeyword(SearchCipherBean cipherBean) {
      // A null item leaves the row untouched, so a recycled row keeps the text and color it showed
      // before.
      if (cipherBean != null) {
        textView.setTextColor(ContextCompat
            .getColor(getItemContext(), cipherBean.isHighlighted()
                ? com.arialyy.aria.R.color.color_28bea0 : com.arialyy.aria.R.color.color_666666));
        textView.setText(cipherBean.getContent());
      }
    }
  }
}
