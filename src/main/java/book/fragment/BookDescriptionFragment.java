/*
 * Shows a book's introduction text, filled in when the hosting BookDetailActivity reports the
 * loaded detail to the listener this fragment registers after attaching.
 */
package book.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.book.activity.BookDetailActivity;
import com.solvilix.listen.common.BaseFragment;
import com.solvilix.listen.common.model.BookDetail;

/**
 * 书籍简介
 */
public class BookDescriptionFragment extends BaseFragment implements BookDetailActivity.OnBookDetailLoadedListener {
    private BookDetailActivity activity;
    private TextView descriptionView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.activity != null) {
            this.activity.addListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to BookDetailActivity, which it registers with in
        // onActivityCreated.
        this.activity = (BookDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_description, container, false);
        this.descriptionView = (TextView) view.findViewById(R.id.book_descp);
        return view;
    }

    @Override
    public void onBookDetailLoaded(BookDetail detail) {
        // Without a detail or an introduction, the text view keeps whatever the layout set.
        if (detail != null && detail.introduction != null) {
            this.descriptionView.setText(detail.introduction);
        }
    }
}
