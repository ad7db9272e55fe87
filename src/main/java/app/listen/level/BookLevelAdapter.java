/*
 * Binds a list of BookLevel entries to rows inflated from item_book_level, showing each label and
 * marking a checked entry with a visible check image and the row's selected state; click handling
 * comes from ClickableRecyclerAdapter.
 */
package app.listen.level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.listen.R;

import app.ui2.ClickableRecyclerAdapter;

public class BookLevelAdapter extends ClickableRecyclerAdapter<BookLevelAdapter.ViewHolder, ClickableRecyclerAdapter.OnItemClickListener, BookLevelAdapter.BookLevel> {

    private LayoutInflater inflater;

    public BookLevelAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BookLevelAdapter.ViewHolder holder, int position) {
        BookLevel bookLevel = getItem(position);
        holder.categoryText.setText(bookLevel.label);
        // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows lay
        // out their text the same way.
        holder.checkedImage.setVisibility(bookLevel.checked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(bookLevel.checked);
    }

    @Override
    public BookLevelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while parent still
        // supplies the layout params.
        return new BookLevelAdapter.ViewHolder(inflater.inflate(R.layout.item_book_level, parent, false));
    }


    public class ViewHolder extends ClickableRecyclerAdapter.ClickViewHolder {
        public ImageView checkedImage;
        public TextView categoryText;

        public ViewHolder(View itemView) {
            super(itemView);
            checkedImage = itemView.findViewById(R.id.image_checked);
            categoryText = itemView.findViewById(R.id.category);
        }
    }


    /**
     * Plain row model read at bind time; changing checked or label shows only after the adapter is
     * notified and the row is bound again.
     */
    public static class BookLevel {
        public boolean checked;
        public String label;
    }
}
