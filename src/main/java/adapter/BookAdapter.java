/*
 * Feeds a list view with the user's books. Each row shows the cover, title, a finished-of-total
 * article count, a circular progress bar and a status label. setBooks copies the caller's books
 * into the adapter's own list and asks the list to redraw. getView then builds or recycles a row,
 * keeping its child views in a holder stored as the row's tag. For an out-of-range position
 * getItem returns null, and getView then leaves the row's content as it was.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserBook;
import com.solvilix.listen.misc.cview.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter{
    private List<UserBook> books;
    private LayoutInflater inflater;
    private Context context;
    private RequestManager imageLoader;

    public BookAdapter(Context c){
        books = new ArrayList<>();
        inflater = LayoutInflater.from(c);
        this.context = c;
        // Glide request manager bound to the context's lifecycle, reused for every cover load in
        // getView.
        imageLoader = Glide.with(c);
    }

    @Override
    public UserBook getItem(int position) {
        if (position >= 0 && position < books.size()) {
            return books.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setBooks(List<UserBook> b){
        // A null list is ignored and the current books stay shown. Otherwise the contents are
        // replaced, so later changes to the caller's list do not reach the adapter until setBooks
        // is called again.
        if(b != null){
            books.clear();
            books.addAll(b);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        BookHolder holder = null;
        // A null view means there is no row to recycle, so the layout is inflated and its children
        // are looked up once. A recycled row reuses the holder from its tag.
        if(v == null){
            holder = new BookHolder();
            v = inflater.inflate(R.layout.item_my_book,null);
            holder.cover = v.findViewById(R.id.cover);
            holder.title = v.findViewById(R.id.title);
            holder.status = v.findViewById(R.id.book_status);
            holder.progress = v.findViewById(R.id.progress);
            holder.indicator = v.findViewById(R.id.indicator);
            v.setTag(holder);
        }else{
            holder = (BookHolder)v.getTag();
        }
        if(getItem(position) != null) {
            UserBook book = getItem(position);
            GlideHelper.with(imageLoader)
                    .into(holder.cover)
                    .url(book.bookInfo.bigCoverUrl)
                    .load();
            holder.title.setText(book.bookInfo.title);
            // Shows finished over total, e.g. 3 finished of 12 reads "3/12".
            holder.indicator.setText(book.numFinishedArticles + "/" + book.bookInfo.numArticles);
            holder.progress.setMax(book.bookInfo.numArticles);
            // One dot per article; the value is a percentage, which the bar reads against 100
            // whatever its max, e.g. 3 of 12 gives 25 and lights 3 of the 12 dots. A book with
            // zero articles shows no progress.
            holder.progress.setProgress(book.bookInfo.numArticles == 0 ? 0
                    : (book.numFinishedArticles * 100) / book.bookInfo.numArticles);
            // Active wins over finished, so a book with both flags shows the active label in
            // green. A book with neither hides the label, but INVISIBLE rather than GONE keeps the
            // label's space in the row.
            if(book.isActive){
                int color = context.getResources().getColor(R.color.color_298_green);
                holder.status.setText("正在学习");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(color);
            }else if(book.finished){
                int color = context.getResources().getColor(R.color.color_base_text2);
                holder.status.setText("已完成");
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setTextColor(color);
            }else{
                holder.status.setVisibility(View.INVISIBLE);
            }
        }
        return v;
    }

    private class BookHolder{
        public ImageView cover;
        public TextView title;
        public TextView status;
        public CircleProgressBar progress;
        public TextView indicator;
    }
}
