/*
 * Shows the header row above a group of search results: a sentence with the hit count and the
 * keyword, with the keyword colored. SearchResultAdapter builds it for view type 1, and bind reads
 * a HeaderItem whose type picks the group label and the top padding.
 */
package app.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.SpanTextBuilder;
import com.solvilix.listen.R;

import listen.list.TypedItem;
import listen.list.TypedViewHolder;

public class DividerViewHolder extends
      TypedViewHolder<DividerViewHolder.HeaderItem, SearchResultAdapter.ResultActionListener> {

  private final LinearLayout rootView = findView(R.id.root_view);
  private final TextView descView = findView(com.arialyy.aria.R.id.tv_desc);

  private final int paddingPx = (int) getItemContext().getResources()
        .getDimension(com.arialyy.aria.R.dimen.padding8);

  public DividerViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bind(HeaderItem item) {
    String itemType;
    // Type 1 gets the plan label and padding5 on top; any other value gets the album label and
    // padding10. Both sides use padding8 and the bottom stays 0.
    if (item.getType() == 1) {
      itemType = getItemContext().getString(R.string.listen_search_divider_plan_title);
      rootView.setPadding(paddingPx, (int) getItemContext().getResources()
            .getDimension(com.arialyy.aria.R.dimen.padding5), paddingPx, 0);
    } else {
      itemType = getItemContext().getString(R.string.listen_search_divider_album_title);
      rootView.setPadding(paddingPx, (int) getItemContext().getResources()
            .getDimension(com.arialyy.aria.R.dimen.padding10), paddingPx, 0);
    }
    int keywordColor = ContextCompat.getColor(getItemContext(), com.arialyy.aria.R.color.color_28bea0);
    // The sentence is built segment by segment, and the color call follows the keyword segment.
    // For example, count 12 and keyword "x" give 共搜到 12 个与 “x” 相关的 followed by the label.
    SpanTextBuilder spanTextBuilder = new SpanTextBuilder("共搜到 ")
          .text(String.valueOf(item.count))
          .text(" 个与 “").text(item.getKeyword()).color(keywordColor)
          .text("” 相关的").text(itemType);
    descView.setText(spanTextBuilder.build());
  }

  public static class HeaderItem extends TypedItem {
    private final int type;
    private final int count;
    private final String keyword;

    public HeaderItem(int count, String keyword, int type) {
      // 1 is the viewType that SearchResultAdapter maps to DividerViewHolder.
      super(1);
      this.count = count;
      this.keyword = keyword;
      this.type = type;
    }

    public String getKeyword() {
      return keyword;
    }

    public int getType() {
      return type;
    }
  }
}
