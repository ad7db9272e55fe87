package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.BookTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the book categories of the course selection (全部课程): each cell shows the
 * tag's icon and name, and is given the height the grid computed so three rows fill it.
 */
public class BookCategoryAdapter extends BaseAdapter {
    private List<BookTag> tags = new ArrayList<>();
    private LayoutInflater inflater;
    private int itemHeight;

    public BookCategoryAdapter(Context context, int itemHeight) {
        this.inflater = LayoutInflater.from(context);
        this.itemHeight = itemHeight;
    }

    /**
     * A null list is ignored and keeps the current cells.
     */
    public void setData(List<BookTag> list) {
        if (list != null) {
            tags.clear();
            tags.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public BookTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        if (v == null) {
            v = inflater.inflate(R.layout.item_book_category, container, false);
            if (itemHeight > 0) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
        }
        BookTag tag = getItem(position);
        ((ImageView) v.findViewById(R.id.book_img)).setImageDrawable(tag.drawable);
        ((TextView) v.findViewById(R.id.book_title)).setText(tag.tag);
        return v;
    }
}
