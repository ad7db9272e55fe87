/*
 * Fills each row of a book list from a copy of the last non-null list passed to setData. Covers
 * load through Glide, and title and counts are written as text. Rows are reused through
 * convertView, so every bind overwrites the cover, title and detail.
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
import com.solvilix.listen.common.model.Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for the books of a category (BookListActivity): cover, title and the book's size.
 */
public class BookListAdapter extends BaseAdapter {
    private List<Book> books = new ArrayList<>();
    private LayoutInflater inflater;
    private RequestManager imageLoader;

    public BookListAdapter(Context c) {
        inflater = LayoutInflater.from(c);
        // Glide.with(c) ties the image requests to the lifecycle of the given context.
        imageLoader = Glide.with(c);
    }

    /**
     * A null list is ignored and keeps the current rows.
     */
    public void setData(List<Book> b) {
        if (b != null) {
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
    public Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the books' own ids rather than their positions.
        return books.get(position).id;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        if (v == null) {
            v = inflater.inflate(R.layout.item_book, container, false);
        }
        Book book = getItem(position);
        // Cover, title and detail are set on every bind, including reused rows. The detail uses
        // Locale.US so the counts print as ASCII digits: 12 articles and 340 sentences give
        // 包含12篇文章，340个句子.
        GlideHelper.with(imageLoader)
                .into((ImageView) v.findViewById(R.id.cover))
                .url(book.bigCoverUrl)
                .load();
        ((TextView) v.findViewById(R.id.title)).setText(book.title);
        // The same wording as the book's detail header.
        ((TextView) v.findViewById(R.id.detail)).setText(
                String.format(Locale.US, "包含%d篇文章，%d个句子", book.numArticles, book.numSentences));
        return v;
    }
}
